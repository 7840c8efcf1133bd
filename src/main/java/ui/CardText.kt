package ui

import java.util.Locale

/** True when the text has no characters. */
fun isEmpty(text: String): Boolean = text.isEmpty()

/** The title of a card that has no name: its brand, as "Visa" for "visa". */
fun formatCardNumber(brand: String): String =
    brand.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString() }
