package checkbox

import kotlin.reflect.KMutableProperty0

/** The texts of a checkbox row: its label, an optional link (url and text) and an optional tag. */
class CheckboxTexts(
    @JvmField val label: String,
    @JvmField val linkUrl: String? = null,
    @JvmField val linkText: String? = null,
    @JvmField val tag: String? = null,
)

/** A checkbox row: its texts and the Boolean property that the box reads and writes. */
class CheckboxItem(
    @JvmField val texts: CheckboxTexts?,
    @JvmField val checked: KMutableProperty0<Boolean>?,
)
