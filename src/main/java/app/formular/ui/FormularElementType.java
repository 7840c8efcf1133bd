package app.formular.ui;

/**
 * Kind of a form row (FormularElementModel.type): a text field, a phone number with its country,
 * or a choice (SelectionInput).
 */
public enum FormularElementType {
    TEXTINPUT,
    PHONE_NUMBER,
    SELECTION
}
