package com.onesignal;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The app's own small helpers that the shrinker merged into one class and placed in this package (it is no
 * OneSignal class): the body of the failure lambdas that pass an error on, and two string-building starts.
 */
public final class o0_2 {
    private o0_2() {
    }

    /** Checks the named parameter, then hands the error and its code to the failure callback. */
    public static void x(Object parameter, String parameterName, int code, Function2<? super String, ? super Integer, ?> onFail, String error) {
        Intrinsics.checkNotNullParameter(parameter, parameterName);
        onFail.invoke(error, code);
    }

    public static StringBuilder k(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder l(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }
}
