package actions

import app.model.AddressBook
import org.json.JSONObject

/**
 * Reads an answer before the callback gets it; kind 11, set-favorite's answer: the saved
 * favourites under "favorite", as an AddressBook.
 */
class SuccessAction(private val callback: (Any?) -> Any?, private val kind: Int) : (Any?) -> Unit {
    override fun invoke(response: Any?) {
        callback(AddressBook((response as JSONObject).getJSONObject("favorite")))
    }
}
