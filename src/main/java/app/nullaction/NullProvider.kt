/*
 * A singleton zero-argument function that always returns null.
 */
package app.nullaction

object NullProvider : () -> Any? {

    override fun invoke(): Any? {
        return null
    }

}
