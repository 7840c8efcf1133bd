/*
 * Builds the home screen's search bar inside a given parent. It inflates the layout, sets the
 * search field's click handler and hint, and passes the geolocation block to a ScreenHolder tagged
 * with the home screen name. All of this work happens in the constructor, so the bar is ready as
 * soon as it is constructed.
 */
package app.adapters;

import app.R;

import app.ui.holder.ScreenHolder;

import app.tracking.ScreenName;

import app.home.search.LocationListener;
import app.home.search.SearchInputListener;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.jvm.internal.Intrinsics;

import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSearchType;

public final class LocationSearchBar {
    public static final String homeKey = ScreenName.HOME.rawValue();
    public final SearchInputListener inputListener;
    public final View rootView;

    public LocationSearchBar(Context context, LocationListener locationListener, SearchInputListener searchInputListener, ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(locationListener, "locationListener");
        Intrinsics.checkNotNullParameter(searchInputListener, "inputListener");
        this.inputListener = searchInputListener;
        // With attachToRoot true, inflate returns the parent itself, so rootView is viewGroup and
        // later lookups search the whole parent, not just the inflated block.
        View view = LayoutInflater.from(context).inflate(R.layout.block_home_screen_black_search, viewGroup, true);
        Intrinsics.checkNotNullExpressionValue(view, "from(context).inflate(R.…ial_search, parent, true)");
        this.rootView = view;
        ((PUITextviewSearchType) view.findViewById(R.id.btn_search_close)).setOnClickListener(new com.google.android.material.textfield.a_2(9, this));
        ((PUITextviewSearchType) this.rootView.findViewById(R.id.btn_search_close)).setHint(context.getString(R.string.choose_main_screen_to_search));
        View view2 = this.rootView;
        ConstraintLayout constraintLayout = (ConstraintLayout) view2.findViewById(R.id.block_geolocation_btn);
        Intrinsics.checkNotNullExpressionValue(constraintLayout, "view.block_geolocation_btn");
        // The ScreenHolder is not stored here; it is given the location listener and the home key.
        new ScreenHolder(context, constraintLayout, locationListener, homeKey);
    }
}
