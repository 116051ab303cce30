/*
 * Gives Gson the runtime type Map<String, SimpleEventData> for decoding keyed event data.
 */
package com.dallavel.nmns.manager;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.event.SimpleEventData;

import java.util.Map;

class SimpleEventDataMapTypeToken extends TypeToken<Map<String, SimpleEventData>> {
    public SimpleEventDataMapTypeToken() {
    }
}
