/*
 * Shows a feedback form whose attachment row and send button delegate to
 * ContactFeedbackClickListener with modes 0 and 1. Image picking uses request code 1000: the
 * returned URI is queried through the content resolver, and the picked file's display name is
 * shown under the attachment row. A permission result with request code 1001 opens the picker when
 * granted and otherwise shows a short toast.
 */
package io.ralbetia.padamvx.contact;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;

import app.contact.ContactFeedbackClickListener;
import app.screens.BaseActivity;

import util.CloseableUtils;

import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextViewSimpleBold;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewSimple;
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTitlePage;

import java.util.LinkedHashMap;
import java.util.Objects;

public final class ContactFeedbackActivity extends BaseActivity {
    public static final int DEFAULT_CODE = 0;
    public final LinkedHashMap viewCache = new LinkedHashMap();
    public final String activityName = "Activity_CONTACT_FEEDBACK";

    public ContactFeedbackActivity() {
        super(false, 3);
    }

    @Override
    public final String getName() {
        return this.activityName;
    }

    /**
     * Works like a lazy id-to-view cache: hits are returned, found views are stored, and null
     * results are retried on the next call.
     */
    public final View findCachedView(int i) {
        LinkedHashMap linkedHashMap = this.viewCache;
        View view = (View) linkedHashMap.get(Integer.valueOf(i));
        if (view == null) {
            view = findViewById(i);
            if (view != null) {
                linkedHashMap.put(Integer.valueOf(i), view);
            } else {
                view = null;
            }
        }
        return view;
    }

    public final void openImagePicker() {
        // ACTION_PICK limited to image MIME types; 1000 is the code onActivityResult checks for.
        Intent intent = new Intent("android.intent.action.PICK");
        intent.setType("image/*");
        startActivityForResult(intent, 1000);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_contact_feedback);
        ActionBar supportActionBar = getSupportActionBar();
        Objects.requireNonNull(supportActionBar);
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        ((PUITextviewTitlePage) findCachedView(R.id.tv_title)).setText(getString(R.string.TITLE_FEEDBACK));
        ((PUITextViewSimpleBold) findCachedView(R.id.tv_subtitle)).setText(getString(R.string.LABEL_FEEDBACK_SUBTITLE));
        ((PUITextviewSimple) findCachedView(R.id.tv_attachement_img)).setText(getString(R.string.ACTION_ATTACH_IMAGE));
        ((PUITextviewSimple) findCachedView(R.id.tv_attachement_img)).setOnClickListener(new ContactFeedbackClickListener(this, 0));
        ((PUIButtonPrimary) findCachedView(R.id.btn_send_feedback)).setText(getString(R.string.ACTION_CONFIRM_SEND));
        ((PUIButtonPrimary) findCachedView(R.id.btn_send_feedback)).setOnClickListener(new ContactFeedbackClickListener(this, 1));
    }

    @Override
    public final void onActivityResult(int i, int i2, Intent intent) {
        // -1 is RESULT_OK; cancelled results, other request codes and a missing intent or URI go
        // straight to super.
        if (i2 == -1 && i == 1000 && intent != null) {
            Uri data = intent.getData();
            if (data != null) {
                // A null projection returns all columns, but only _display_name, the openable
                // display name, is read from the first row.
                Cursor query = getContentResolver().query(data, null, null, null, null);
                if (query != null) {
                    try {
                        int columnIndex = query.getColumnIndex("_display_name");
                        query.moveToFirst();
                        ((TextView) findCachedView(R.id.tv_attachement_filename)).setText(query.getString(columnIndex));
                    } catch (Throwable th) {
                        // On any error the cursor is closed with that error passed along and the
                        // error is rethrown; on success it is closed with null after the try.
                        try {
                            throw th;
                        } finally {
                            CloseableUtils.closeFinally(query, th);
                        }
                    }
                    CloseableUtils.closeFinally(query, null);
                }
            }
        }
        // Always forwarded, so the base class sees every result.
        super.onActivityResult(i, i2, intent);
    }

    @Override
    public final void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        if (i == 1001) {
            // An empty result array, as when the request is interrupted, counts as a refusal; 0 is
            // PERMISSION_GRANTED. Other request codes are ignored.
            if (!(iArr.length == 0) && iArr[0] == 0) {
                openImagePicker();
            } else {
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this, "Permission refus\u00e9e", 0).show();
            }
        }
    }
}
