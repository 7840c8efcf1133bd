/*
 * A ConstraintLayout that inflates pui_view_node_name into itself and exposes setters for its
 * image, name text, name size and time text. Child views are found through findCachedView, which
 * keeps findViewById results by id. The constructor passes the time view to Intrinsics.hide, and
 * setNodeTime makes it visible when a time is set.
 */
package io.ralbetia.ralbetia_android_design_system_module.puitextview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import g3.Intrinsics;

import java.util.HashMap;
import io.ralbetia.ralbetia_android_design_system_module.R;

public final class PUIViewNodeName extends ConstraintLayout {
    /**
     * Created on the first lookup and maps Integer view ids to child views. It is never cleared,
     * so a child replaced after its lookup stays cached.
     */
    public HashMap viewCache;

    // Looks up a child view by id, caching the result
    public final View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        HashMap hashMap = this.viewCache;
        Integer valueOf = Integer.valueOf(i);
        View view = (View) hashMap.get(valueOf);
        // A null from findViewById is stored too, but a stored null reads back the same as a
        // missing key, so lookups for an absent id repeat findViewById every time.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(valueOf, view);
        }
        return view;
    }

    /**
     * The node_image child is cast to ImageView, so the layout must give that id to an ImageView
     * or a subclass.
     */
    public final void setImage(Drawable drawable) {
        ((ImageView) findCachedView(R.id.node_image)).setImageDrawable(drawable);
    }

    public final void setNodeName(String str) {
        Intrinsics.checkNotNullParameter(str, "text");
        TextView node_name_text = (TextView) findCachedView(R.id.node_name_text);
        Intrinsics.checkNotNullExpressionValue(node_name_text, "node_name_text");
        node_name_text.setText(str);
    }

    public final void setNodeTime(String str) {
        TextView node_name_time = (TextView) findCachedView(R.id.node_name_time);
        Intrinsics.checkNotNullExpressionValue(node_name_time, "node_name_time");
        // 0 is View.VISIBLE, which undoes the constructor's hide call before the text is set.
        node_name_time.setVisibility(0);
        TextView node_name_time2 = (TextView) findCachedView(R.id.node_name_time);
        Intrinsics.checkNotNullExpressionValue(node_name_time2, "node_name_time");
        node_name_time2.setText(str);
    }

    public final void setTextSize(float f) {
        TextView node_name_text = (TextView) findCachedView(R.id.node_name_text);
        Intrinsics.checkNotNullExpressionValue(node_name_text, "node_name_text");
        // Changes only the name text, not the time text; TextView.setTextSize(float) takes scaled
        // pixel units.
        node_name_text.setTextSize(f);
    }

    public PUIViewNodeName(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attributeSet, "attributeSet");
        // Inflation must come before the lookups below, since findViewById searches only children
        // that already exist.
        View.inflate(context, R.layout.pui_view_node_name, this);
        TextView node_name_time = (TextView) findCachedView(R.id.node_name_time);
        Intrinsics.checkNotNullExpressionValue(node_name_time, "node_name_time");
        Intrinsics.hide(node_name_time);
    }
}
