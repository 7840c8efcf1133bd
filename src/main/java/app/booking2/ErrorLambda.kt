/*
 * Forwards a request error to the owner's broadcaster, code first and then message. Variant 0
 * reports it as a request error and any other variant as a failure.
 */
package app.booking2

internal class ErrorLambda(
    private val owner: TerritoryController,
    private val variant: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p0: Any?, p1: Any?) {
        val str = p0 as String
        val int = (p1 as Number).toInt()
        when (variant) {
            0 -> owner.broadcaster.onRequestError(int, str)
            else -> owner.broadcaster.onRequestFailure(int, str)
        }
    }
}
