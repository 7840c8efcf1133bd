/*
 * Lets the user edit favorite places: the address book from Analytics.getFavorites() is shown in a
 * RecyclerView through FavoritesAdapter, with an info message visible until both home and office
 * are set. Tapping a favorite opens the autocomplete screen with its address and position as
 * extras. Both onCreate and onResume rebuild the list from freshly read favorites, so edits made
 * on the autocomplete screen show up on return.
 */
package io.ralbetia.padamvx.userinfo.account.editfavorites;

import app.favorites.FavoritesAdapter;
import app.favorites.FavoriteListener;

import app.model.AddressBook;
import app.model.PlaceModel;

import app.screens.BaseActivity;
import app.screens.ScreenRegistry;

import adapter.SettingsClickListener;

import di.providers.Analytics;

import app.navigation.Navigator;

import views.ViewUtils;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewDescription;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;
import io.ralbetia.padamvx.R;

import java.util.HashMap;
import java.util.LinkedHashMap;

public final class EditUserFavoritesActivity extends BaseActivity implements FavoriteListener {
    public static final int DEFAULT_FLAG = 0;
    public final String screenName = "Activity_EDIT_FAVORITE";
    public final LinkedHashMap cachedViews = new LinkedHashMap();

    public EditUserFavoritesActivity() {
        super(false, 3);
    }

    /**
     * Looks up a view by id, caching it after the first lookup
     */
    public final View findCachedView(int id) {
        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.cachedViews.put(id, view);
            } else {
                return null;
            }
        }
        return view;
    }

    @Override
    public final String getName() {
        return this.screenName;
    }

    @Override
    public final void onFavoriteClicked(PlaceModel placeModel, int i, String str) {
        // Extras: extra-input is added only when a place exists, extra-favorite-position always;
        // for example, an empty slot at position 1 sends just {extra-favorite-position=1}.
        HashMap hashMap = new HashMap();
        if (placeModel != null) {
            hashMap.put("extra-input", placeModel.address);
        }
        hashMap.put("extra-favorite-position", Integer.valueOf(i));
        Navigator.open(this, ScreenRegistry.autocompleteScreen, hashMap);
    }

    @Override
    public final void onLabelSelected(String str) {
    }

    @Override
    public final void onResume() {
        // On first launch the list is built in onCreate and again here, since onResume follows
        // onCreate; the list is rebuilt before super.onResume runs.
        setupFavoritesList(loadFavoritesInfo());
        super.onResume();
    }

    /**
     * fetch user favorites info
     */
    public final AddressBook loadFavoritesInfo() {
        Analytics analytics = Analytics.INSTANCE;
        // The result is dereferenced without a null check, so getFavorites must return an address
        // book.
        AddressBook favorites = Analytics.getFavorites();

        // hide information message once both favorites are set
        if (favorites.home == null || favorites.office == null) {
            ViewUtils.show((PUITextviewDescription) findCachedView(R.id.tv_favorites_info));
        } else {
            ViewUtils.hide((PUITextviewDescription) findCachedView(R.id.tv_favorites_info));
        }
        // Returned so callers can pass it straight to setupFavoritesList, pairing the message
        // state with the list it reflects.
        return favorites;
    }

    /**
     * Setup the RecyclerView where all the favorite will be displayed
     */
    public final void setupFavoritesList(AddressBook placeModels) {
        ((RecyclerView) findCachedView(R.id.rv_favorites_list)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        ((RecyclerView) findCachedView(R.id.rv_favorites_list)).setAdapter(new FavoritesAdapter(this, placeModels, this));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_favorites_edit);

        ((PUITextviewTitlePage) findCachedView(R.id.pui_favorites_description)).setText(getString(R.string.title_favorites));
        ((PUITextviewDescription) findCachedView(R.id.tv_favorites_info)).setText(getString(R.string.msg_set_favorites));

        // Runs after the info text is set above, so the message toggled in loadFavoritesInfo
        // already has its text.
        setupFavoritesList(loadFavoritesInfo());

        ((PUIButtonPrimary) findCachedView(R.id.validate_favorites)).setText(getString(R.string.action_done));
        ((PUIButtonPrimary) findCachedView(R.id.validate_favorites)).setOnClickListener(new SettingsClickListener(2, this));
    }
}
