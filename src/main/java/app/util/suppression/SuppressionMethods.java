/*
 * At class initialization, scans Throwable's public methods once for addSuppressed taking exactly
 * one Throwable parameter. The match, or null when none exists, is published for SafeSuppressor to
 * invoke.
 */
package app.util.suppression;


import java.lang.reflect.Method;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuppressionMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");
        int length = throwableMethods.length;
        int getSuppressedIndex = 0;
        int index = 0;
        Method method = null;
        while (true) {
            // Running off the end of the array leaves the result null.
            if (index >= length) {
                method = null;
                break;
            }
            Method candidate = throwableMethods[index];
            if (Intrinsics.areEqual(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                // Methods with any other parameter count yield null here and are therefore
                // skipped.
                Object singleParameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (Intrinsics.areEqual(singleParameterType, Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
            index++;
        }
        // Assigned once during initialization; a null value makes SafeSuppressor skip the call.
        addSuppressedMethod = method;
        int length2 = throwableMethods.length;
        // getSuppressed is looked up as well, but the result is not kept
        while (getSuppressedIndex < length2 && !Intrinsics.areEqual(throwableMethods[getSuppressedIndex].getName(), "getSuppressed")) {
            getSuppressedIndex++;
        }
    }
}
