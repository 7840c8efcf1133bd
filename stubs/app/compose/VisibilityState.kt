// Stand-in for Compose animation's EnterExitState (not served here): the three states of an animated visibility.
package app.compose

enum class VisibilityState { PreEnter, Visible, PostExit }
