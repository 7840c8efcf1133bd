/*
 * Opens the notification settings from the account page and checks two paths. In the first, a
 * channel switch is flipped and a new instance of the screen, built from the same intent, shows it
 * kept; in the second, app notifications are turned off at the system level before opening, so the
 * push switch is locked and a warning opens the system's notification settings. channel finds a
 * switch by its label inside a row, and list waits for the groups to be laid out before either
 * test reads them.
 */
package io.ralbetia.padamvx.userinfo.account.notificationsettings;

import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.padamvx.userinfo.account.AccountPageTest;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The notification settings, from the account page: the groups are listed with a switch a channel, and a switched channel
 * is kept by the server; with the app's notifications off, a warning leads to the system settings and the switches are locked.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest extends AppTest {
    /**
     * Searches only the given row's channel block; each child there must be a CompoundButton, and
     * a missing label fails the test with its name.
     */
    private static CompoundButton channel(RecyclerView list, int row, String name) {
        ViewGroup channels = list.getChildAt(row).findViewById(R.id.block_notification_channels);
        for (int i = 0; i < channels.getChildCount(); i++) {
            CompoundButton button = (CompoundButton) channels.getChildAt(i);
            if (name.contentEquals(button.getText())) return button;
        }
        throw new AssertionError("no " + name + " switch");
    }

    /**
     * Lays the list out on each poll, since rows only attach after layout, and waits for at least
     * one.
     */
    private static RecyclerView list(android.app.Activity screen) throws Exception {
        RecyclerView list = screen.findViewById(R.id.recyclerView_notification_settings);
        AppRun.waitFor(() -> {
            AccountPageTest.lay(list);
            return list.getAdapter() != null && list.getChildCount() > 0;
        });
        return list;
    }

    @Test
    public void aSwitchedChannelIsKept() throws Exception {
        android.app.Activity screen = AccountPageTest.openFromAccountPage("tag-edit-notifications");
        RecyclerView list = list(screen);
        // The test server's preferences give three groups.
        assertEquals(3, list.getAdapter().getItemCount());
        CompoundButton sms = channel(list, 0, "sms");
        // Precondition: SMS starts off in the first group.
        assertFalse(sms.isChecked());
        sms.performClick();
        // The change is taken as saved once the latest dialog has closed.
        AppRun.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());

        // the screen fetches the preferences again when it comes back
        RecyclerView again = list(Robolectric.buildActivity(NotificationSettingsActivity.class, screen.getIntent()).setup().get());
        // After reloading, SMS is on and push is still on, so switching one channel left the other
        // alone.
        assertTrue(channel(again, 0, "sms").isChecked());
        assertTrue(channel(again, 0, "push").isChecked());
    }

    @Test
    public void pushOffShowsTheWarningToTheSystemSettingsAndLocksTheSwitches() throws Exception {
        android.app.NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(android.app.NotificationManager.class);
        // Notifications are turned off before the screen opens, so it reads that state from the
        // start.
        org.robolectric.Shadows.shadowOf(notifications).setNotificationsEnabled(false);
        android.app.Activity screen = AccountPageTest.openFromAccountPage("tag-edit-notifications");
        RecyclerView list = list(screen);
        // The push switch is still shown but disabled.
        assertFalse(channel(list, 0, "push").isEnabled());
        View warning = screen.findViewById(R.id.cl_push_warning);
        assertEquals(View.VISIBLE, warning.getVisibility());
        warning.performClick();
        // Tapping the warning starts the system's app notification settings.
        assertEquals(Settings.ACTION_APP_NOTIFICATION_SETTINGS, org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity().getAction());
    }
}
