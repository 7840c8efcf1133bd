// Adapter: s4.h_2 is an obfuscated name of json-smart's JSONStyle; a is its default style (NO_COMPRESS).
package s4;

import net.minidev.json.JSONStyle;

public final class h_2 {
    public static final JSONStyle a = JSONStyle.NO_COMPRESS;

    private h_2() {
    }
}
