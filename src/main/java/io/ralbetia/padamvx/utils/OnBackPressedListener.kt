package io.ralbetia.padamvx.utils

/**
 * A page that handles the back key itself; the main screen hands it on when the drawer is closed.
 */
interface OnBackPressedListener {
    fun onBackPressed()
}
