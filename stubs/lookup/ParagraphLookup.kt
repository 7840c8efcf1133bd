// Stand-in for Compose text's findParagraphByIndex (not served here): the paragraph that holds a text offset.
package lookup

import text.ParagraphEntry

object ParagraphLookup {
    @JvmStatic
    fun findIndex(index: Int, infos: List<*>): Int =
        infos.indexOfFirst { (it as ParagraphEntry).startIndex <= index && index < it.endIndex }
            .let { if (it < 0) infos.lastIndex else it }
}
