/*
 * Adapts a two-argument failure callback (message, code) to the three-argument shape that also
 * takes an optional JSONObject. invoke hands every call to reportError whatever kind is.
 * reportError then passes five arguments to o0_2.x: the message, the literal tag "error", the
 * code, the callback and the message again. It does this the same way for kinds 0 through 28 and
 * for any other kind. The JSON argument is accepted only to fit the function type and is never
 * read, so anything carried in it does not reach the callback.
 */
package api

import com.onesignal.o0_2
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

/**
 * kind only selects a branch, and no branch differs, so any integer, negative ones included, gives
 * the same outcome.
 */
internal class ErrorReporter(
	val callback: (String, Int) -> Any?,

	val kind: Int
) : Lambda<Unit>(3), (String, Int, JSONObject?) -> Unit {

	fun reportError(error: String, code: Int, json: JSONObject?) {
		// The callback is not called directly here; it is handed to o0_2.x together with the code.
		val onFail: (String, Int) -> Any? = callback
		 when (kind) {
			0 -> {
				// The message is passed twice, as the first and the last argument, so changing
				// either position changes what o0_2.x receives.
				o0_2.x(error, "error", code, onFail, error)
			}

			1 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			2 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			3 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			4 -> {
				o0_2.x(error, "error", code, onFail, error)
			}


			5 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			6 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			7 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			8 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			9 -> {
				o0_2.x(error, "error", code, onFail, error)
			}


			10 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			11 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			12 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			13 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			14 -> {
				o0_2.x(error, "error", code, onFail, error)
			}


			15 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			16 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			17 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			18 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			19 -> {
				o0_2.x(error, "error", code, onFail, error)
			}


			20 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			21 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			22 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			23 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			24 -> {
				o0_2.x(error, "error", code, onFail, error)
			}


			25 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			26 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			27 -> {
				o0_2.x(error, "error", code, onFail, error)
			}

			28 -> {
				o0_2.x(error, "error", code, onFail, error)
			}


			else -> {
				// Kinds below 0 or above 28 land here and behave exactly like the numbered
				// branches.
				o0_2.x(error, "error", code, onFail, error)
			}
		}
	}


	/**
	 * Returns Unit whatever happens inside, and any exception thrown by o0_2.x propagates to
	 * whoever invoked this function.
	 */
	override fun invoke(error: String, code: Int, json: JSONObject?) {
		when (kind) {
			0 -> reportError(
				error,
				code,
				json
			)

			1 -> reportError(
				error,
				code,
				json
			)

			2 -> reportError(
				error,
				code,
				json
			)

			3 -> reportError(
				error,
				code,
				json
			)

			4 -> reportError(
				error,
				code,
				json
			)


			5 -> reportError(
				error,
				code,
				json
			)

			6 -> reportError(
				error,
				code,
				json
			)

			7 -> reportError(
				error,
				code,
				json
			)

			8 -> reportError(
				error,
				code,
				json
			)

			9 -> reportError(
				error,
				code,
				json
			)


			10 -> reportError(
				error,
				code,
				json
			)

			11 -> reportError(
				error,
				code,
				json
			)

			12 -> reportError(
				error,
				code,
				json
			)

			13 -> reportError(
				error,
				code,
				json
			)

			14 -> reportError(
				error,
				code,
				json
			)


			15 -> reportError(
				error,
				code,
				json
			)

			16 -> reportError(
				error,
				code,
				json
			)

			17 -> reportError(
				error,
				code,
				json
			)

			18 -> reportError(
				error,
				code,
				json
			)

			19 -> reportError(
				error,
				code,
				json
			)


			20 -> reportError(
				error,
				code,
				json
			)

			21 -> reportError(
				error,
				code,
				json
			)

			22 -> reportError(
				error,
				code,
				json
			)

			23 -> reportError(
				error,
				code,
				json
			)

			24 -> reportError(
				error,
				code,
				json
			)


			25 -> reportError(
				error,
				code,
				json
			)

			26 -> reportError(
				error,
				code,
				json
			)

			27 -> reportError(
				error,
				code,
				json
			)

			28 -> reportError(
				error,
				code,
				json
			)


			else -> reportError(
				error,
				code,
				json
			)
		}
	}
}
