package io.ralbetia.padamvx.userinfo.account;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.SplashActivity;
import io.ralbetia.padamvx.userinfo.signin.SignInActivity;
import io.ralbetia.utils.Toolbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The drawer of the main screen, the account page its header opens, and logging out from that page. */
@RunWith(RobolectricTestRunner.class)
public class AccountPageTest extends AppTest {
    /** Taps the drawer header and waits until the account page shows the customer. */
    public static Fragment openAccountPage(MainActivity main) throws Exception {
        ((ViewGroup) main.findViewById(R.id.block_header)).getChildAt(0).performClick();
        AppRun.waitFor(() -> main.findViewById(R.id.block_account_display) != null
                && main.findViewById(R.id.block_account_display).getVisibility() == View.VISIBLE);
        return main.getSupportFragmentManager().findFragmentById(main.getFragmentFrameIdRes());
    }

    /** Lays a list out as the next frame does, so it holds the rows it shows. */
    public static void lay(View list) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
    }

    /** Opens the account page from the drawer header, taps the row of that tag and starts the screen it opens. */
    public static Activity openFromAccountPage(String rowTag) throws Exception {
        MainActivity main = AppRun.signedIn();
        openAccountPage(main).requireView().findViewWithTag(rowTag).performClick();
        return AppRun.next(main);
    }

    @Test
    public void drawerShowsTheUserServerMenuAndVersion() throws Exception {
        MainActivity main = AppRun.signedIn();
        List<String> header = AppRun.texts(main.findViewById(R.id.block_header));
        assertTrue(header.toString(), header.contains("Ana Lee"));
        assertTrue(header.toString(), header.contains("AL"));
        assertTrue(header.toString(), header.contains("local"));
        ((DrawerLayout) main.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("v2.9.6.69", ((TextView) main.findViewById(R.id.tv_version_number)).getText().toString());
        // the home map, then the wallet, rides and contact rows; the wallet row carries the credit balance
        RecyclerView rows = main.findViewById(R.id.block_menu_items);
        assertEquals(4, rows.getAdapter().getItemCount());
        TextView credits = rows.getChildAt(1).findViewById(R.id.tag_menu_item_credits);
        assertEquals(View.VISIBLE, credits.getVisibility());
        assertEquals(Toolbox.Companion.formatPrice("0.0", null), credits.getText().toString());
        // one territory on the server: no territory chooser
        assertEquals(View.GONE, main.findViewById(R.id.block_current_territory).getVisibility());
    }

    @Test
    public void headerOpensTheAccountPage() throws Exception {
        MainActivity main = AppRun.signedIn();
        Fragment page = openAccountPage(main);
        assertEquals(app.account.AccountFragment.class, page.getClass());
        List<String> texts = AppRun.texts(page.requireView());
        assertTrue(texts.toString(), texts.contains("ana@example.org"));
    }

    @Test
    public void logOutAfterConfirmingRestartsAtTheSplash() throws Exception {
        MainActivity main = AppRun.signedIn();
        openAccountPage(main);
        shadowOf(main).clickMenuItem(R.id.logout);
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity splash = AppRun.next(main);
        assertEquals(SplashActivity.class, splash.getClass());
        assertEquals(SignInActivity.class, AppRun.next(splash).getClass());
    }
}
