package io.ralbetia.padamvx.utils

/**
 * A page that handles back itself; the menu activity hands back presses to it.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
