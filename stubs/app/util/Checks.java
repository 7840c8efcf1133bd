// Adapter: app.util.Checks is another renamed copy of Kotlin's kotlin.jvm.internal.Intrinsics; it takes its
// members from lang.LangUtils, the first copy.
package app.util;

import lang.LangUtils;

public final class Checks extends LangUtils {
    private Checks() {
    }
}
