package app.model

/**
 * The environment a build's servers belong to.
 */
enum class AppEnvironment {
    DEBUG,
    TRAINING,
    PRODUCTION
}
