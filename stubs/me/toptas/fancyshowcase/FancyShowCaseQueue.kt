// Stand-in for FancyShowCaseQueue (me.toptas.fancyshowcase; see FancyShowCaseView): shows its
// overlays one after the other, each once the previous one is dismissed.
package me.toptas.fancyshowcase

import java.util.LinkedList

class FancyShowCaseQueue {
    private val pending = LinkedList<FancyShowCaseView>()

    fun add(showCase: FancyShowCaseView): FancyShowCaseQueue = apply { pending.add(showCase) }

    fun show() {
        val next = pending.poll() ?: return
        next.onDismissed = { show() }
        next.show()
    }
}
