/*
 * A no-argument callback bound to a ConsentPresenter. Invoking it calls
 * formularElementValueDidChange on that presenter and returns its result; type is stored but not
 * read here.
 */
package app.formular.ui

import callbacks.ActionCallback
import kotlin.jvm.internal.FunctionReferenceImpl

internal class FormularChangeAction(
    val type: Int,
    target: ConsentPresenter
) : FunctionReferenceImpl(
    0,
    target,
    ConsentPresenter::class.java,
    "formularElementValueDidChange",
    "formularElementValueDidChange()V",
    0
), ActionCallback {

    override fun invoke(): Any? {
        return (receiver as ConsentPresenter).formularElementValueDidChange()
    }
}
