/*
 * Wraps a no-argument action as a two-argument suspend block so it can be passed to a coroutine
 * launch. invoke builds a fresh instance for the given scope and continuation, then runs
 * invokeSuspend. invokeSuspend rethrows a failed resume result, then calls the action once and
 * finishes with Unit.
 */
package app.network2;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;

import callbacks.ActionCallback;
import callbacks.BinaryCallback;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import intrinsics.SuspendState;

import kotlinx.coroutines.CoroutineScope;

import results.ResultChecks;

public final class ActionCoroutine extends SuspendLambda implements BinaryCallback {
    public final Function0<?> $this_launchInScope;

    public ActionCoroutine(Function0<?> actionCallback, Continuation continuation) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives and forwards to
        // create.
        super(2, continuation);
        this.$this_launchInScope = actionCallback;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new ActionCoroutine(this.$this_launchInScope, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ActionCoroutine) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        SuspendState suspendState = SuspendState.COROUTINE_SUSPENDED;
        ResultChecks.throwOnFailure(obj);
        this.$this_launchInScope.invoke();
        return Unit.INSTANCE;
    }
}
