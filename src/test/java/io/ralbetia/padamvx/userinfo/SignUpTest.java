package io.ralbetia.padamvx.userinfo;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.signup.SignUpActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * Sign up from the sign-in screen's link: a refused attempt brings a captcha (image and audio), whose answer
 * the server checks; then the user is signed up and in. (Mismatched passwords: SignInAndUpFormsTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AppTest {
    @Test
    public void signUpFromSignIn() throws Exception {
        Activity signUp = fill(AppRun.land());
        // sent without the terms accepted: refused, and a captcha shows, its image and its audio
        signUp.findViewById(R.id.btn_sign_up).performClick();
        ShadowDialog.getLatestDialog().dismiss();
        AppRun.waitFor(() -> signUp.findViewById(R.id.block_captcha).isShown());
        assertEquals(190, ((BitmapDrawable) ((ImageView) signUp.findViewById(R.id.img_captcha)).getDrawable()).getBitmap().getWidth());
        List<DataSource> played = new ArrayList<>();
        ShadowMediaPlayer.setMediaInfoProvider(audio -> { played.add(audio); return new ShadowMediaPlayer.MediaInfo(1000, 0); });
        signUp.findViewById(R.id.btn_captcha_audio).performClick();
        AppRun.waitFor(() -> !played.isEmpty());
        File audio = new File(signUp.getCacheDir(), "captcha-audio");
        assertEquals(DataSource.toDataSource(audio.getPath()), played.get(0));
        assertEquals("RIFF", new String(Files.readAllBytes(audio.toPath()), 0, 4, StandardCharsets.US_ASCII));
        // a wrong answer is refused and a new captcha shows
        ((CheckBox) signUp.findViewById(R.id.check_cgu)).setChecked(true);
        String code = server.captchaCode();
        ((TextView) signUp.findViewById(R.id.tied_captcha_answer)).setText(code.equals("00000") ? "11111" : "00000");
        signUp.findViewById(R.id.btn_sign_up).performClick();
        TextInputLayout answer = signUp.findViewById(R.id.til_captcha);
        AppRun.waitFor(() -> "The captcha answer is wrong.".equals(String.valueOf(answer.getError())));
        ShadowDialog.getLatestDialog().dismiss();
        ((TextView) signUp.findViewById(R.id.tied_captcha_answer)).setText(server.captchaCode());
        signUp.findViewById(R.id.btn_sign_up).performClick();
        assertEquals(MainActivity.class, AppRun.next(AppRun.next(signUp)).getClass());
        assertNotNull(Ralbetia.INSTANCE.getToken());
    }

    /** Opens the sign-up page from the sign-in screen's link and types a new user's details in its form. */
    public static Activity fill(Activity signIn) throws Exception {
        signIn.findViewById(R.id.tv_sign_up).performClick();
        Activity signUp = AppRun.next(signIn);
        assertEquals(SignUpActivity.class, signUp.getClass());
        ((TextView) signUp.findViewById(R.id.edt_first_name)).setText("Cy");
        ((TextView) signUp.findViewById(R.id.edt_last_name)).setText("Ro");
        ((TextView) signUp.findViewById(R.id.tied_email)).setText("cy@example.org");
        ((TextView) signUp.findViewById(R.id.edt_phone_number)).setText("612345678");
        ((TextView) signUp.findViewById(R.id.tied_password)).setText("secret123");
        ((TextView) signUp.findViewById(R.id.edt_password_confirmm)).setText("secret123");
        return signUp;
    }
}
