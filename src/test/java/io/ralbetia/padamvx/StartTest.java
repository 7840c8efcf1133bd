package io.ralbetia.padamvx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import io.ralbetia.padamvx.userinfo.signin.SignInActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The start (README): the launcher against the local server, printing the screen it lands on.
 * A new user lands on sign-in; a signed-up user lands on the main screen with the home map.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppTest {
    @Test
    public void newUserLandsOnSignIn() throws Exception {
        assertEquals(SignInActivity.class, AppRun.land().getClass());
    }

    @Test
    public void signedUpUserLandsOnTheHomeMap() throws Exception {
        MainActivity main = AppRun.signedIn();
        assertNotNull(main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()));
    }
}
