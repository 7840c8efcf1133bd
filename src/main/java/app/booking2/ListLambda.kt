package app.booking2

import java.util.ArrayList

internal class ListLambda(
    private val owner: BookingManager,
    private val variant: Int
) : (Any?) -> Unit {
    override fun invoke(p0: Any?) {
        // Throws ClassCastException unless the payload is an ArrayList; variant 0 selects the
        // primary list.
        val list = p0 as ArrayList<*>
        when (variant) {
            0 -> owner.presenter.showList(list)
            else -> owner.presenter.showAlternateList(list)
        }
    }
}
