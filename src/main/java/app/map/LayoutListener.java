/*
 * A global-layout callback whose behaviour is chosen by the kind fixed at construction. Target and
 * payload are untyped and are cast on the first layout pass, so callers must pair them correctly
 * with the kind. Kind 0 expects a RouteMapFragment and a Subscription. Every other kind expects a
 * View and a Function0.
 */
package app.map;

import android.view.View;
import android.view.ViewTreeObserver;

import app.billing.plan.Subscription;

import route.RouteMapFragment;
import kotlin.jvm.functions.Function0;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;
    public final Object payload;

    public LayoutListener(Object target, int i, Object payload) {
        this.kind = i;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void onGlobalLayout() {
        int kind = this.kind;
        Object payload = this.payload;
        Object target = this.target;
        // Kind 0 hands a subscription to the route map; any other kind runs a one-shot callback
        switch (kind) {
            case 0:
                RouteMapFragment fragment = (RouteMapFragment) target;
                Subscription subscription = (Subscription) payload;

                fragment.handleSubscription(subscription);

                // Unregistering from the map view's observer keeps the subscription from being
                // handled again on later layout passes.
                fragment.mapView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                break;
            default:
                View view = (View) target;
                Function0 callback = (Function0) payload;

                // The listener is removed before the callback runs, so a layout triggered by the
                // callback cannot run it a second time.
                ViewTreeObserver obs = view.getViewTreeObserver();
                if (obs != null) {
                    obs.removeOnGlobalLayoutListener(this);
                }

                callback.invoke();
                break;
        }
    }
}
