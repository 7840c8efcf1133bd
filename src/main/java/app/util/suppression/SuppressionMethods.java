package app.util.suppression;

import g3.b_2;

import java.lang.reflect.Method;

/**
 * Looks up Throwable.addSuppressed once, when the class loads, for later reflective calls.
 */
public abstract class SuppressionMethods {

    public static final Method addSuppressedMethod;

    static {
        Method[] throwableMethods = Throwable.class.getMethods();
        b_2.y(throwableMethods, "throwableMethods");
        int length = throwableMethods.length;
        int getSuppressedIndex = 0;
        int index = 0;
        Method method = null;
        // Takes the first public method named addSuppressed with exactly one Throwable parameter.
        // If none exists, the field stays null, and callers must check for that.
        while (true) {
            if (index >= length) {
                method = null;
                break;
            }
            Method candidate = throwableMethods[index];
            if (b_2.o(candidate.getName(), "addSuppressed")) {
                Class<?>[] parameterTypes = candidate.getParameterTypes();
                b_2.y(parameterTypes, "it.parameterTypes");
                Object singleParameterType = parameterTypes.length == 1 ? parameterTypes[0] : null;
                if (b_2.o(singleParameterType, Throwable.class)) {
                    method = candidate;
                    break;
                }
            }
            index++;
        }
        addSuppressedMethod = method;
        int length2 = throwableMethods.length;
        // getSuppressed is looked up as well, but the result is not kept
        while (getSuppressedIndex < length2 && !b_2.o(throwableMethods[getSuppressedIndex].getName(), "getSuppressed")) {
            getSuppressedIndex++;
        }
    }
}
