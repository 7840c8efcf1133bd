// Stand-in for Compose's AndroidParagraph (not served here): its text and its platform Layout.
package platformtext

class ParagraphIntrinsics(@JvmField val charSequence: CharSequence)

class TextLayoutHolder(@JvmField val layout: Any?)

class PlatformParagraph(@JvmField val intrinsics: ParagraphIntrinsics, @JvmField val textLayout: TextLayoutHolder)
