/*
 * Builds a bottom sheet for editing a booking's comment. The first constructor inflates the layout
 * and fills the title, tool-tip and text field, seeding the field with the booking's current
 * comment and capping it at maxLength characters. It shows a "current/max" counter, wires cancel
 * and save to CommentButtonListener with codes 0 and 1, and hands dismissal to a listener tied to
 * the upcoming-ride sheet. The second constructor instead fills the same fields from two validated
 * BigInteger pairs, two single values and a size.
 */
package app.booking.comment;


import app.tracking.ViewName;

import app.tracking.AnalyticsTracker;

import di.providers.Analytics;

import app.analytics.tracking.EventAction;

import app.payment.reduction.ReductionDismissListener;

import app.model.Trip3;

import bottomsheet.UpcomingRideSheet;
import comments.CommentListener;

import android.content.Context;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.e1_2;

import com.google.android.material.textfield.TextInputEditText;

import io.ralbetia.ralbetia_android_design_system_module.pui.tooltip.information.PUIToolTipInformation;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondary;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonSecondaryOutlined;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;
import io.ralbetia.padamvx.R;

import java.math.BigInteger;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public final class CommentDialog {
    // The fields are shared by two unrelated constructors, hence their Object type.
    public final int maxLength;
    public final Object context;
    public final Object booking;
    public final Object listener;
    public final Object commentDriverType;
    public final Object dialog;
    public final Object view;

    public CommentDialog(Context context, Trip3 booking, CommentListener listener, final UpcomingRideSheet sheet) {
        // One limit drives both the LengthFilter and the counter text, so a comment "Hi" starts
        // the counter at "2/100".
        this.maxLength = 100;
        this.context = context;
        this.booking = booking;
        this.listener = listener;
        // Stored as the raw screen-name string, then cast back to String when the appear event is
        // tracked.
        this.commentDriverType = ViewName.COMMENT_DRIVER.rawValue();
        // Inflated with no parent and without attaching, because the view is only attached later
        // when it becomes the dialog's content.
        View view = LayoutInflater.from(context).inflate(R.layout.view_comment_booking, null, false);
        this.view = view;
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        this.dialog = dialog;

        // Analytics
        final AnalyticsTracker tracker = Analytics.tracker;
        // When no tracker is registered, no appear event is logged and setup continues.
        if (tracker != null) AnalyticsTracker.trackEvent(tracker, (String) this.commentDriverType, EventAction.APPEAR);

        // Title
        PUITextviewTitlePage tv_title = view.findViewById(R.id.tv_title);
        tv_title.setText(context.getString(R.string.DRIVER_COMMENT_TRIP_DETAIL_BOTTOM_SHEET_TITLE));

        // Tool-tip
        PUIToolTipInformation toolTip = view.findViewById(R.id.tool_tip);
        toolTip.setMessage(context.getString(R.string.DRIVER_COMMENT_TRIP_DETAIL_INFORMATION_INDICATION));

        // TextField
        ((TextInputEditText) view.findViewById(R.id.edt_comment))
                .setText(booking.comment);
        ((TextInputEditText) view.findViewById(R.id.edt_comment))
                .setHint(context.getString(R.string.DRIVER_COMMENT_TRIP_DETAIL_HINT_TEXT));
        ((TextInputEditText) view.findViewById(R.id.edt_comment))
                .setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});

        // Precondition: booking.comment must be non-null, since its length is read here to seed
        // the counter.
        int currentLength = booking.comment.length();
        TextView counter = view.findViewById(R.id.tv_status_counter);
        ((TextView) view.findViewById(R.id.tv_status_counter)).setText(currentLength + "/" + maxLength);

        ((TextInputEditText) view.findViewById(R.id.edt_comment)).addTextChangedListener(new e1_2(6, this));

        // Button-cancel
        ((PUIButtonSecondaryOutlined) view.findViewById(R.id.btn_cancel))
                .setText(context.getString(R.string.COMMON_CANCEL_BUTTON));
        ((PUIButtonSecondaryOutlined) view.findViewById(R.id.btn_cancel))
                .setOnClickListener(new CommentButtonListener(this, 0));

        // Button-save
        ((PUIButtonSecondary) view.findViewById(R.id.btn_save))
                .setText(context.getString(R.string.COMMON_SAVE_BUTTON));
        ((PUIButtonSecondary) view.findViewById(R.id.btn_save))
                .setOnClickListener(new CommentButtonListener(this, 1));

        // Set as content only after every child view has been configured.
        dialog.setContentView(view);
        // On dismissal, control passes to a ReductionDismissListener built with code 1 and the
        // sheet passed to this constructor.
        dialog.setOnDismissListener(new ReductionDismissListener(1, sheet));
    }

    /**
     * Throws IllegalArgumentException naming the argument unless the array holds exactly two
     * non-null entries; a length-3 array checked as "v1" gives "'v1' must consist of exactly 2
     * (non-null) values". A null array fails earlier, on reading its length.
     */
    public static void checkVector(BigInteger[] values, String name) {
        if (values.length != 2 || values[0] == null || values[1] == null) {
            throw new IllegalArgumentException("'" + name + "' must consist of exactly 2 (non-null) values");
        }
    }

    /**
     * Both pairs are checked before any field is assigned, so a bad pair stops construction. v1
     * fills context and booking, v2 fills listener and commentDriverType, firstValue goes to view,
     * secondValue to dialog, and size to maxLength.
     */
    public CommentDialog(BigInteger[] v1, BigInteger[] v2, BigInteger firstValue, BigInteger secondValue, int size) {
        checkVector(v1, "v1");
        checkVector(v2, "v2");
        context = v1[0];
        booking = v1[1];
        listener = v2[0];
        commentDriverType = v2[1];
        view = firstValue;
        dialog = secondValue;
        maxLength = size;
    }
}
