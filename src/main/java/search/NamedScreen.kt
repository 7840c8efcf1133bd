package search

/**
 * A screen known by its name (the name analytics and the registries use).
 */
interface NamedScreen {
    val name: String
}
