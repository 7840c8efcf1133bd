/*
 * No-op scroll-change listener; AuthFormView registers it beside its working scroll listener.
 */
package app.ui.signin;

import android.view.ViewTreeObserver;

public final class EmptyScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    @Override  // android.view.ViewTreeObserver$OnScrollChangedListener
    public final void onScrollChanged() {
    }
}
