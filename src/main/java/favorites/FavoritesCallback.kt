package favorites

import android.app.Activity
import app.model.AddressBook
import app.model.Customer
import app.ui.Dialog2
import app.util.CompatUtils
import di.providers.Analytics
import io.ralbetia.padamvx.R

/**
 * The answer to set-favorite on the favourites page, behind its loading dialog: kind 0, the saved
 * favourites (an AddressBook) become the signed-in customer's and the page closes; kind 1, the
 * error (message, code) shows in an error dialog.
 */
class FavoritesCallback(
    private val dialog: Dialog2,
    private val activity: Activity,
    private val kind: Int
) : (Any?) -> Unit, (String, Int) -> Unit {

    override fun invoke(favorites: Any?) {
        dialog.dismiss()
        (Analytics.currentUser as Customer?)?.favorites = favorites as AddressBook
        activity.finish()
    }

    override fun invoke(error: String, code: Int) {
        dialog.dismiss()
        CompatUtils.showErrorDialog(activity, error, null, activity.getString(R.string.ACTION_OK))
    }
}
