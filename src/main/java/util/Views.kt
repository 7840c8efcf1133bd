package util

import android.view.View
import java.text.Normalizer

fun View.hide() {
    visibility = View.GONE
}

fun View.show() {
    visibility = View.VISIBLE
}

/**
 * The text without accents, in lower case, as the address search compares it.
 */
fun String.normalized(): String =
    Normalizer.normalize(this, Normalizer.Form.NFD).replace("\\p{M}".toRegex(), "").lowercase()

/**
 * Whether the typed query is found in this text, accents and case aside.
 */
fun String?.matchesQuery(query: String): Boolean = this != null && normalized().contains(query.normalized().trim())
