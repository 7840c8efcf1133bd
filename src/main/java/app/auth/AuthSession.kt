package app.auth

/**
 * The signed-in user's session: token, profile and sign-out (SessionManager).
 */
interface AuthSession
