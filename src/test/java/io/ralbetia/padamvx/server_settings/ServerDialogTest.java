package io.ralbetia.padamvx.server_settings;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.frontend.server.PServer;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.R;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server settings' add dialog: a saved server is stored and listed; a taken name is refused. */
@RunWith(RobolectricTestRunner.class)
public class ServerDialogTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private AlertDialog addServer(ServerSettingsActivity settings, String name, String url) {
        settings.findViewById(R.id.fab_add_server).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edit_server_name)).setText(name);
        ((EditText) dialog.findViewById(R.id.edit_server_url)).setText(url);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void aSavedServerIsListedAndItsNameTaken() throws Exception {
        AppRun.land();
        ServerSettingsActivity settings = Robolectric.buildActivity(ServerSettingsActivity.class).setup().get();
        RecyclerView list = settings.findViewById(R.id.item_list);
        int before = list.getAdapter().getItemCount();

        Dialog saved = addServer(settings, "staging", "https://staging.example.com");
        assertFalse(saved.isShowing());
        assertEquals(before + 1, list.getAdapter().getItemCount());
        PServer stored = null;
        for (PServer candidate : Ralbetia.INSTANCE.getServerService().getServers()) {
            if (candidate.getName().equals("staging")) stored = candidate;
        }
        assertNotNull(stored);
        assertEquals("https://staging.example.com", stored.getURL());

        AlertDialog refused = addServer(settings, "staging", "https://other.example.com");
        assertTrue(refused.isShowing());
        assertEquals("A server named staging already exist.", ((EditText) refused.findViewById(R.id.edit_server_name)).getError().toString());
        assertEquals(before + 1, list.getAdapter().getItemCount());
    }
}
