/*
 * Covers help and contact. The contact tab is opened from the side menu, where its list rows start
 * views of the configured pages, a phone dial and a mail. The feedback screen asks for storage
 * permission and then shows the name of a picked image. Help is opened from the home map's menu
 * item, and a support panel click opens the support link. row measures and lays out a RecyclerView
 * so its rows exist before a row is matched by text. installBrowser registers a fake browser for
 * given pages so view intents for them resolve.
 */
package io.ralbetia.padamvx.contact;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui2.PanelClickListener;
import app.ui2.RidePeekPresenter;
import config.AppConfig;
import config.Link;
import config.SupportLinks;
import io.ralbetia.Ralbetia;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.MainActivity;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.map.assistancemap.HelpWebviewActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Help and contact: the contact tab from the side menu, the feedback screen, help from the home map. */
@RunWith(RobolectricTestRunner.class)
public class ContactTest extends AppTest {
    /** The row of list that shows text, once the list is laid out. */
    static View row(RecyclerView list, String text) {
        // The list is measured exactly 1000 wide and at most 2000 high, then laid out, so only
        // rows that fit are bound. A row beyond that height would be missing, and the error lists
        // the texts that were found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1000, 2000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError(text + " not in " + AppRun.texts(list));
    }

    /** A browser is installed that opens these pages. */
    static void installBrowser(String... pages) {
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.applicationInfo = new ApplicationInfo();
        // The activity and its application share one package name, so the fake browser resolves as
        // a single app.
        browser.activityInfo.packageName = browser.activityInfo.applicationInfo.packageName = "org.example.browser";
        browser.activityInfo.name = "org.example.browser.Browser";
        // The same ResolveInfo is registered for a VIEW intent of each given page, so only those
        // exact URIs find a handler.
        for (String page : pages) {
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(page)), browser);
        }
    }

    @Test
    public void contactTabOpensTheServersContactsAndTerms() throws Exception {
        // The browser must be installed before the tab is opened.
        installBrowser("https://valmont.example/privacy", "https://valmont.example/service.pdf");
        MainActivity main = AppRun.signedIn();
        row(main.findViewById(R.id.block_menu_items), "CONTACT").performClick();
        // Idling runs the fragment transaction the menu click posted, so the tab's views exist.
        shadowOf(Looper.getMainLooper()).idle();
        View tab = main.findViewById(R.id.main_fragment_container);
        assertTrue(AppRun.texts(tab).contains("contact@valmont.example"));
        // the contact rows are the list's; this tab wires no contact button
        assertFalse(tab.findViewById(R.id.btn_contact).isShown());

        row(tab.findViewById(R.id.recyclerView_contact_terms), "LABEL_PRIVACY_POLICY").performClick();
        // getNextStartedActivity returns the intent the privacy row started, and its data must be
        // the configured privacy page.
        assertEquals("https://valmont.example/privacy", shadowOf(main).getNextStartedActivity().getDataString());
        row(tab.findViewById(R.id.recyclerView_contact_item), "ACTION_VIEW_SERVICE").performClick();
        assertEquals("https://valmont.example/service.pdf", shadowOf(main).getNextStartedActivity().getDataString());

        row(tab.findViewById(R.id.recyclerView_contact_item), "ACTION_INFO_SERVICE_CONTACT").performClick();
        // The contact dialog lists phone first: item 0 dials, and item 1 opens an ACTION_SENDTO
        // whose scheme-specific part is the contact address.
        ShadowAlertDialog contactUs = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("ACTION_BY_PHONE", contactUs.getItems()[0].toString());
        contactUs.clickOnItem(0);
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+33100000000", dial.getDataString());
        // The row is clicked again to get a fresh dialog for the second item.
        row(tab.findViewById(R.id.recyclerView_contact_item), "ACTION_INFO_SERVICE_CONTACT").performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent mail = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("contact@valmont.example", mail.getData().getSchemeSpecificPart());
    }

    @Test
    public void feedbackAttachesAnImageFromTheGallery() throws Exception {
        MainActivity main = AppRun.signedIn();
        // The feedback screen is started directly with an intent, not through the menu.
        ContactFeedbackActivity feedback = (ContactFeedbackActivity) AppRun.start(new Intent(main, ContactFeedbackActivity.class));
        feedback.findViewById(R.id.tv_attachement_img).performClick();
        // The storage permission is asked first; refused, nothing opens
        org.robolectric.shadows.ShadowActivity.PermissionsRequest asked = shadowOf(feedback).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Permission refusée", ShadowToast.getTextOfLatestToast());
        // The granted result is sent with the same request code and permissions as the request,
        // and it leads to the pick intent read next.
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});

        Intent pick = shadowOf(feedback).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri image = Uri.parse("content://org.example.gallery/images/7");
        shadowOf(feedback.getContentResolver()).setCursor(image, new BaseCursor() {
            // The fake cursor gives column 0 only to _display_name and returns the same file name
            // for any column, so the screen's name lookup for the picked URI yields that name.
            @Override public int getColumnIndex(String column) { return "_display_name".equals(column) ? 0 : -1; }
            @Override public boolean moveToFirst() { return true; }
            @Override public String getString(int column) { return "bus-stop.jpg"; }
            @Override public void close() { }
        });
        // RESULT_OK is delivered with the image URI as the result's data, as a gallery pick would
        // return it.
        shadowOf(feedback).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(image));
        assertTrue(AppRun.texts(feedback.getWindow().getDecorView()).contains("bus-stop.jpg"));

        feedback.findViewById(2131296650).performClick();
        assertEquals("Not implemented yet, stay tuned ;)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpFromTheHomeMapOpensTheServicePage() throws Exception {
        MainActivity main = AppRun.signedIn();
        // The help menu item is clicked through the shadow, and idling lets its dialog fragment
        // attach under the tag "dialog".
        shadowOf(main).clickMenuItem(R.id.action_help);
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment help = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("dialog");
        View dialog = help.getDialog().getWindow().getDecorView();
        assertTrue(AppRun.texts(dialog).contains("ACTION_INFO_SERVICE_ZONE"));
        dialog.findViewById(R.id.tv_help_info_service).performClick();

        HelpWebviewActivity page = (HelpWebviewActivity) AppRun.next(main);
        // The help page's action bar title is the service operation label.
        assertEquals("ACTION_INFO_SERVICE_OPERATION", page.getSupportActionBar().getTitle().toString());
        // A PDF is shown through the online viewer
        assertEquals(page.getPdfViewerPrefix() + "https://valmont.example/service.pdf",
                shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void supportButtonOpensTheSupportLinkInABrowser() throws Exception {
        installBrowser("https://valmont.example/support");
        MainActivity main = AppRun.signedIn();
        // The config's session is replaced by SupportLinks holding an empty string and the support
        // link, which the click below is expected to open.
        AppConfig.config.session = new SupportLinks("", new Link("https://valmont.example/support"));
        // A PanelClickListener over a RidePeekPresenter made from main and two nulls, with 2 as
        // its second argument, is clicked with a null view.
        new PanelClickListener(new RidePeekPresenter(main, null, null), 2).onClick(null);
        assertEquals("https://valmont.example/support", shadowOf(main).getNextStartedActivity().getDataString());
    }
}
