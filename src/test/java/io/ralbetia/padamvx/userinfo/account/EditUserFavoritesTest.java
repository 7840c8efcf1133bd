/*
 * Sets the home favourite from the account page. The first favourites row opens the address
 * search, where typing a query fills the results later and tapping a matching result closes the
 * search. A new favourites activity built from the same intent reads the favourites again, and its
 * validate button saves them. Favourites fetched by signing in again must mention the query for
 * home and have no office.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.app.Activity;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.backend.PFavorites;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.editfavorites.EditUserFavoritesActivity;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;

/** The favourite places from the account page: home chosen in the address search is saved by the server. */
@RunWith(RobolectricTestRunner.class)
public class EditUserFavoritesTest extends AppTest {
    @Test
    public void homeChosenInTheSearchIsSaved() throws Exception {
        // The tag selects the favourites row on the account page. The first row of the list opened
        // there is the one checked as home below.
        Activity favorites = AccountPageTest.openFromAccountPage("tag-edit-favorite");
        ((RecyclerView) favorites.findViewById(R.id.rv_favorites_list)).getChildAt(0).performClick();
        Activity search = AppRun.next(favorites);
        ((EditText) search.findViewById(R.id.activity_booking_search_autocomplete_search_input)).setText("Mairie");
        RecyclerView results = search.findViewById(R.id.activity_booking_search_autocomplete_results);
        AppRun.waitFor(() -> {
            // Each poll lays the list out again, so newly arrived results become child views
            // before they are counted.
            AccountPageTest.lay(results);
            return results.getChildCount() > 0 && AppRun.texts(results).toString().contains("Mairie");
        });
        // The first child whose texts contain the query is tapped, and the loop stops there.
        for (int i = 0; i < results.getChildCount(); i++) {
            if (AppRun.texts(results.getChildAt(i)).toString().contains("Mairie")) { results.getChildAt(i).performClick(); break; }
        }
        AppRun.waitFor(search::isFinishing);

        // back on the favourites page, which reads them again, done saves them
        Activity again = buildActivity(EditUserFavoritesActivity.class, favorites.getIntent()).setup().get();
        again.findViewById(R.id.validate_favorites).performClick();
        AppRun.waitFor(again::isFinishing);
        // The favourites are read back through EditUserInfoTest.signIn with the same credentials,
        // so the check sees what the server returns rather than the screen's copy.
        PFavorites saved = EditUserInfoTest.signIn("ana@example.org", "secret123").getFavorites();
        assertTrue(saved.getHome().getName() + " " + saved.getHome().getAddress(),
                (saved.getHome().getName() + saved.getHome().getAddress()).contains("Mairie"));
        assertNull(saved.getOffice());
    }
}
