/*
 * Supplies Gson with Map<String, GlobalushData>, a generic type that a plain Class literal cannot
 * express.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.public_push.GlobalushData;

import java.util.Map;

class GlobalPushDataMapTypeToken extends TypeToken<Map<String, GlobalushData>> {
    public GlobalPushDataMapTypeToken() {
    }
}
