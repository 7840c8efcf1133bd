// Stand-ins for a library's value source and its mapped view (library internals of PassengerResponseHandler
// kind 5; the library is not served here): MappedSource hands each value of the source through the mapper.
package sources

interface Source {
    fun get(): Any?
}

class MappedSource(@JvmField val source: Source, @JvmField val mapper: (Any?) -> Any?) : Source {
    override fun get(): Any? = mapper(source.get())
}
