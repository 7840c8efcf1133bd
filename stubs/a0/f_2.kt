// Stand-in for a Compose focus state (obfuscated a0.f_2, not served here).
package a0

open class f_2
