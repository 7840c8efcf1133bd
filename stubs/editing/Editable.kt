// Stand-in for Compose text's word-boundary helper (WordBoundary, not served here): the text and locale that word
// selection runs over.
package editing

import java.util.Locale

class Editable(@JvmField val locale: Locale, @JvmField val text: CharSequence)
