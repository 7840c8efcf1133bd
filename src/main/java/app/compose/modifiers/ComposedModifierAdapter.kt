/*
 * Turns one three-argument call into one of two jobs, chosen by `kind`. For kinds 0 to 2, `invoke`
 * treats the arguments as a modifier, a host cast to `H.x_2` and an unused number, and
 * `composedModifier` returns a modifier built around `callback`. For any other kind, the arguments
 * are an error message, a numeric code and an optional JSON response, and `handleError` passes the
 * callback either a reason string or a one-entry map. Kinds 0 and 1 read a value from the composer
 * with `x()` and create and store a new one with `X` only when that read gives `H.j_2.a`.
 */
package app.compose.modifiers

import app.model.ErrorResponse
import app.model.Itinerary
import java.util.HashMap
import org.json.JSONException
import org.json.JSONObject

class ComposedModifierAdapter(
    val kind: Int,
    val callback: (Any?) -> Unit,
) : (Any?, Any?, Any?) -> Any? {

    fun composedModifier(modifier: T.l_2, host: H.k_2): T.l_2 {
        val empty = H.j_2.a
        // Every branch closes each `O` call it makes with one `p(false)` before returning, so
        // kinds 0 and 1 call `p(false)` twice and the other kinds once.
        when (kind) {
            0 -> {
                val composer = host as H.x_2
                composer.O(514408810)
                composer.O(-3687241)
                var remembered = composer.x()
                // The comparison is by identity, so a new holder is built, given `V.i_2.a` and
                // passed to `X` only when `x()` returns that exact object. Otherwise the object
                // `x()` returned is cast and reused.
                if (remembered === empty) {
                    val holder = V.b_2()
                    remembered = holder
                    holder.a = V.i_2.a
                    composer.X(remembered)
                }
                composer.p(false)
                val holder = remembered as V.b_2
                val result = modifier.q(V.d_2(holder, callback))
                composer.p(false)
                return result
            }
            1 -> {
                val composer = host as H.x_2
                composer.O(-610209312)
                composer.O(-3687241)
                var remembered = composer.x()
                if (remembered === empty) {
                    // Same read-or-create step as kind 0, but the created value comes from
                    // `H.M0_2.a(null, H.Q0_2.a)` and is later cast to `H.g0_2`.
                    remembered = H.M0_2.a(null, H.Q0_2.a)
                    composer.X(remembered)
                }
                composer.p(false)
                val state = remembered as H.g0_2
                val inner = w.f_2(state, 15, callback)
                val wrapped = W.c_2(inner)
                composer.p(false)
                return wrapped
            }
            else -> {
                val composer = host as H.x_2
                composer.O(852055484)
                val element = e0.d_2(callback)
                composer.p(false)
                return element
            }
        }
    }

    fun handleError(error: String, code: Int, response: JSONObject?) {
        when (kind) {
            3 -> {
                // With a response like {"extra":{"reason":"x"}}, the callback gets "x". If "extra"
                // or "reason" is missing, the `JSONException` is printed and control falls through
                // to pass the raw `error` instead.
                if (response != null) {
                    try {
                        val reason = response.getJSONObject("extra").getString("reason")
                        callback.invoke(reason)
                        return
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                callback.invoke(error)
                return
            }
            4 -> {
                // The callback gets a map with exactly one entry: a newly built `Itinerary` key
                // mapped to an `ErrorResponse` that carries the message and the code.
                val map = HashMap<Itinerary, ErrorResponse>()
                val errorResponse = ErrorResponse()
                errorResponse.message = error
                errorResponse.code = code
                map[Itinerary()] = errorResponse
                callback.invoke(map)
                return
            }
            else -> {
                if (response != null) {
                    try {
                        val reason = response.getJSONObject("extra").getString("reason")
                        callback.invoke(reason)
                        return
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }
                callback.invoke(error)
                return
            }
        }
    }

    override operator fun invoke(first: Any?, second: Any?, third: Any?): Any? {
        when (kind) {
            0, 1, 2 -> {
                val modifier = first as T.l_2
                val host = second as H.k_2
                (third as Number).toInt()
                return composedModifier(modifier, host)
            }
            else -> {
                // The second argument must be a `Number` and the third must be null or a
                // `JSONObject`, or the casts throw.
                handleError(first as String, (second as Number).toInt(), third as JSONObject?)
                return Unit
            }
        }
    }
}
