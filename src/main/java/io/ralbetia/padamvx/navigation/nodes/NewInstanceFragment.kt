package io.ralbetia.padamvx.navigation.nodes

import androidx.fragment.app.Fragment
import io.ralbetia.models.backend.PPopup
import io.ralbetia.padamvx.utils.views.CustomDialogView
import org.json.JSONObject

/**
 * Base of the fragment pages: their data is the "extra-hashmap" map of their arguments.
 */
open class NewInstanceFragment : Fragment() {

    companion object {
        private const val EXTRA_HASHMAP = "extra-hashmap"
        private const val EXTRA_POPUP = "extra-popup"
    }

    @Suppress("UNCHECKED_CAST")
    fun getData(): HashMap<String, Any>? = arguments?.getSerializable(EXTRA_HASHMAP) as? HashMap<String, Any>

    /** Shows, once, the server's popup (its JSON) handed on with the page's data. */
    fun manageCustomPopupIfNeeded(screenName: String) {
        (getData()?.remove(EXTRA_POPUP) as? String)?.let { CustomDialogView(requireContext(), PPopup(JSONObject(it)), screenName) }
    }
}
