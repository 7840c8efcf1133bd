/*
 * Information-style banner built on BannerInformationView: the constructor applies the info
 * background and icon, an icon tint colour and the banner font, then passes the close button to
 * ViewUtils.show. The close button is fetched through findCachedViewById, which caches
 * findViewById results per id in a map created on first use.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puicustomview;


import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import java.util.HashMap;

import banner.BannerInformationView;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import views.ViewUtils;
import androidx.core.content.ContextCompat;

public final class PUIBannerInformation extends BannerInformationView {
    /**
     * Maps a view id to its View, and is null until findCachedViewById first runs.
     */
    public HashMap viewCache;

    public PUIBannerInformation(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Drawable background = ContextCompat.getDrawable(context, R.drawable.pui_bg_banner_info);
        Intrinsics.checkNotNull(background);
        setBannerBackground(background);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.pui_ic_info);
        Intrinsics.checkNotNull(icon);
        setBannerIcon(icon);
        setBannerIconColor(ContextCompat.getColor(context, R.color.pui_banner_icon));
        setBannerTextTypeface(R.font.pui_banner_font);
        // The cast assumes the close-button id resolves to an ImageView; any other view type makes
        // this line throw ClassCastException.
        ImageView imageView = (ImageView) findCachedViewById(R.id.imageView_close_banner);
        ViewUtils.show(imageView);
    }

    /**
     * A null result from findViewById is cached as well but reads back as a miss, so an absent id
     * is searched on every call.
     */
    @Override
    public final View findCachedViewById(int i) {
        if (viewCache == null) {
            viewCache = new HashMap();
        }
        View view = (View) viewCache.get(i);
        if (view == null) {
            View findViewById = findViewById(i);
            viewCache.put(i, findViewById);
            return findViewById;
        }
        return view;
    }
}
