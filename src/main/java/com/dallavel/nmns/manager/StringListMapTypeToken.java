/*
 * Gives Gson the type Map<String, List<String>>, which erasure would otherwise reduce.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

class StringListMapTypeToken extends TypeToken<Map<String, List<String>>> {
    public StringListMapTypeToken() {
    }
}
