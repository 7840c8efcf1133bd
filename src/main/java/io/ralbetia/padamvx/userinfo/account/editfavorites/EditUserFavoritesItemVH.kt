/*
 * Binds one row of the favorite-address list from a nullable PPosition and its adapter position.
 * bindView picks an icon by position, then either fills the title and address block or shows an
 * add-address prompt. It also tints the trailing arrow and installs a click listener. Row 0 gets
 * the first favorite icon and label, and any other position gets the second. Taps go to the
 * FavoriteDelegate given at construction, with the row position and the view's stringTag.
 */
package io.ralbetia.padamvx.userinfo.account.editfavorites

import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.models.backend.PPosition
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.bookingsearch.dateandtime.getColorCompat
import io.ralbetia.utils.Toolbox
import io.ralbetia.utils.hide
import io.ralbetia.utils.setBoldText
import io.ralbetia.utils.show
import io.ralbetia.utils.stringTag

/**
 * Both visibility states are set on every bind, so a recycled holder never keeps the previous
 * row's layout.
 */
class EditUserFavoritesItemVH(
    private val container: View,
    private val listener: FavoriteDelegate
) : RecyclerView.ViewHolder(container) {

    private val TAG = EditUserFavoritesItemVH::class.java.simpleName

    fun bindView(
        favoriteAddress: PPosition?,
        position: Int
    ) {
        // The icon depends only on position, so it is set before the null check and shows in both
        // the filled and empty cases.
        initFavoriteIcon(position)
        // A null favorite means an empty slot: for example, position 1 with null shows the second
        // icon and the add-address text, with no title.
        if (favoriteAddress == null) {
            initAddAddress()
            showAddAddress()
        } else {
            initFavoriteTitle(position)
            initFavoriteAddress(favoriteAddress.address)
            showFavorite()
        }
        initGoArrow()
        // This listener captures this bind's favorite and position and replaces any listener left
        // from an earlier bind.
        manageOnClickFavorite(favoriteAddress, position)
    }

    /**
     * Position 0 maps to ic_favorite_one and any other index to ic_favorite_two.
     */
    private fun initFavoriteIcon(position: Int) =
        if (position == 0) container.findViewById<AppCompatImageView>(R.id.imageView_favorite)
            .setImageDrawable(container.context.getDrawable(R.drawable.ic_favorite_one))
        else
            container.findViewById<AppCompatImageView>(R.id.imageView_favorite)
                .setImageDrawable(container.context.getDrawable(R.drawable.ic_favorite_two))

    private fun initFavoriteTitle(position: Int) {
        if (position == 0) container.findViewById<TextView>(R.id.tv_favorite_title).text =
            container.context.getString(R.string.LABEL_FAVORITE_1)
        else container.findViewById<TextView>(R.id.tv_favorite_title).text =
            container.context.getString(R.string.LABEL_FAVORITE_2)

        container.findViewById<TextView>(R.id.tv_favorite_title).textSize = 14f
    }

    private fun initFavoriteAddress(address: String?) {
        // A null address sets null text, which the TextView shows as empty.
        container.findViewById<TextView>(R.id.tv_favorite_address).text = address
        container.findViewById<TextView>(R.id.tv_favorite_address).textSize = 16f
        container.findViewById<TextView>(R.id.tv_favorite_address)
            .setTextColor(container.context.getColorCompat(R.color.browser_actions_text_color))
    }

    private fun initAddAddress() {
        container.findViewById<TextView>(R.id.tv_favorite_to_add).text =
            container.context.getString(R.string.LABEL_ADD_ADDRESS)
        container.findViewById<TextView>(R.id.tv_favorite_to_add).setBoldText()
        container.findViewById<TextView>(R.id.tv_favorite_to_add).textSize = 16f
        container.findViewById<TextView>(R.id.tv_favorite_to_add)
            .setTextColor(
                container.context.getColorCompat(R.color.browser_actions_text_color)
            )
    }

    private fun initGoArrow() {
        val iconChevron = Toolbox.tint(
            container.context,
            R.drawable.ic_arrow_thick,
            R.color.colorLightGrey
        )
        container.findViewById<AppCompatImageView>(R.id.imageView_go_arrow)
            .setImageDrawable(iconChevron)
    }

    /**
     * showFavorite and showAddAddress mirror each other, so exactly one of the two views is left
     * visible.
     */
    private fun showFavorite() {
        container.findViewById<TextView>(R.id.tv_favorite_to_add).hide()
        container.findViewById<ConstraintLayout>(R.id.block_favorite_set).show()
    }

    private fun showAddAddress() {
        container.findViewById<ConstraintLayout>(R.id.block_favorite_set).hide()
        container.findViewById<TextView>(R.id.tv_favorite_to_add).show()
    }

    // A favorite without a usable address is reported as empty
    private fun manageOnClickFavorite(favoriteAddress: PPosition?, position: Int) {
        container.setOnClickListener {
            // The tag is read from the clicked view at click time, not at bind time.
            if (favoriteAddress == null) listener.onClickFavorite(null, position, it.stringTag())
            else if (favoriteAddress.address.isNullOrBlank())
                listener.onClickFavorite(null, position, it.stringTag())
            else listener.onClickFavorite(favoriteAddress, position, it.stringTag())
        }
    }
}
