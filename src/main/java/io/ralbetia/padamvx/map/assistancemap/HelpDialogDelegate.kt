/*
 * Receives a help dialog's info tap, with its title and url.
 */
package io.ralbetia.padamvx.map.assistancemap

interface HelpDialogDelegate {

    fun onInfoClicked(title: String, url: String)
}
