package io.ralbetia.padamvx.userinfo.account.profilepic

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import io.ralbetia.padamvx.R

/**
 * The user's badge: the initials of the first and last names, in place of the parent's content.
 */
class UserProfilePicView(context: Context, parent: ViewGroup, firstName: String?, lastName: String?) {

    init {
        parent.removeAllViews()
        val view = LayoutInflater.from(context).inflate(R.layout.view_profile_picture, parent, true)
        val initials = listOfNotNull(firstName, lastName).mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }.joinToString("")
        view.findViewById<TextView>(R.id.tv_profile_pic).text = initials
    }
}
