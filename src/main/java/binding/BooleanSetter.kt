package binding

/** A form row's bound value: the field of the form that the row reads and writes. */
interface BooleanSetter {
    fun get(): Any?

    fun set(value: Any?)
}
