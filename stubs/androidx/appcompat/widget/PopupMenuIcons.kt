// Adapter onto appcompat 1.2.0's PopupMenu: PopupMenu.setForceShowIcon, which later appcompat
// versions have, forwarded to the popup's MenuPopupHelper (the call the code makes).
package androidx.appcompat.widget

/** Shows the items' icons in the popup. */
fun PopupMenu.setForceShowIcon(forceShowIcon: Boolean) = mPopup.setForceShowIcon(forceShowIcon)
