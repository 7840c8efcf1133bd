// Stand-ins for Compose foundation internals (not served here): the scroll orientation, and a scrollable whose
// scrolling state MultiLambda kind 1 reads.
package layout

enum class Axis { Vertical, Horizontal }

interface ScrollHost {
    fun isScrolling(): Boolean
}
