// Stand-in for Compose text's TextFieldValue (androidx.compose.ui.text.input, not served here): a text and its
// selection, packed as start and end in one Long (see dimensions.DimensionUtils.range).
package text

class TextSpan(@JvmField val text: String, @JvmField val selection: Long)
