package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the page view in a public field for binding.
 */
public final class PageHolder extends RecyclerView.ViewHolder {

    public final View view;

    public PageHolder(View view) {
        super(view);
        this.view = view;
    }
}
