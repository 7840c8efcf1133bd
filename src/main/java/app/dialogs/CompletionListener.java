/*
 * Passes a MediaPlayer's end of playback on to the held O1_2 object by calling its a method. The
 * player argument itself is never read.
 */
package app.dialogs;

import android.media.MediaPlayer;

import androidx.appcompat.widget.O1_2;
import kotlin.jvm.internal.Intrinsics;


public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final O1_2 dialog;

    public CompletionListener(O1_2 dialog) {
        this.dialog = dialog;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        O1_2 dialog = this.dialog;
        // Throws a Kotlin null-parameter exception at completion time if the listener was built
        // with a null dialog.
        Intrinsics.checkNotNullParameter(dialog, "this$0");
        dialog.a();
    }
}
