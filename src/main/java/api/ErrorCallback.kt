/*
 * Wraps a three-argument failure callback (message, code, optional JSON) as a function object of
 * the same shape. invoke hands every call to reportError whatever kind is, and reportError then
 * calls the wrapped callback with the same three arguments.
 */
package api

import di.providers.Analytics
import kotlin.jvm.internal.Lambda
import org.json.JSONObject

internal class ErrorCallback(
	val callback: (String, Int, JSONObject?) -> Any?,
	val kind: Int
) : Lambda<Unit>(3), (String, Int, JSONObject?) -> Unit {

	fun reportError(error: String, code: Int, json: JSONObject?) {
		val onFail: (String, Int, JSONObject?) -> Any? = callback
		 when (kind) {
			// Kinds 0 and 1 reset the shared Analytics instance before the callback runs, so the
			// callback sees the reset state; every other kind leaves Analytics untouched.
			0 -> {
				Analytics.instance()
				Analytics.instance().reset()
				onFail.invoke(
					error,
					code,
					json
				)
			}

			1 -> {
				Analytics.instance()
				Analytics.instance().reset()
				onFail.invoke(
					error,
					code,
					json
				)
			}

			2 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}

			3 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}

			4 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}


			5 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}

			6 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}

			7 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}

			8 -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}

			else -> {
				onFail.invoke(
					error,
					code,
					json
				)
			}
		}
	}


	/**
	 * The callback's own return value is discarded, since this function returns Unit.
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


			else -> reportError(
				error,
				code,
				json
			)
		}
	}
}
