/*
 * Relays each double to every subscriber in array order, keeping the constructor's array itself,
 * so a caller's later edits to a passed array change who is notified.
 */
package app.model2;

import app.events.DoubleListener;

import kotlin.jvm.internal.Intrinsics;

public final class DoubleFanout implements DoubleListener {

    public final DoubleListener[] subscribers;

    @Override
    public final void onValue(double value) {
        for (DoubleListener subscriber : subscribers) {
            subscriber.onValue(value);
        }
    }


    public DoubleFanout(DoubleListener... subscribers) {
        Intrinsics.checkNotNullParameter(subscribers, "subscribers");
        this.subscribers = subscribers;
    }
}
