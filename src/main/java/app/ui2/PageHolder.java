package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.x0_2;

/**
 * Holds the page view in a public field for binding.
 */
public final class PageHolder extends x0_2 {

    public final View view;

    public PageHolder(View view) {
        super(view);
        this.view = view;
    }
}
