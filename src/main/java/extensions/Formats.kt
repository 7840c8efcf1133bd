package extensions

/** The format with the value put in, e.g. "%d min" and 5 give "5 min". */
fun formatWith(format: String, value: Any): String = String.format(format, value)
