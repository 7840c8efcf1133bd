// Stand-in for Compose text's SpanStyle (obfuscated n0.SpanStyle, not served here): the font attributes of a span.
package n0

import r0.FontWeight

class FontStyle(@JvmField val value: Int)

class FontSynthesis(@JvmField val value: Int)

class SpanStyle(
    @JvmField val fontFamily: Any? = null,
    @JvmField val fontWeight: FontWeight? = null,
    @JvmField val fontStyle: FontStyle? = null,
    @JvmField val fontSynthesis: FontSynthesis? = null,
)
