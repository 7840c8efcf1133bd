/*
 * Replaces a container's content with the account header, showing the customer's name and e-mail.
 */
package io.ralbetia.padamvx.userinfo.account.header

import android.app.Activity
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import io.ralbetia.padamvx.R

/**
 * The account page's header: the customer's full name and e-mail, put into the given container.
 */
class HeaderAccountView(
    activity: Activity,
    container: ConstraintLayout,
    firstName: String?,
    lastName: String?,
    email: String?
) {
    init {
        container.removeAllViews()
        val view = LayoutInflater.from(activity).inflate(R.layout.view_account_display, container, false)
        container.addView(view)
        // Null names are dropped before joining: a first name Ana with no last name gives Ana, and
        // both null give an empty name.
        view.findViewById<TextView>(R.id.tv_account_name).text =
            listOfNotNull(firstName, lastName).joinToString(" ")
        // A null e-mail shows as empty text.
        view.findViewById<TextView>(R.id.tv_account_email).text = email
    }
}
