/*
 * RecyclerView holder that exposes its page's root view for the adapter to bind.
 */
package app.ui2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;


public final class PageHolder extends ViewHolder {

    public final View view;

    public PageHolder(View view) {
        super(view);
        this.view = view;
    }
}
