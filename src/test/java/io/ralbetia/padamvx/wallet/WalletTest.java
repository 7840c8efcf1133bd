/*
 * Opens the wallet tab of the signed-in main screen and offers helpers that other wallet tests
 * reuse. They find a list row or a view by its text, read the latest dialog's texts, call the
 * local server's API as the signed-in user, save a payment method on the server, and send a touch
 * to a toggle. call takes its token from Ralbetia.INSTANCE, so it acts for whichever user holds
 * the token at that moment. The two tests check the wallet's labels, and the referral popup
 * against the code the server's profile reports.
 */
package io.ralbetia.padamvx.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import server.LocalServer;

/** The wallet tab, opened from the side menu of the main screen, against the local server. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest extends AppTest {
    /** Signs up, then opens the wallet tab. */
    public static WalletFragment openWallet() throws Exception {
        return openWallet(AppRun.signedIn());
    }

    /** Taps the wallet row of main's side menu and waits for the credits block; the wallet tab. */
    public static WalletFragment openWallet(MainActivity main) throws Exception {
        row(main.findViewById(R.id.block_menu_items), "MY_WALLET").performClick();
        // A one-element array lets the waiting lambda store the fragment it found, since a lambda
        // cannot assign a local variable.
        WalletFragment[] wallet = {null};
        // Waits until the frame holds a WalletFragment whose credits block is visible. Because of
        // &&, the cast and assignment run only after instanceof passes.
        AppRun.waitFor(() -> main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()) instanceof WalletFragment
                && (wallet[0] = (WalletFragment) main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes()))
                        .findCachedView(R.id.block_credits).getVisibility() == View.VISIBLE);
        return wallet[0];
    }

    /** The row of the list that shows text, once the list is laid out. */
    public static View row(RecyclerView list, String text) {
        // Measures and lays out the list in a 1000 by 2000 box so the RecyclerView creates child
        // rows to search.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            // A row matches if any of its texts equals text or its tag equals text. The first
            // match in child order wins.
            if (AppRun.texts(list.getChildAt(i)).contains(text) || text.equals(list.getChildAt(i).getTag())) return list.getChildAt(i);
        }
        // A missing row fails the test with the text that was looked for.
        throw new AssertionError("no row " + text);
    }

    /** The view that shows text in view. */
    public static View withText(View view, String text) {
        // Searches depth-first, the view itself before its children in order, and returns the
        // first match. Null means no view in the tree shows that exact text.
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The texts of the dialog shown last. */
    public static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return AppRun.texts(dialog.getWindow().getDecorView());
    }

    /** The local server's answer to the signed-in user's call (to set up or check its state). */
    public static JsonElement call(LocalServer server, String method, String route, String body) throws Exception {
        // Every call goes to version 1.7 of the API with fixed query parameters for app version,
        // user group and territory.
        HttpRequest request = HttpRequest.newBuilder(URI.create(server.url() + "/api/v1.7/" + route
                        + "?app_version=android:1.0&user_group=customer&territory=valmont"))
                .header("Content-Type", "application/json").header("Authorization", "Token " + Ralbetia.INSTANCE.getToken())
                .method(method, body == null ? HttpRequest.BodyPublishers.noBody() : HttpRequest.BodyPublishers.ofString(body)).build();
        // The answer is parsed into a JsonElement, leaving callers to take it as an object or an
        // array.
        return new Gson().fromJson(HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body(), JsonElement.class);
    }

    /** Saves a card or SEPA mandate (type) for the signed-in user straight on the server, as billing does once paid. */
    public static void saveMethod(LocalServer server, String type) throws Exception {
        // Payments are accepted first, so the server's billing does not decline the setup calls
        // below.
        server.setPaymentsAccepted(true);
        // The client secret from create-setup-intent is passed to both later calls, in this order:
        // confirm-intent with the method's details, then confirm-setup-intent.
        String secret = call(server, "POST", "payment/stripe/create-setup-intent", "{\"type\":\"" + type + "\"}").getAsJsonObject().get("client_secret").getAsString();
        call(server, "POST", "payment/stripe/confirm-intent", "{\"client_secret\":\"" + secret + "\",\"payment_method\":{\"type\":\"" + type
                + "\",\"number\":\"4242424242424242\",\"exp_month\":12,\"exp_year\":30,\"iban\":\"FR7630006000011234567890189\"}}");
        call(server, "POST", "payment/stripe/confirm-setup-intent", "{\"setup_intent_id\":\"" + secret + "\"}");
    }

    /** Touches a toggle, as a user checks it. */
    public static void touch(View toggle) {
        // Sends a single ACTION_UP event at time 0 and point (0, 0) through the touch path instead
        // of performClick.
        toggle.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 0, 0, 0));
    }

    @Test
    public void walletTabShowsTheBalanceAndTheSavedMethods() throws Exception {
        WalletFragment wallet = openWallet();
        List<String> texts = AppRun.texts(wallet.requireView());
        assertTrue(texts.toString(), texts.containsAll(List.of("ACTION_BUY_CREDITS", "LABEL_CB", "ACTION_ADD_CB", "LABEL_SEPA", "ACTION_ADD_IBAN")));
    }

    @Test
    public void referralCodeIsCopiedAndShared() throws Exception {
        WalletFragment wallet = openWallet();
        // The expected code is read from the server's profile as sponsor_code.name before the
        // app's popup is opened.
        String code = call(server, "GET", "get-customer-profile", null).getAsJsonObject().getAsJsonObject("sponsor_code").get("name").getAsString();
        wallet.findCachedView(R.id.btn_show_referral_code).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        TextView codeButton = popup.findViewById(R.id.btn_copy_sharing_partner);
        assertEquals(code, codeButton.getText().toString());

        // Tapping the code button copies it, and the clipboard's first item must equal the same
        // code.
        codeButton.performClick();
        ClipboardManager clipboard = wallet.requireContext().getSystemService(ClipboardManager.class);
        assertEquals(code, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        withText(popup, "ACTION_SHARE_REFERRAL").performClick();
        Activity main = wallet.requireActivity();
        // Sharing starts a chooser intent, and the intent wrapped in its EXTRA_INTENT must carry
        // ACTION_SEND.
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
