// Adapter: N7.i_2 is an obfuscated name of Kotlin's kotlin.text.StringsKt; f3 is trim(CharSequence).
package N7;

import kotlin.text.StringsKt;

public final class i_2 {
    private i_2() {
    }

    public static CharSequence f3(CharSequence text) {
        return StringsKt.trim(text);
    }
}
