/*
 * Callback contract for an action that starts, delivers a Trip3 result and completes.
 */
package app.events;

import app.model.Trip3;

public interface ActionCallback {

    void onStarted();

    void onResult(Trip3 result);

    void onComplete();
}
