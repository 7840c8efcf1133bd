// Adapter: s4.d_2 is an obfuscated name of json-smart's JSONObject; e(map, style) is
// JSONObject.toJSONString(map, style).
package s4;

import java.util.Map;
import net.minidev.json.JSONObject;
import net.minidev.json.JSONStyle;

public final class d_2 {
    private d_2() {
    }

    public static String e(Map<String, ? extends Object> map, JSONStyle style) {
        return JSONObject.toJSONString(map, style);
    }
}
