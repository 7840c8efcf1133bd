/*
 * Inflates the drawer header, makes it the parent's only child, and fills it with an account
 * title, the signed-in user's name, a profile picture and a current-server block. All of this
 * happens once, in the constructor. Afterwards only the name can be refreshed, through
 * updateUserInfo. Title and name colours come from PUIKitToolbox.determineContrastedColor applied
 * to colorPrimary. A tap anywhere on the header is passed to the navigation listener.
 */
package io.ralbetia.padamvx.userinfo.account.header

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import io.ralbetia.Ralbetia
import io.ralbetia.models.backend.PCustomer
import io.ralbetia.ralbetia_android_design_system_module.puiutils.PUIKitToolbox
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.navigation.MenuNavigationListener
import io.ralbetia.padamvx.userinfo.account.profilepic.UserProfilePicView
import io.ralbetia.padamvx.utils.views.CurrentServerView
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.stringTag
import kotlinx.android.synthetic.main.nav_header_main.view.*

class HeaderMenu(val context: Context, private val parent: ViewGroup, private val listener: MenuNavigationListener) {

    // attachToRoot is false because init adds the view to parent by hand.
    private val view = LayoutInflater.from(context).inflate(R.layout.nav_header_main, parent, false)
    private var mUserProfilePicView: UserProfilePicView? = null

    init {
        // Clearing first keeps one header in parent even if a HeaderMenu is built again on the
        // same container.
        parent.removeAllViews()
        parent.addView(view)
        initView()
    }

    private fun initView() {
        initMyAccountTitle()
        initUserName()
        initUserProfilePic()
        initServerName()

        manageOnClickHeader()
    }

    private fun initMyAccountTitle() {
        view.tv_my_account.text = view.context.getString(R.string.LABEL_MY_ACCOUNT_SETTINGS)
        view.tv_my_account.textSize = 14f
        view.tv_my_account.setTextColor(
            PUIKitToolbox.determineContrastedColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
        )
    }

    private fun initUserName() {
        // A missing user, or one that is not a PCustomer, yields null, so the name field is shown
        // empty.
        val user = Ralbetia.user as? PCustomer
        setUserNameText(user?.fullName)
    }

    private fun setUserNameText(name: String?) {
        view.tv_user_name.text = name
        view.tv_user_name.textSize = 16f
        view.tv_user_name.setBoldText()
        view.tv_user_name.setTextColor(
            PUIKitToolbox.determineContrastedColor(
                ContextCompat.getColor(
                    context,
                    R.color.colorPrimary
                )
            )
        )
    }

    private fun initUserProfilePic() {
        val user = Ralbetia.user as? PCustomer
        // With no PCustomer, no picture view is created and mUserProfilePicView stays null.
        if (user != null) {
            mUserProfilePicView =
                UserProfilePicView(view.context, view.block_profile_pic, user.firstName, user.lastName)
        }
    }

    private fun initServerName() {
        // The instance is not kept, so this block cannot be refreshed later.
        CurrentServerView(view.context, view.block_current_server)
    }

    private fun manageOnClickHeader() {
        // The listener gets the tag of the clicked view, which here is the header root.
        view.setOnClickListener { listener.onClickHeader(it.stringTag()) }
    }

    // Only the name is redone. The picture and server block keep the values they had at
    // construction.
    fun updateUserInfo() {
        initUserName()
    }
}
