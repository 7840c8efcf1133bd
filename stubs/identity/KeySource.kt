// Stand-in for a library's three-part key (library internals of MultiLambda kind 24, which hashes it).
package identity

class KeySource(@JvmField val primary: String?, @JvmField val secondary: String?, @JvmField val tertiary: String?)
