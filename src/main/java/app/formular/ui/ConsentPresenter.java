package app.formular.ui;

/**
 * Host of a form (the rows that MultiTypeAdapter builds from a Formular): told when a field's
 * value changed, and when a row's link or tag was tapped. Both do nothing unless the host needs
 * them.
 */
public interface ConsentPresenter {
    default void formularElementValueDidChange() {
    }

    default void formularElementClicked(String tag) {
    }
}
