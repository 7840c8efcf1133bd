/*
 * Drives the notify contacts list and its editor from the account page. addBob opens an empty
 * list, checks that an invalid e-mail keeps the editor's validate button locked, then saves a
 * valid contact; save types, validates, waits for the editor to close and builds a fresh list
 * activity, so every check reads a list loaded again. rowMenu fires a row's popup menu entry
 * directly, and list waits for the row count each step expects, which also confirms an edit or
 * delete reached the list.
 */
package io.ralbetia.padamvx.userinfo.account;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import adapter.SettingsClickListener;
import io.ralbetia.padamvx.AppRun;
import io.ralbetia.padamvx.AppTest;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.userinfo.account.editcontacts.EditUserContactActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** The notify contacts from the account page: a contact added is told and listed, a row's menu edits or deletes it. */
@RunWith(RobolectricTestRunner.class)
public class NotifyContactsTest extends AppTest {
    /**
     * Lays the list out on each poll and waits until both the adapter's item count and the
     * attached child views equal rows; the adapter can hold items before rows are laid out, so
     * checking one alone could pass too early.
     */
    private static RecyclerView list(Activity contacts, int rows) throws Exception {
        RecyclerView list = contacts.findViewById(R.id.recyclerView);
        AppRun.waitFor(() -> {
            AccountPageTest.lay(list);
            return list.getAdapter() != null && list.getAdapter().getItemCount() == rows && list.getChildCount() == rows;
        });
        return list;
    }

    /** Types into the contact editor's name and e-mail fields and validates. */
    private static Activity save(Activity editor, String name, String email) throws Exception {
        ((EditText) AppRun.findFirst(editor.findViewById(R.id.notify_name), EditText.class)).setText(name);
        ((EditText) AppRun.findFirst(editor.findViewById(R.id.notify_email), EditText.class)).setText(email);
        editor.findViewById(R.id.btn_user_edit_notify_contact_validate).performClick();
        // The editor closing is taken as the save having gone through before the list is built
        // again.
        AppRun.waitFor(editor::isFinishing);
        // back on the list, which loads again
        return buildActivity(EditUserContactActivity.class).setup().get();
    }

    /** Opens the list from the account page and adds Bob from the new-contact button. */
    private static Activity addBob() throws Exception {
        Activity contacts = AccountPageTest.openFromAccountPage("tag-edit-contact");
        // Precondition: the account starts with no contacts.
        list(contacts, 0);
        contacts.findViewById(R.id.button_notify_contact).performClick();
        Activity editor = AppRun.next(contacts);
        ((EditText) AppRun.findFirst(editor.findViewById(R.id.notify_email), EditText.class)).setText("bob@example");
        // "bob@example" has no domain suffix, and validate must stay disabled for it; save then
        // replaces it with a valid address.
        assertFalse(editor.findViewById(R.id.btn_user_edit_notify_contact_validate).isEnabled());
        return save(editor, "Bob", "bob@example.org");
    }

    @Test
    public void addedContactIsToldAndListed() throws Exception {
        Activity contacts = addBob();
        List<String> row = AppRun.texts(list(contacts, 1).getChildAt(0));
        assertTrue(row.toString(), row.contains("Bob") && row.contains("bob@example.org"));
        // The server sent exactly one message to the new contact.
        assertEquals(1, server.messagesTo("bob@example.org").size());
    }

    /** Picks an entry of a row's popup menu, as a tap on it does. */
    private static void rowMenu(RecyclerView list, int id) {
        // Only the first row is used; the tests hold one contact at a time.
        View settings = list.getChildAt(0).findViewById(R.id.settings_img);
        settings.performClick();
        // The popup is taken from the click listener's target rather than from the window, so the
        // menu can be driven without showing it.
        PopupMenu popup = (PopupMenu) ((SettingsClickListener) shadowOf(settings).getOnClickListener()).getTarget();
        // performIdentifierAction runs the entry as a tap on it would.
        popup.getMenu().performIdentifierAction(id, 0);
    }

    @Test
    public void rowMenuEditsAndDeletes() throws Exception {
        Activity contacts = addBob();
        rowMenu(list(contacts, 1), R.id.edit);
        // Editing goes through the same save path and returns a list loaded again.
        contacts = save(AppRun.next(contacts), "Robert", "robert@example.org");
        List<String> row = AppRun.texts(list(contacts, 1).getChildAt(0));
        assertTrue(row.toString(), row.contains("Robert") && row.contains("robert@example.org"));

        rowMenu(list(contacts, 1), R.id.delete);
        // Deleting updates the list in place, down to zero rows.
        list(contacts, 0);
        // With no contact left, the add button is shown.
        assertEquals(View.VISIBLE, contacts.findViewById(R.id.button_notify_contact).getVisibility());
        // A freshly built list also loads empty, so the delete reached the server.
        assertEquals(0, list(buildActivity(EditUserContactActivity.class).setup().get(), 0).getAdapter().getItemCount());
    }
}
