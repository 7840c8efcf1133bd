package io.ralbetia.padamvx.userinfo.account.notificationsettings;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.R;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The notification settings: the groups are listed with a switch a channel, and a switched channel is kept by the server. */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static CompoundButton channel(RecyclerView list, int row, String name) {
        ViewGroup channels = list.getChildAt(row).findViewById(R.id.block_notification_channels);
        for (int i = 0; i < channels.getChildCount(); i++) {
            CompoundButton button = (CompoundButton) channels.getChildAt(i);
            if (name.contentEquals(button.getText())) return button;
        }
        throw new AssertionError("no " + name + " switch");
    }

    private static RecyclerView openList() throws Exception {
        NotificationSettingsActivity screen = Robolectric.buildActivity(NotificationSettingsActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView_notification_settings);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    @Test
    public void aSwitchedChannelIsKept() throws Exception {
        boolean[] signedUp = {false};
        Ralbetia.INSTANCE.getLoginService().signUp("ana@example.org", "secret123", "secret123", "Ana", "Lee",
                "+33600000000", false, null, popup -> { signedUp[0] = true; return null; }, (message, code, errors) -> null);
        AppRun.waitFor(() -> signedUp[0]);

        RecyclerView list = openList();
        assertEquals(3, list.getAdapter().getItemCount());
        CompoundButton sms = channel(list, 0, "sms");
        assertFalse(sms.isChecked());
        sms.performClick();
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        RecyclerView again = openList();
        assertTrue(channel(again, 0, "sms").isChecked());
        assertTrue(channel(again, 0, "push").isChecked());
    }
}
