/*
 * Handles the keyboard action on the autocomplete activity's search field. A done action with
 * non-empty text starts geocoding through SearchCallback and LocationOrSearchFunction and closes
 * the activity. Empty text shows a toast and keeps the activity open.
 */
package app.search;

import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import di.providers.Analytics;

import callbacks.SearchCallback;


import app.checkout.GeocodingClient;

import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity;
import kotlin.jvm.internal.Intrinsics;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final SearchAutocompleteActivity activity;

    public SearchEditorActionListener(SearchAutocompleteActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
        int i2 = SearchAutocompleteActivity.ZERO_VALUE;
        Intrinsics.checkNotNullParameter(this.activity, "this$0");

        boolean z = false;
        // Only the "done" IME action is handled
        if (i != 6) {
            // Other action ids return false, leaving them to the view's default handling; 6 is
            // EditorInfo.IME_ACTION_DONE.
            return false;
        }

        String address = ((EditText) this.activity.findCachedView(R.id.activity_booking_search_autocomplete_search_input)).getText().toString();

        // Text counts as empty when the result of N7.i_2.f3 has length 0.
        if (N7.i_2.f3(address).toString().length() > 0) {
            Boolean from = this.activity.isFromInput();
            // When isFromInput is null no geocoding starts, yet the activity still finishes below.
            if (from != null) {
                boolean isFrom = from.booleanValue();
                Analytics analyticsInstance = Analytics.INSTANCE;
                GeocodingClient geocodingClient = Analytics.getGeocodingClient();
                LocationOrSearchFunction mSearchFunctionImpl = new LocationOrSearchFunction(address, isFrom);
                geocodingClient.geocode(address, new SearchCallback(this.activity, isFrom, address), mSearchFunctionImpl);
            }
            // Finishes right after geocode is called.
            this.activity.finish();
        } else {
            // Duration 0 is Toast.LENGTH_SHORT.
            Toast toast = Toast.makeText(this.activity, this.activity.getText(R.string.search_address_empty_error), 0);
            toast.show();
        }
        // Both branches consume the done action.
        z = true;

        return z;
    }




}
