package validation;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rules.ValidationRule;

/**
 * Watcher of one code-entry field: a typed digit moves the focus on to the next field (the last
 * field has none) and runs relation; an emptied field runs validationRule. holder is the code
 * fields' ScreenHolder (kind 12).
 */
public final class ValidationWatcher implements TextWatcher {
    public final EditText source;
    public final EditText next;
    public final Object holder;
    public final ValidationRule relation;
    public final ValidationRule validationRule;

    public ValidationWatcher(EditText source, EditText next, Object holder, ValidationRule relation, ValidationRule validationRule) {
        this.source = source;
        this.next = next;
        this.holder = holder;
        this.relation = relation;
        this.validationRule = validationRule;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (s.length() > 0) {
            if (this.next != null) {
                this.next.requestFocus();
            }
            this.relation.invoke();
        } else {
            this.validationRule.invoke();
        }
    }
}
