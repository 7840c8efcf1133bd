package androidx.appcompat.widget;

import android.view.View;
import android.widget.AdapterView;

import app.ui.holder.ScreenHolder;

/**
 * The reason spinner of the cancellation forms (ScreenHolder kind 9, the reason block, and kind 10,
 * the cancel dialog; listener kinds 2 and 3): a picked reason opens the comment block.
 */
public final class J0_2 implements AdapterView.OnItemSelectedListener {
    public final int kind;
    public final ScreenHolder holder;

    public J0_2(int kind, ScreenHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        holder.refreshCommentLayout();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}
