/*
 * Alert-style banner built on BannerInformationView: the constructor swaps in the alert background
 * and icon, sets the text size to 16 and hides the close button. The close button is fetched
 * through findCachedViewById, which remembers each findViewById result per id in a map created on
 * first use.
 */
package io.ralbetia.ralbetia_android_design_system_module.pui2.puicustomview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;

import banner.BannerInformationView;
import io.ralbetia.ralbetia_android_design_system_module.R;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class PUIBannerAlert extends BannerInformationView {
    /**
     * Maps a view id to the View found for it, and stays null until the first lookup.
     */
    public HashMap viewCache;

    public PUIBannerAlert(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Drawable background = ContextCompat.getDrawable(context, R.drawable.pui_bg_banner_alert);
        // checkNotNull throws if the drawable resource could not be loaded, so a missing resource
        // fails construction instead of handing null to the banner.
        Intrinsics.checkNotNull(background);
        setBannerBackground(background);
        Drawable icon = ContextCompat.getDrawable(context, R.drawable.pui_ic_alert);
        Intrinsics.checkNotNull(icon);
        setBannerIcon(icon);
        setBannerTextSize(16.0f);
        View findCachedViewById = findCachedViewById(R.id.imageView_close_banner);
        // Hide the close button while keeping its layout space
        findCachedViewById.setVisibility(4);
    }

    /**
     * Ids are boxed to Integer keys. If findViewById finds nothing, null is stored, which reads
     * back as a miss, so that id is searched again on every call.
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
