// Adapter: S9.l_2 is an obfuscated name of bouncycastle's org.bouncycastle.util.Strings; d is toLowerCase.
package S9;

import org.bouncycastle.util.Strings;

public final class l_2 {
    private l_2() {
    }

    public static String d(String text) {
        return Strings.toLowerCase(text);
    }
}
