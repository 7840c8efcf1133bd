// Stand-ins for Compose internals (not served here) that MultiLambda's library kinds 2 and 3 name: a holder of the
// current value (a CompositionLocal-like provider) and a scroller's position along an axis.
package widgets

import layout.Axis

class ValueHolder(@JvmField val current: Any?)

class ScrollerPosition(@JvmField var offset: Float, @JvmField val orientation: Axis)
