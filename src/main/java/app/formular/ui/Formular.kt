package app.formular.ui

/** A form: its rows in order, as MultiTypeAdapter shows them. */
interface Formular {
    val fields: ArrayList<FormularElementModel>
}
