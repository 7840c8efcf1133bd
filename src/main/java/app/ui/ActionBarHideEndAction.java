/*
 * Finishes an action bar animation and clears the controller's currentAnimation on both paths.
 * Mode 0 completes a hide: it resets translation, makes the container gone, ends its transitioning
 * state, destroys any pending action mode and asks the overlay layout to reapply insets. Any other
 * mode only requests a new layout of the container.
 */
package app.ui;

import android.view.View;

import androidx.appcompat.widget.ActionBarOverlayLayout;

import java.util.WeakHashMap;

import actionmode.ModeCallback;
import kt.BaseHelper;
import viewcompat.ViewSupport;
import viewcompat.ViewSupportApi;

public final class ActionBarHideEndAction extends BaseHelper {
    public final int mode;
    public final ActionBarController owner;

    public ActionBarHideEndAction(ActionBarController owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd() {
        int currentMode = this.mode;
        ActionBarController controller = owner;
        // mode is final and set in the constructor, so one instance takes the same branch every
        // time it runs.
        switch (currentMode) {
            case 0:
                View view;
                // Both translations are reset only when content animations are enabled and a
                // content view exists; otherwise the container keeps its translation while hidden.
                if (controller.contentAnimationsEnabled && (view = controller.contentView) != null) {
                    view.setTranslationY(0.0f);
                    controller.container.setTranslationY(0.0f);
                }
                controller.container.setVisibility(8);
                controller.container.setTransitioning(false);
                controller.currentAnimation = null;
                ModeCallback callback = controller.modeCallback;
                if (callback != null) {
                    // Clearing pendingMode and modeCallback after onDestroyMode means a second end
                    // event finds no callback and does not destroy the mode again.
                    callback.onDestroyMode(controller.pendingMode);
                    controller.pendingMode = null;
                    controller.modeCallback = null;
                }
                ActionBarOverlayLayout actionBarOverlayLayout = controller.overlayLayout;
                if (actionBarOverlayLayout != null) {
                    WeakHashMap viewStates = ViewSupport.viewStates;
                    ViewSupportApi.requestInsets(actionBarOverlayLayout);
                    return;
                }
                return;
            default:
                controller.currentAnimation = null;
                controller.container.requestLayout();
                return;
        }
    }
}
