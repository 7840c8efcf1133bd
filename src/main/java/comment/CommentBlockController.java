package comment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.ralbetia.padamvx.R;

/**
 * The comment block of a form: a free comment field put in place of the block's content. root is
 * the field's view, where the form reads the typed comment.
 */
public final class CommentBlockController {
    public final View root;

    public CommentBlockController(Context context, ConstraintLayout block) {
        root = LayoutInflater.from(context).inflate(R.layout.view_comment, block, false);
        block.removeAllViews();
        block.addView(root);
    }
}
