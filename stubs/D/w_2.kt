// Stand-in for a Compose foundation internal (obfuscated D.w_2, not served here) that an effect result refers to.
package D

open class w_2
