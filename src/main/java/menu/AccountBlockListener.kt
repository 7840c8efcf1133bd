package menu

/** Told of the taps on the account block (ScreenBinder mode 10): the signed-in account, or the sign-in and sign-up links. */
interface AccountBlockListener {
    fun onSignInClicked()

    fun onAccountClicked()

    fun onSignUpClicked()
}
