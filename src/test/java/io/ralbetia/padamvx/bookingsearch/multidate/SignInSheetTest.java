package io.ralbetia.padamvx.bookingsearch.multidate;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.navigation.Navigator;
import app.screens.ScreenRegistry;
import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.phoneverification.ValidatePhoneActivity;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The sign-in sheet (AuthFormView) a signed-out user gets from the multi-date proposals' book
 * button: signing in through it goes on to phone validation.
 */
@RunWith(RobolectricTestRunner.class)
public class SignInSheetTest {
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = AppRun.startServer();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void signingInThroughTheSheetGoesOnToPhoneValidation() throws Exception {
        AppRun.signedIn();
        Ralbetia.INSTANCE.setToken(null);
        Activity signIn = AppRun.land();
        // no built screen opens the multi-date proposals yet (their search is out of the build)
        Navigator.open(signIn, ScreenRegistry.multidatePropositionsScreen, null);
        Activity proposals = AppRun.next(signIn);

        proposals.findViewById(R.id.btn_validate_multiple).performClick();
        View sheet = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        ((TextView) sheet.findViewById(R.id.tied_email)).setText("ana@example.org");
        ((TextView) sheet.findViewById(R.id.tied_password)).setText("secret123");
        sheet.findViewById(R.id.btn_sign_in).performClick();
        assertEquals(ValidatePhoneActivity.class, AppRun.next(proposals).getClass());
        assertTrue(Ralbetia.INSTANCE.getToken() != null);
    }
}
