/*
 * Reads JSON values so that a missing key, or one whose text is "null" in any case, gives "" from
 * optStringOrEmpty and 0 from optDoubleOrZero.
 */
package com.mirito.tocc.util;

import org.json.JSONObject;

public class JsonUtils {

  public static String optStringOrEmpty(JSONObject obj, String key) {
    if (obj != null && key != null
        && !"null".equalsIgnoreCase(obj.optString(key))) {
      return obj.optString(key);
    }
    return "";
  }

  public static double optDoubleOrZero(JSONObject obj, String key) {
    if (obj != null && key != null
        && !"null".equalsIgnoreCase(obj.optString(key))) {
      // A value that is present but not numeric also falls back to 0 through optDouble's default.
      return obj.optDouble(key, 0);
    }
    return 0;
  }

}
