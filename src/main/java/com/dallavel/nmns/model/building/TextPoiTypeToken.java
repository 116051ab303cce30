/*
 * Gson type token for reading JSON into a TextPoi.
 */
package com.dallavel.nmns.model.building;

import com.google.gson.reflect.TypeToken;
import com.dallavel.nmns.model.TextPoi;

class TextPoiTypeToken extends TypeToken<TextPoi> {
    public TextPoiTypeToken() {}
}
