package app.util;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Reads a cached JSON text (such as the stored schedule) into its JSON object or array; text that
 * is not JSON gives null.
 */
public final class JsonText {

    private JsonText() {
    }

    public static Object parse(String json) {
        try {
            return new JSONTokener(json).nextValue();
        } catch (JSONException e) {
            return null;
        }
    }
}
