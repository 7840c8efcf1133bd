// Stand-ins for Compose animation's enter and exit transitions (not served here): each may carry a fade with its
// animation spec; EnterExitState is the same enter/exit state as VisibilityState.
package app.compose

typealias EnterExitState = VisibilityState

class Fade(@JvmField val alpha: Float, @JvmField val animationSpec: v.B_2)

class TransitionData(@JvmField val fade: Fade? = null)

class EnterTransition(@JvmField val data: TransitionData)

class ExitTransition(@JvmField val data: TransitionData)
