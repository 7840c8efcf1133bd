// Stand-in for Compose text's Android paragraph (AndroidParagraph and its intrinsics and text layout, not served
// here): the paint and the platform Layout of one measured paragraph.
package paragraph

import android.text.TextPaint

class ParagraphIntrinsics(@JvmField val textPaint: TextPaint)

class TextLayout(@JvmField val layout: Any?)

class TextParagraph(@JvmField val paragraphIntrinsics: ParagraphIntrinsics, @JvmField val textLayout: TextLayout)
