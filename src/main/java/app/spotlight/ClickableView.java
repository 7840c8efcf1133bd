/*
 * Wraps the view whose on-screen position and size the spotlight hit tests use.
 */
package app.spotlight;

import android.view.View;
import android.view.ViewGroup;

public final class ClickableView {
    public final View view;

    public ClickableView(ViewGroup viewGroup) {
        this.view = viewGroup;
    }
}
