// Stand-in for the Phrase SDK's update worker (remote texts; obfuscated x3.a_2, not served here).
package x3

open class a_2
