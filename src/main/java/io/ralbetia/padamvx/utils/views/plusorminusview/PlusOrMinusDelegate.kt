/*
 * Reports plus and minus taps with a value, a view type and a field tag.
 */
package io.ralbetia.padamvx.utils.views.plusorminusview

interface PlusOrMinusDelegate {

    fun onPlusClicked(value: Int, viewType: String, fieldTag: String)

    fun onMinusClicked(value: Int, viewType: String, fieldTag: String)
}
