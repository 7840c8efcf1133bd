/*
 * A coroutine body with no suspension points: invoke builds a fresh instance through create and
 * runs invokeSuspend once, which makes two static calls and finishes with the unit value.
 */
package app.map;

import C.P_2;

import com.onesignal.V1_2;

import kotlinx.coroutines.CoroutineScope;

import v7.o_2;

import z7.i_2;
import kotlin.jvm.functions.Function2;

public final class DismissCoroutine extends i_2 implements Function2 {
    public DismissCoroutine(int i, x7.e_2 continuation) {
        super(i, continuation);
    }

    @Override
    public final x7.e_2 create(Object obj, x7.e_2 continuation) {
        // The scope argument is ignored, and each call yields a new instance.
        return new DismissCoroutine(2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        DismissCoroutine coroutineVar = (DismissCoroutine) create((CoroutineScope) obj, (x7.e_2) obj2);
        o_2 unit = o_2.a;
        // The result of invokeSuspend is discarded, so invoke always returns unit.
        coroutineVar.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        y7.a_2 suspended = y7.a_2.COROUTINE_SUSPENDED;
        P_2.Z0(obj);
        V1_2.I(false, null);
        return o_2.a;
    }
}
