/*
 * Opens the held link in whichever app answers an android.intent.action.VIEW intent, using the
 * Context found in the dialog's a field. A link that fails URLUtil.isValidUrl instead shows a
 * short toast saying the URL is not valid. Every type value takes the same steps, so the type does
 * not change the result.
 */
package app.dialogs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.Toast;

import androidx.appcompat.widget.O1_2;
import kotlin.jvm.internal.Intrinsics;


public final class LinkClickListener implements View.OnClickListener {
    public final int type;
    public final O1_2 dialog;
    public final String link;

    public LinkClickListener(O1_2 dialog, String link, int type) {
        this.type = type;
        this.dialog = dialog;
        this.link = link;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i = this.type;
        String str = this.link;
        O1_2 dialog = this.dialog;
        switch (i) {
            case 0: {
                // Both checks throw at click time, not at construction, if the listener was built
                // with a null dialog or link.
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(str, "$link");
                Context context = (Context) dialog.a;
                Intrinsics.checkNotNullParameter(context, "context");
                // isValidUrl accepts only strings that start with a scheme it knows, such as http
                // or https. Anything else, an empty link included, gets the toast.
                if (URLUtil.isValidUrl(str)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    // Checking resolveActivity first avoids an ActivityNotFoundException when no
                    // installed app can open the URI. In that case the click does nothing, and no
                    // toast is shown either.
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "L'url n'est pas valide !", Toast.LENGTH_SHORT).show();
                }
                break;
            }
            default: {
                Intrinsics.checkNotNullParameter(dialog, "this$0");
                Intrinsics.checkNotNullParameter(str, "$link");
                Context context = (Context) dialog.a;
                Intrinsics.checkNotNullParameter(context, "context");
                if (URLUtil.isValidUrl(str)) {
                    Intent intent = new Intent("android.intent.action.VIEW");
                    intent.setData(Uri.parse(str));
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(context, "L'url n'est pas valide !", Toast.LENGTH_SHORT).show();
                }
                break;
            }
        }
    }
}
