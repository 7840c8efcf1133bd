// Adapter: the renamed copy of okhttp's Headers.Builder that MultiHolder kind 14 (the request builder) keeps;
// it forwards to the served okhttp3.Headers.Builder.
package headers

import okhttp3.Headers

class HeadersBuilder(kind: Int, unused: Int) {
    @JvmField
    val builder: Headers.Builder = Headers.Builder()

    fun removeAll(name: String): HeadersBuilder {
        builder.removeAll(name)
        return this
    }

    /** Adds without checking the value's characters (the name and value were checked before). */
    fun addLenient(name: String, value: String): HeadersBuilder {
        builder.addUnsafeNonAscii(name, value)
        return this
    }

    fun build(): Headers = builder.build()

    companion object {
        /** Throws as okhttp does for an empty name or a name or value with a character headers can't hold. */
        @JvmStatic
        fun checkNameAndValue(name: String, value: String) {
            Headers.of(name, value)
        }
    }
}
