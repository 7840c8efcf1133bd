// Stand-in for Compose text's TextFieldValue (obfuscated s0.v_2, not served here): the annotated text (a) and its
// selection (b, a TextRange packed in one Long).
package s0

class v_2(@JvmField val a: n0.c_2, @JvmField val b: Long)
