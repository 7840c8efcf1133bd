/*
 * Keeps a row's view, the listener passed in when the adapter creates the holder, and the node the
 * adapter assigns on each bind.
 */
package menu.ui;

import app.screens.TabDescriptor;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class MenuViewHolder extends RecyclerView.ViewHolder {
    public final View view;
    public TabDescriptor node;
    public final MenuItemListener listener;
    public static final int DEFAULT_VIEW_TYPE = 0;

    public MenuViewHolder(View view, MenuItemListener listener) {
        super(view);
        this.view = view;
        this.listener = listener;
    }
}
