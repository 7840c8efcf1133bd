/*
 * Opens the debug settings through the side menu and, from them, the server settings list. It then
 * adds, tests, switches to, searches for and deletes servers, and switches between free-ride and
 * pay-ride. Each check covers both the screen and the servers stored in Ralbetia's server service.
 * The signed-in app runs on AppTest's server, while a second local server, other, is started
 * before each test and stopped after it so there is one to test and switch to. Dialogs are taken
 * as the latest shown, and the main looper is idled after clicks so pending work runs before the
 * asserts.
 */
package io.ralbetia.padamvx.server_settings;

import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.frontend.server.PServer;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;
import io.ralbetia.padamvx.debug_settings.DebugSettingsActivity;
import io.ralbetia.padamvx.navigation.nodes.ActivityMenuNode;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The debug settings, from the side menu's settings block, and the server settings they open: add a server, test it,
 * switch to it (the app starts again on it), search and delete; the free-ride / pay-ride choice.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsTest extends AppTest {
    /**
     * A second server, besides AppTest's, to add and switch to. One test stops it early so that it
     * gives no answer.
     */
    private LocalServer other;

    @Before
    public void startOther() throws Exception {
        other = LocalServer.start(0);
    }

    @After
    public void stopOther() {
        other.stop();
    }

    /**
     * The side menu's settings block opens the debug settings. The first commit builds the block's click
     * (manageDebugSettings) but never calls it, so the test calls it as the menu would.
     */
    private static DebugSettingsActivity openDebugSettings() throws Exception {
        MainActivity main = AppRun.signedIn();
        // The method is invoked on main, so MainActivity must be an ActivityMenuNode.
        // setAccessible lets the call run whatever the method's access.
        Method showSettings = ActivityMenuNode.class.getDeclaredMethod("manageDebugSettings");
        showSettings.setAccessible(true);
        showSettings.invoke(main);
        main.findViewById(R.id.block_debug_settings).performClick();
        return (DebugSettingsActivity) AppRun.next(main);
    }

    private static ServerSettingsActivity openServerSettings() throws Exception {
        DebugSettingsActivity debug = openDebugSettings();
        // The server row of the debug settings opens the server list.
        debug.findViewById(R.id.pui_server).performClick();
        return (ServerSettingsActivity) AppRun.next(debug);
    }

    private static AlertDialog addServer(ServerSettingsActivity settings, String name, String url) {
        settings.findViewById(R.id.fab_add_server).performClick();
        // The add dialog is the latest one, right after the add button's click.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_server_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_server_url)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The looper is idled so the dialog's result is applied. The dialog is returned so a test
        // can see whether it closed and read its field errors.
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    /** The row of the server named name, opened. */
    private static View openRow(ServerSettingsActivity settings, String name) {
        RecyclerView list = settings.findViewById(R.id.item_list);
        // Up to 4000 pixels tall, so every server added in a test gets laid out and can be found
        // by its title.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (name.contentEquals(((TextView) row.findViewById(R.id.tv_server_title)).getText())) {
                // Tapping the header opens the row, and the test and switch buttons are read from
                // the returned row.
                row.findViewById(R.id.block_server_settings_header).performClick();
                return row;
            }
        }
        // A name not among the laid-out rows fails the test at once.
        throw new AssertionError(name + " not listed");
    }

    private static PServer stored(String name) {
        // Searches the stored servers, not the list on screen, and returns null when no server has
        // that name.
        for (PServer candidate : Ralbetia.INSTANCE.getServerService().getServers()) {
            if (candidate.getName().equals(name)) return candidate;
        }
        return null;
    }

    @Test
    public void addTestAndSwitchToAServer() throws Exception {
        ServerSettingsActivity settings = openServerSettings();
        // the server in use, once listed, can't be tested or switched on again
        addServer(settings, "local", server.url());
        // Added with the URL in use, the row's test button reads Current and is disabled.
        TextView current = openRow(settings, "local").findViewById(R.id.btn_server_test);
        assertEquals("Current", current.getText().toString());
        assertFalse(current.isEnabled());
        // A new name with a running server's URL closes the dialog.
        assertFalse(addServer(settings, "other", other.url()).isShowing());
        View row = openRow(settings, "other");
        row.findViewById(R.id.btn_server_test).performClick();
        View switchOn = row.findViewById(R.id.btn_server_switch_on);
        // Switch on becomes enabled only after the test answers, so the test waits for it.
        AppRun.waitFor(switchOn::isEnabled);
        switchOn.performClick();
        // Switching stores other as the current server and starts the app again at SplashActivity.
        assertEquals(other.url(), Ralbetia.INSTANCE.getServerService().getCurrentServer().getURL());
        assertEquals(SplashActivity.class, AppRun.next(settings).getClass());
    }

    @Test
    public void aTakenNameOrABadUrlIsRefused() throws Exception {
        ServerSettingsActivity settings = openServerSettings();
        addServer(settings, "staging", "https://staging.example.com");
        assertEquals("https://staging.example.com", stored("staging").getURL());

        // A name already stored keeps the dialog open and puts an error on the name field.
        AlertDialog taken = addServer(settings, "staging", "https://other.example.com");
        assertTrue(taken.isShowing());
        assertEquals("A server named staging already exist.", ((EditText) taken.findViewById(R.id.edit_server_name)).getError().toString());
        // A URL that isn't a web URL is refused the same way, on the URL field, and preprod is
        // never stored.
        AlertDialog badUrl = addServer(settings, "preprod", "not a url");
        assertTrue(badUrl.isShowing());
        assertEquals("This is not a valid web URL", ((EditText) badUrl.findViewById(R.id.edit_server_url)).getError().toString());
        assertNull(stored("preprod"));
    }

    @Test
    public void aServerThatDoesNotAnswerCannotBeSwitchedOn() throws Exception {
        ServerSettingsActivity settings = openServerSettings();
        addServer(settings, "other", other.url());
        // Stopped after it is added, so its test gets no answer.
        other.stop();
        View row = openRow(settings, "other");
        TextView test = row.findViewById(R.id.btn_server_test);
        test.performClick();
        // A failed test shows x TEST AGAIN and leaves switch on disabled.
        AppRun.waitFor(() -> "x TEST AGAIN".contentEquals(test.getText()));
        assertFalse(row.findViewById(R.id.btn_server_switch_on).isEnabled());
    }

    @Test
    public void searchKeepsMatchingServersAndDeleteRemovesOne() throws Exception {
        ServerSettingsActivity settings = openServerSettings();
        addServer(settings, "staging", "https://staging.example.com");
        RecyclerView list = settings.findViewById(R.id.item_list);
        // The count before the search, used for comparison after the delete.
        int all = list.getAdapter().getItemCount();
        ((SearchView) settings.findViewById(R.id.edt_search_web)).setQuery("STAG", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The upper-case query STAG leaves one row, staging, so the search doesn't require the
        // same case.
        assertEquals(1, list.getAdapter().getItemCount());

        // Deleting removes staging from the store, and the list ends one row short of its count
        // before the search.
        openRow(settings, "staging").findViewById(R.id.ic_delete).performClick();
        assertNull(stored("staging"));
        assertEquals(all - 1, list.getAdapter().getItemCount());
    }

    @Test
    public void choosingTheFreeRideFlowRestartsTheApp() throws Exception {
        DebugSettingsActivity debug = openDebugSettings();
        // The local server's territory takes payments: the pay-ride flow is the chosen one
        assertTrue(debug.findViewById(R.id.pui_payrIDE).isSelected());
        // Tapping free ride first asks for confirmation, and nothing changes until its positive
        // button is pressed.
        debug.findViewById(R.id.pui_freerIDE).performClick();
        ShadowAlertDialog confirm = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Activer le type FREE RIDE", confirm.getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Once confirmed, free ride is selected and pay ride is no longer selected.
        assertTrue(debug.findViewById(R.id.pui_freerIDE).isSelected());
        assertFalse(debug.findViewById(R.id.pui_payrIDE).isSelected());

        // A second dialog asks to restart the app, and confirming it starts SplashActivity.
        assertEquals("Redémarrage de l'app", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(SplashActivity.class, AppRun.next(debug).getClass());
    }
}
