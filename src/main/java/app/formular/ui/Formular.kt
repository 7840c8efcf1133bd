package app.formular.ui

/**
 * A form that MultiTypeAdapter shows row by row: one row per item, built from the item's type.
 */
interface Formular {
    val items: ArrayList<FormularElementModel>
}
