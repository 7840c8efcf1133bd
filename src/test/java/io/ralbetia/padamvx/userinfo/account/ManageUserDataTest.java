/*
 * Opens the personal data page from the account page and toggles the marketing opt-in: the send
 * button is locked until the switch changes, sending restarts the app at the splash screen, and a
 * new sign-in shows the server kept the opt-in.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.app.Activity;
import android.widget.CompoundButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The personal data page: the marketing opt-in, sent only once changed, is kept by the server and the app starts over. */
@RunWith(RobolectricTestRunner.class)
public class ManageUserDataTest extends AppTest {
    @Test
    public void optInIsSentOnceChanged() throws Exception {
        Activity screen = AccountPageTest.openFromAccountPage("tag-edit-data");
        // Send is disabled while the switch still matches the stored value.
        assertFalse(screen.findViewById(R.id.intPUIPBUTTONSendOptIn).isEnabled());
        CompoundButton optIn = (CompoundButton) AppRun.findFirst(screen.findViewById(R.id.intPUIRVOptInMarket), CompoundButton.class);
        assertFalse(optIn.isChecked());
        optIn.performClick();
        assertTrue(screen.findViewById(R.id.intPUIPBUTTONSendOptIn).isEnabled());
        screen.findViewById(R.id.intPUIPBUTTONSendOptIn).performClick();
        // After sending, the next activity is the splash screen, so the app starts over.
        assertEquals(SplashActivity.class, AppRun.next(screen).getClass());
        // The opt-in is read back from the server, not from the screen.
        assertTrue(EditUserInfoTest.signIn("ana@example.org", "secret123").getOptInMarket());
    }
}
