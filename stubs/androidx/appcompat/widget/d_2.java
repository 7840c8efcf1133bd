// Stand-in for the end listener of material's StateListAnimator, which ScreenHolder
// kind 6 copies: an animation that ends is no longer the running one (kept in the holder's view slot).
package androidx.appcompat.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.ui.holder.ScreenHolder;

public final class d_2 extends AnimatorListenerAdapter {
    public final int kind;
    public final ScreenHolder holder;

    public d_2(int kind, ScreenHolder holder) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (holder.view == animation) {
            holder.view = null;
        }
    }
}
