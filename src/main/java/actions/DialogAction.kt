package actions

/** What a message dialog's button does when pressed. */
interface DialogAction : () -> Unit
