/*
 * Handles a dialog button press by dispatching on the selector given at construction, with obj
 * holding the object the action works on. Selector 0 reads the pressed index as a position in a
 * fragment's contact list and opens email, the dialler or a contact-form web page; 1 restarts
 * navigation from a debug screen; 2 closes an upcoming-ride screen; any other value opens the
 * system app-details settings for obj's package.
 */
package app.contact;

import app.navigation.Navigator;
import runtime.Intrinsics;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.webkit.URLUtil;
import android.widget.Toast;

import io.ralbetia.padamvx.debug_settings.DebugSettingsActivity;
import io.ralbetia.padamvx.rideinfo.upcomingride.UpcomingRideActivity;

import java.util.ArrayList;

public final class DialogOptionClickListener implements DialogInterface.OnClickListener {
    public final int i;
    /**
     * Its runtime type must match the selector: ServiceInformationFragment for 0,
     * DebugSettingsActivity for 1, UpcomingRideActivity for 2 and a Context otherwise, or the cast
     * in onClick throws ClassCastException.
     */
    public final Object obj;

    public DialogOptionClickListener(int i2, Object obj2) {
        this.i = i2;
        this.obj = obj2;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i2) {
        int i3 = this.i;
        Object obj2 = this.obj;
        switch (i3) {
            case 0:
                ServiceInformationFragment serviceInformationFragment = (ServiceInformationFragment) obj2;
                int i4 = ServiceInformationFragment.ZERO_VALUE;
                Intrinsics.checkNotNullParameter(serviceInformationFragment, "this$0");
                ArrayList<ContactItem> arrayList = serviceInformationFragment.contactItems;
                // The dialog's item index i2 must line up with contactItems, because it is used
                // directly as a list position.
                switch (arrayList.get(i2).type) {
                    case EMAIL:
                        // Email uses the fragment's single contactEmail field rather than the
                        // item's value, sent through a mailto SENDTO intent.
                        serviceInformationFragment.startActivity(new Intent("android.intent.action.SENDTO", Uri.fromParts("mailto", serviceInformationFragment.contactEmail, (String) null)));
                        return;
                    case PHONE:
                        Object obj3 = arrayList.get(i2);
                        Intrinsics.checkNotNullExpressionValue(obj3, "mContactUsModes[pos]");
                        ContactItem contactItem = (ContactItem) obj3;
                        Intent intent = new Intent("android.intent.action.DIAL");
                        // The item's value is appended after tel:, and DIAL only pre-fills the
                        // number without placing a call.
                        intent.setData(Uri.parse("tel:" + contactItem.value));
                        serviceInformationFragment.startActivity(intent);
                        return;
                    case CONTACT_FORM:
                        String str = serviceInformationFragment.contactFormUrl;
                        // When no form URL is set, the tap does nothing.
                        if (str != null) {
                            Activity requireActivity = serviceInformationFragment.requireActivity();
                            Intrinsics.checkNotNullExpressionValue(requireActivity, "requireActivity()");
                            // An invalid URL shows a short toast instead of launching anything.
                            if (!URLUtil.isValidUrl(str)) {
                                Toast.makeText(requireActivity, "L'url n'est pas valide !", 0).show();
                                return;
                            }
                            Intent intent2 = new Intent("android.intent.action.VIEW");
                            intent2.setData(Uri.parse(str));
                            // The VIEW intent is started only when some activity can handle it;
                            // otherwise the tap does nothing.
                            if (intent2.resolveActivity(requireActivity.getPackageManager()) != null) {
                                requireActivity.startActivity(intent2);
                                return;
                            }
                            return;
                        }
                        return;
                    default:
                        return;
                }
            case 1:
                DebugSettingsActivity debugSettingsActivity = (DebugSettingsActivity) obj2;
                int i5 = DebugSettingsActivity.DEFAULT_FLAG;
                Intrinsics.checkNotNullParameter(debugSettingsActivity, "this$0");
                Navigator.startOver(debugSettingsActivity);
                return;
            case 2:
                UpcomingRideActivity upcomingRideActivity = (UpcomingRideActivity) obj2;
                int i6 = UpcomingRideActivity.DEFAULT_CODE;
                Intrinsics.checkNotNullParameter(upcomingRideActivity, "this$0");
                upcomingRideActivity.finish();
                return;
            default:
                Context context = (Context) obj2;
                Intrinsics.checkNotNullParameter(context, "$context");
                Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                // A package URI built from the context's own package name opens this app's details
                // page in system settings.
                intent3.setData(Uri.fromParts("package", context.getPackageName(), (String) null));
                context.startActivity(intent3);
                return;
        }
    }
}
