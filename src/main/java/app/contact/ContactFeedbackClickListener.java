/*
 * Handles clicks on the contact-feedback screen, choosing behaviour by the action code given at
 * construction: 0 opens an image picker, first asking for storage read permission where needed,
 * and any other code shows a not-implemented toast.
 */
package app.contact;

import permission.PermissionHelper;
import runtime.Intrinsics;

import android.os.Build;
import android.view.View;
import android.widget.Toast;

import io.ralbetia.padamvx.contact.ContactFeedbackActivity;

public final class ContactFeedbackClickListener implements View.OnClickListener {
    public final int action;
    public final ContactFeedbackActivity activity;

    public ContactFeedbackClickListener(ContactFeedbackActivity activity, int i) {
        action = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int action = this.action;
        ContactFeedbackActivity activity = this.activity;
        switch (action) {
            case 0:
                int i = ContactFeedbackActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                // Runtime permission is only requested on API 23 and above, and a check result of
                // -1 counts as not granted; in that branch the picker is not opened during this
                // click.
                if (Build.VERSION.SDK_INT >= 23 && PermissionHelper.checkPermission(activity) == -1) {
                    PermissionHelper.requestPermissions(activity, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
                } else {
                    activity.openImagePicker();
                }
                return;
            // Every action code other than 0 lands here.
            default:
                int i2 = ContactFeedbackActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Toast.makeText(activity, "Not implemented yet, stay tuned ;)", 0).show();
                return;
        }
    }
}
