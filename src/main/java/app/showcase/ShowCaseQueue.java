/*
 * Shows queued show-case layouts one at a time. showNext takes the head of the pending list,
 * registers this queue on it, and then either skips it, defers it until its target view is laid
 * out, or shows it at once. A layout whose preference key is already true is skipped by calling
 * showNext on the queue listener held in its props. Every element of pending must be a
 * ShowCaseLayout.
 */
package app.showcase;

import android.view.View;

import app.equipment.draw.Invoker;
import app.map.LayoutListener;
import app.spotlight.ClickableView;
import app.spotlight.ShowCasePrefs;
import app.spotlight.ShowCaseProps;
import app.spotlight.SpotlightController;

import java.util.LinkedList;

import listeners.ShowCaseQueueListener;
import kotlin.jvm.internal.Intrinsics;

public final class ShowCaseQueue implements ShowCaseQueueListener {
    /**
     * FIFO queue: poll removes from the head, so layouts come out in insertion order.
     */
    public final LinkedList pending = new LinkedList();

    @Override
    public final void showNext() {
        if (!this.pending.isEmpty()) {
            ShowCaseLayout poll = (ShowCaseLayout) this.pending.poll();
            // Done before any branch runs, so the queue is registered even on a layout that ends
            // up skipped.
            poll.setQueueListener(this);
            SpotlightController presenter = poll.presenter;
            if (presenter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
            // This one action is either invoked directly below or wrapped into the layout
            // callback.
            ShowCaseAction showAction = new ShowCaseAction(poll, 3);
            ShowCaseProps props = presenter.properties;
            String prefKey = props.prefKey;
            ShowCasePrefs prefs = presenter.owner;
            // A null prefKey is looked up under "" instead of passing null to getBoolean.
            String key = prefKey == null ? "" : prefKey;
            // A show case already marked as shown is skipped
            if (prefs.preferences.getBoolean(key, false)) {
                ShowCaseQueueListener queueListener = props.queueListener;
                // With no queue listener in the props, a skipped layout ends the chain and later
                // entries stay pending.
                if (queueListener != null) {
                    ((ShowCaseQueue) queueListener).showNext();
                }
            } else {
                ClickableView clickableView = props.clickableView;
                if (clickableView != null) {
                    View targetView = clickableView.view;
                    // Wait for the target to be laid out before showing
                    if (targetView.getWidth() == 0 && targetView.getHeight() == 0) {
                        ClickableView laterTarget = props.clickableView;
                        if (laterTarget != null) {
                            Invoker callback = new Invoker(showAction, 8);
                            Invoker layoutCallback = new Invoker(callback, 7);
                            View layoutView = laterTarget.view;
                            // The action is wrapped twice by Invoker and hung on the view's global
                            // layout callback; the return leaves the showing to that callback.
                            layoutView.getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(layoutView, 1, layoutCallback));
                        }
                        return;
                    }
                }
                // Reached when there is no clickable target or its view already has a size.
                showAction.invoke();
            }
        }
    }
}
