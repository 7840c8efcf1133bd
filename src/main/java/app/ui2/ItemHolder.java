/*
 * RecyclerView holder that keeps its item view in a public field for binding code.
 */
package app.ui2;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemHolder extends RecyclerView.ViewHolder {

    public final View view;

    public ItemHolder(View view) {
        super(view);
        this.view = view;
    }
}
