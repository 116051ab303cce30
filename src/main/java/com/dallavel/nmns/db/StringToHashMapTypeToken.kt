/*
 * Captures the generic type HashMap<String, Long> so that Gson can read JSON objects into that map
 * type.
 */
package com.dallavel.nmns.db

import com.google.gson.reflect.TypeToken

import java.util.HashMap

class StringToHashMapTypeToken : TypeToken<HashMap<String, Long>>() {
}
