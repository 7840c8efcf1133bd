package app.screens

import androidx.fragment.app.Fragment

/** Base of the app's fragment screens (the detail pages of the registry): an androidx Fragment. */
open class BaseFragment : Fragment() {

    /** The name the screen is tracked under: its class's name unless the screen gives another. */
    open val screenName: String get() = javaClass.simpleName

    /** Closes the screen the fragment shows: its activity finishes with the result code. */
    fun closeWithResult(resultCode: Int) {
        activity?.run {
            setResult(resultCode)
            finish()
        }
    }
}
