// Stand-ins for Compose material's bottom sheet state (not served here) named by DispatchingLambda kind 3: where the
// sheet is, its swipe state and the action that closes it.
package sheet

import composition.MutableValueState

enum class SheetPosition { Closed, Open, Expanded }

class SwipeState(@JvmField val currentState: MutableValueState)

class SheetController(@JvmField val swipeState: SwipeState)

class SheetDismissAction(@JvmField val sheet: SheetController, @JvmField val kind: Int, @JvmField val scope: Any?) :
    () -> Boolean {
    override fun invoke(): Boolean {
        sheet.swipeState.currentState.update(SheetPosition.Closed)
        return true
    }
}
