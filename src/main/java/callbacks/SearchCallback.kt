package callbacks

import android.widget.Toast
import io.ralbetia.padamvx.bookingsearch.autocomplete.SearchAutocompleteActivity
import kotlin.jvm.functions.Function1

/**
 * The geocoding of the address typed in the autocomplete screen (its "done" key, for the
 * departure when isFrom, else the arrival) failed: the rider is told it was not found.
 */
class SearchCallback(
    private val activity: SearchAutocompleteActivity,
    @JvmField val isFrom: Boolean,
    @JvmField val address: String
) : Function1<Any?, Any?> {

    override fun invoke(message: Any?): Any? {
        Toast.makeText(activity, "Adresse introuvable", Toast.LENGTH_LONG).show()
        return Unit
    }
}
