package ui

import android.content.Context

/** A server setting read as a number: an Int, a number or a numeric text; 0 otherwise. */
fun readInt(value: Any?): Int = when (value) {
    is Number -> value.toInt()
    is String -> value.toIntOrNull() ?: 0
    else -> 0
}

/** The text of a time restriction, whose value names its string resource. */
fun timeRestrictionLabel(context: Context, value: String): String =
        context.getString(context.resources.getIdentifier(value, "string", context.packageName))
