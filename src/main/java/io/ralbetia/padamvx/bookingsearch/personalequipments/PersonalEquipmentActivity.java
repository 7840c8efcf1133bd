/*
 * Lets the user set a count for each personal equipment type. onCreate copies the booking
 * selection's personal equipment itineraries, gives them to a vertical MultiTypeAdapter, and
 * registers this activity as the adapter's ItemClickListener. Count callbacks from the list go to
 * applyEquipmentChange, which writes the count into the matching copy's sequence field, redraws
 * the list and rewires the validate button. Views are looked up through findCachedView, so each
 * layout id is resolved once per instance, and the equipment policy link appears only when the
 * configured URL is non-empty.
 */
package io.ralbetia.padamvx.bookingsearch.personalequipments;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import android.os.Bundle;
import android.view.View;

import app.adapters.MultiTypeAdapter;
import app.booking2.BookingState;
import app.model.Itinerary;
import app.screens.BaseActivity;
import app.tracking.ScreenName;

import config.AppConfig;

import di.providers.Analytics;

import androidx.appcompat.app.ActionBar;

import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puitextview.PUITextviewLink;

import listeners.ItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import views.ViewUtils;

public final class PersonalEquipmentActivity extends BaseActivity implements ItemClickListener {
    public static final int DEFAULT_CODE = 0;
    /**
     * Maps a view id, boxed as an Integer, to the View found for it; it fills lazily and never
     * removes entries.
     */
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public final String activityName = "Activity_PERSONAL_EQUIPMENTS_SELECTION";
    public final String screenName = ScreenName.PERSONAL_EQUIPMENTS.rawValue();
    /**
     * Replaced in onCreate by the working copies, the same list the adapter displays and
     * applyEquipmentChange searches.
     */
    public List<Itinerary> itineraries = Collections.emptyList();
    public MultiTypeAdapter personalEquipmentAdapter;

    public PersonalEquipmentActivity() {
        super(false, 3);
    }

    @Override
    public String getName() {
        return this.activityName;
    }

    /**
     * Returns the cached view for the id, or looks it up with findViewById and caches it; a null
     * result is not cached, so a missing id is looked up again on every call.
     */
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    @Override
    public final void onCountChanged(int i, String str, String str2) {
        // Both count callbacks take the same path, and the third argument is not used here.
        applyEquipmentChange(i, str);
    }

    @Override
    public final void onCountSet(int i, String str, String str2) {
        applyEquipmentChange(i, str);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_personal_equipment);
        setTitle(getString(R.string.TITLE_PERSONAL_EQUIPMENT));
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        BookingState bookingState = Analytics.getBookingManager().selection;
        // Work on copies so that the booking state keeps its own items until validation
        ArrayList arrayList = new ArrayList();
        // The copies share the attributes map, the JSON object and stops with the originals; only
        // fields reassigned later, such as sequence, differ from the booking state's items.
        for (Itinerary itinerary : bookingState.personalEquipments) {
            Itinerary itinerary2 = new Itinerary();
            HashMap hashMap = itinerary.attributes;
            itinerary2.attributes = hashMap;
            JSONObject jSONObject = itinerary.json;
            itinerary2.json = jSONObject;
            itinerary2.itineraryId = itinerary.itineraryId;
            itinerary2.sequence = itinerary.sequence;
            itinerary2.title = itinerary.title;
            itinerary2.description = itinerary.description;
            itinerary2.stops = itinerary.stops;
            arrayList.add(itinerary2);
        }
        List<Itinerary> list = arrayList;
        this.itineraries = list;
        ((RecyclerView) findCachedView(R.id.rv_equipment_types)).setLayoutManager(new LinearLayoutManager(this, 1, false));
        // The activity is passed both as context and as click listener, so row count changes come
        // back to onCountChanged and onCountSet.
        this.personalEquipmentAdapter = new MultiTypeAdapter(this, this.itineraries, this);
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.rv_equipment_types);
        MultiTypeAdapter multiTypeAdapter = this.personalEquipmentAdapter;
        recyclerView.setAdapter(multiTypeAdapter);
        final String equipmentPolicyUrl = AppConfig.getEquipmentPolicyUrl();
        ((PUITextviewLink) findCachedView(R.id.tv_see_equipment_policy)).setText(getString(R.string.ACTION_SEE_EQUIPMENT_POLICY));
        // A null or empty URL hides the link; INVISIBLE (4) keeps its space in the layout, unlike
        // GONE.
        if (equipmentPolicyUrl != null && equipmentPolicyUrl.length() != 0) {
            PUITextviewLink pUITextviewLink = (PUITextviewLink) findCachedView(R.id.tv_see_equipment_policy);
            ViewUtils.enableLink(pUITextviewLink);
            ((PUITextviewLink) findCachedView(R.id.tv_see_equipment_policy)).setOnClickListener(new com.stripe.android.stripe3ds2.views.a_2(equipmentPolicyUrl, 7, this));
        } else {
            PUITextviewLink pUITextviewLink2 = (PUITextviewLink) findCachedView(R.id.tv_see_equipment_policy);
            pUITextviewLink2.setVisibility(4);
        }
        // The validate button gets its text and listener before any count changes.
        updateValidateButton();
    }

    /**
     * Finds the first itinerary whose title equals str (null-safe through Objects.equals) and
     * stores count i in its sequence; for example onCountSet(2, "Bike", x) sets that copy's
     * sequence to 2. With no match nothing is stored, but the list and button are still refreshed.
     */
    public final void applyEquipmentChange(int i, String str) {
        Itinerary itinerary = null;
        Iterator it = ((Iterable) this.itineraries).iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (Objects.equals(((Itinerary) next).title, str)) {
                itinerary = (Itinerary) next;
                break;
            }
        }
        if (itinerary != null) {
            itinerary.sequence = i;
        }
        MultiTypeAdapter multiTypeAdapter = this.personalEquipmentAdapter;
        // Redraws every row, because the change is not tied to an adapter position.
        multiTypeAdapter.notifyDataSetChanged();
        updateValidateButton();
    }

    /**
     * Each call resets the text, turns off all-caps and replaces any earlier click listener.
     */
    public final void updateValidateButton() {
        ((PUIButtonPrimary) findCachedView(R.id.button_validate)).setText(getString(R.string.ACTION_VALIDATE_SELECTION));
        ((PUIButtonPrimary) findCachedView(R.id.button_validate)).setAllCaps(false);
        ((PUIButtonPrimary) findCachedView(R.id.button_validate)).setOnClickListener(new com.google.android.material.textfield.a_2(14, this));
    }
}
