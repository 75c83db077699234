/*
 * Tells JSON text apart from anything else by trying to parse it, first as an object, then as an
 * array.
 */
package net.lorralia.colorfil.util.Json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

    /**
     * True when the text is a JSON object or array.
     */
    public static boolean isValidJson(String text) {
        try {
            new JSONObject(text);
            return true;
        } catch (JSONException e) {
            // A bare value such as "123" fails both parses and gives false, while "[1,2]" passes
            // here.
            try {
                new JSONArray(text);
                return true;
            } catch (JSONException e2) {
                return false;
            }
        }
    }
}
