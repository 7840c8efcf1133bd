// Stand-ins for Compose animation internals (obfuscated app.compose.B_2 and J_2, not served here): the enter and
// exit changes of an animated visibility, each a state cell.
package app.compose

import H.StateCell

class B_2 {
    @JvmField val c = StateCell(null)
    @JvmField val d = StateCell(null)
}

class J_2 {
    @JvmField val b = StateCell(null)
    @JvmField val c = StateCell(null)
}
