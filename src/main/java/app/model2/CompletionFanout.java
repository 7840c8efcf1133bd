/*
 * Forwards one finished signal to many listeners, calling each subscriber's onFinished in array
 * order.
 */
package app.model2;

import app.events.CompletionListener;

import kotlin.jvm.internal.Intrinsics;

public final class CompletionFanout implements CompletionListener {

    public final CompletionListener[] subscribers;


    public CompletionFanout(CompletionListener... subscribers) {
        Intrinsics.checkNotNullParameter(subscribers, "subscribers");
        this.subscribers = subscribers;
    }

    @Override
    public final void onFinished() {
        // An exception from one subscriber ends the loop before later ones run; an empty array
        // does nothing.
        for (CompletionListener subscriber : this.subscribers) {
            subscriber.onFinished();
        }
    }
}
