/*
 * A compound form field that inflates a layout holding a framed block, an EditText, an icon and an
 * error label. It exposes the EditText's text, hint, input type, selection and watchers through
 * wrappers that look up children by id in the inflated view. The constructor applies text and hint
 * from XML attributes, attaches the built-in text watcher and installs focus listeners.
 * TextInputFocusListener then drives the block's selected state and the icon. setReference binds a
 * mutable property whose value is loaded into the field.
 */
package app.ui.textinput;

import kotlin.reflect.KMutableProperty0;

import callbacks.ActionCallback;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.e1_2;
import androidx.constraintlayout.widget.ConstraintLayout;

import io.ralbetia.padamvx.R;

import app.styles.StyleableIds;
import ui.IconClickListener;
import views.ViewUtils;
import androidx.core.content.ContextCompat;

public class TextInputView extends ConstraintLayout {

    /** Inflated form layout */
    public final View rootView;

    public final ActionCallback config;

    /** Text changed message receiver */
    public final e1_2 textWatcher;

    /** Bound value reference */
    public KMutableProperty0 reference;

    // Returns the EditText
    public final EditText getInputField() {
        View view = this.rootView;
        EditText editText = (EditText)view.findViewById(R.id.edt_text_input_form);
        return editText;
    }

    // Returns the text input
    public final String getText() {
        View view = this.rootView;
        EditText editText = (EditText)view.findViewById(R.id.edt_text_input_form);
        return editText.getText().toString();
    }

    public final String getTextValue() {
        View view = this.rootView;
        EditText editText = (EditText)view.findViewById(R.id.edt_text_input_form);
        return editText.getText().toString();
    }

    public final View getView() {
        return this.rootView;
    }


    /** Clears error state representation on UI. */
    public final void clearErrorState() {
        // Resets the block's hovered flag and hides the error label. INVISIBLE keeps the label's
        // space in the layout, so nothing shifts.
        View inputViewLayout = this.rootView.findViewById(R.id.block_text_input);
        inputViewLayout.setHovered(false);
        TextView errorView = (TextView)rootView.findViewById(R.id.tv_text_input_form_error);
        errorView.setVisibility(View.INVISIBLE);
    }
    public final void hideIcon() {
        AppCompatImageView icon = (AppCompatImageView)rootView.findViewById(R.id.imageView_text_input_form);
        icon.setVisibility(View.INVISIBLE);
    }

    /**
     * Turns the icon into a clickable action button. The listener set here replaces any listener
     * given earlier through setOnClickIconListener, because a view keeps a single click listener.
     */
    public final void showIcon() {
        View imageView = rootView.findViewById(R.id.imageView_text_input_form);
        imageView.setVisibility(View.VISIBLE);
        View appIcon2 = rootView.findViewById(R.id.imageView_text_input_form);
        appIcon2.setClickable(true);
        Drawable icon = ContextCompat.getDrawable(getContext(), R.drawable.ic_text_input_action);

        ((AppCompatImageView) rootView.findViewById(R.id.imageView_text_input_form)).setImageDrawable(icon);

        ((AppCompatImageView) rootView.findViewById(R.id.imageView_text_input_form)).setOnClickListener(new IconClickListener(11, this));
    }

    /**
     * Called by the focus listener when the focused field holds text; ViewUtils.show does the
     * actual showing.
     */
    public final void startIconAnimation() {
        AppCompatImageView imageIcon = (AppCompatImageView)rootView.findViewById(R.id.imageView_text_input_form);
        ViewUtils.show(imageIcon);
    }

    public final void setCustomIcon(Drawable icon) {
        ((AppCompatImageView)this.rootView.findViewById(R.id.imageView_text_input_form)).setImageDrawable(icon);
    }

    /**
     * Swaps the built-in watcher for the given one. Calling it again removes only the built-in
     * watcher, so earlier custom watchers stay attached.
     */
    public final void setCustomTextWatcher(TextWatcher textWatcher) {
        View view = this.rootView;
        ((EditText)view.findViewById(R.id.edt_text_input_form)).removeTextChangedListener(this.textWatcher);
        View viewEdit = this.rootView;
        ((EditText)viewEdit.findViewById(R.id.edt_text_input_form)).addTextChangedListener(textWatcher);
    }



    public final void setEditTextInputType(int inputType) {
        View view = this.rootView;
        EditText editText = (EditText)view.findViewById(R.id.edt_text_input_form);
        editText.setInputType(inputType);
    }

    public final void setHint(String hint) {
        EditText editText = (EditText)this.rootView.findViewById(R.id.edt_text_input_form);
        editText.setHint(hint);
    }

    public final void setOnClickIconListener(View.OnClickListener listener) {
        ((AppCompatImageView)this.rootView.findViewById(R.id.imageView_text_input_form)).setOnClickListener(listener);
    }

    public final void setReference(KMutableProperty0 referenceValue) {
        this.reference = referenceValue;
        // The property's value is cast to String, so it must hold a String or null.
        this.setText((String) referenceValue.get());
        // Reinstalls a mode 0 focus listener on the field, replacing the one the constructor set
        // with an equivalent one.
        View editText = this.rootView.findViewById(R.id.edt_text_input_form);
        ((EditText)editText).setOnFocusChangeListener(
                (View.OnFocusChangeListener)(new TextInputFocusListener(this, 0))
        );
    }
    public final void setSelection(int index) {
        View view = this.rootView;
        ((EditText)view.findViewById(R.id.edt_text_input_form)).setSelection(index);
    }

    /**
     * EditText.setText notifies attached text watchers, so programmatic changes reach them just as
     * typing does.
     */
    public final void setText(String text) {
        ((EditText)this.rootView.findViewById(R.id.edt_text_input_form)).setText((CharSequence)text);
    }

    public final void setTransformationMethod(TransformationMethod method) {
        View editText = this.rootView.findViewById(R.id.edt_text_input_form);
        ((EditText)editText).setTransformationMethod(method);
    }

    public TextInputView(Context context, AttributeSet attrs, ActionCallback config) {
        super(context, attrs, 0);

        this.config = config;

        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with this view as parent for layout parameters, but not attached by this call.
        View inflatedView = inflater.inflate(R.layout.default_text_input_form, this, false);
        this.rootView = inflatedView;

        TypedArray arr;
        String text;
        if (attrs != null) {
            // Index 1 of the textInputForm attributes supplies the text and index 0 the hint.
            // Without attrs, the layout's own defaults stay. The array is recycled after use, as
            // TypedArray requires.
            arr = this.getContext().obtainStyledAttributes(attrs, StyleableIds.textInputForm);
            text = arr.getString(1);
            this.setText(text);
            this.setHint(arr.getString(0));
            arr.recycle();
        }

        EditText textEditField = (EditText)this.rootView.findViewById(R.id.edt_text_input_form);
        textEditField.clearFocus();

        // The watcher is added after the XML text is set, so that initial text does not reach it.
        this.textWatcher = new e1_2(5, this);

        // Adds monitoring of text changes
        ((EditText)this.rootView.findViewById(R.id.edt_text_input_form)).addTextChangedListener(this.textWatcher);

        // Clear errors
        this.clearErrorState();

        // Focus handling for the field and its container
        ((EditText)this.rootView.findViewById(R.id.edt_text_input_form)).setOnFocusChangeListener(
                (View.OnFocusChangeListener)(new TextInputFocusListener(this, 0)));

        // Mode 1 on the root hands any focus it gains on to the EditText.
        this.rootView.setOnFocusChangeListener(
                (View.OnFocusChangeListener)(new TextInputFocusListener(this, 1)));
    }
}
