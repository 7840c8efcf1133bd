package io.ralbetia.padamvx.phoneverification

/** Told when the user validates the SMS code typed in the code block. */
interface CodeValidationDelegate {
    fun onClickValidateCode(code: String)
}
