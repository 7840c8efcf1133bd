/*
 * Click handler tied to a Holder whose secondary is an AlertDialog and whose primary is a Context.
 * Type 0 closes the dialog. Any other type builds a plain-text send intent from the text on the
 * dialog's copy button and opens the system chooser for it.
 */
package app.listeners;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import app.support.Holder;

import io.ralbetia.padamvx.R;
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary;

public final class ShareClickListener implements View.OnClickListener {
    public final Holder owner;
    public final int type;

    public ShareClickListener(int type, Holder owner) {
        super();
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type){
            case 0:
                ((AlertDialog)this.owner.secondary).dismiss();
                break;
            default:
                Intent intent = new Intent("android.intent.action.SEND");
                intent.setType("text/plain");
                PUIButtonPrimary btn = ((AlertDialog)this.owner.secondary).findViewById(R.id.btn_copy_sharing_partner);
                CharSequence subTrim = btn.getText();
                String value1 = ((Context) this.owner.primary).getString(R.string.TEXT_SHARE_REFERRAL);
                // The referral template gets the button text as its first argument and the fixed
                // transit name as its second.
                String finalText = String.format(value1, subTrim, "Sample Transit");


                String subTrim2 = ((Context) this.owner.primary).getString(R.string.LABEL_SHARE_SUBJECT);
                // The subject template takes the transit name as its only argument; the same
                // template is read and formatted again below for the chooser title.
                intent.putExtra("android.intent.extra.SUBJECT", String.format(subTrim2, "Sample Transit"));
                intent.putExtra("android.intent.extra.TEXT", finalText);
                Context context = (Context) this.owner.primary;
                value1 = context.getString(R.string.LABEL_SHARE_SUBJECT);
                // Wrapping the intent in a chooser makes the system list the apps that accept a
                // plain-text send, with the formatted subject as the list's title.
                context.startActivity(Intent.createChooser(intent, String.format(value1, "Sample Transit")));
        }
    }
}
