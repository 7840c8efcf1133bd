/*
 * Binds one favourite-address slot in the favourites list. The icon and title depend only on
 * whether the slot is first, and a click on the icon goes to the FavoriteDelegate. Each bind sets
 * the icon, the title at 14 sp and a new click listener, so a recycled holder keeps nothing from
 * the slot it showed before.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views

import android.view.View
import android.widget.ImageButton
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.models.backend.PPosition
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editfavorites.FavoriteDelegate
import io.ralbetia.utils.stringTag

class FavoritesVH(private val container: View, private val listener: FavoriteDelegate) : RecyclerView.ViewHolder(container) {

    private val TAG = FavoritesVH::class.java.simpleName

    fun bindView(favoriteAddress: PPosition?, position: Int) {
        initFavoriteButton(position)
        initFavoriteTitle(position)
        manageOnClickFavorite(favoriteAddress, position)
    }

    private fun initFavoriteButton(position: Int) {
        // Position 0 gets the first icon and every other position, not only 1, gets the second.
        // The same split decides the title below.
        if (position == 0) {
            container.findViewById<ImageButton>(R.id.btn_favorite).setImageDrawable(container.context.getDrawable(R.drawable.ic_favorite_one))
        } else {
            container.findViewById<ImageButton>(R.id.btn_favorite).setImageDrawable(container.context.getDrawable(R.drawable.ic_favorite_two))
        }
    }

    private fun initFavoriteTitle(position: Int) {
        if (position == 0) {
            container.findViewById<TextView>(R.id.tv_favorite_title).text = container.context.getString(R.string.LABEL_FAVORITE_1)
        } else {
            container.findViewById<TextView>(R.id.tv_favorite_title).text = container.context.getString(R.string.LABEL_FAVORITE_2)
        }

        container.findViewById<TextView>(R.id.tv_favorite_title).textSize = 14F
    }


    private fun manageOnClickFavorite(favoriteAddress: PPosition?, position: Int) {
        container.findViewById<ImageButton>(R.id.btn_favorite).setOnClickListener {
            // A missing favourite and one whose address is null or blank are both sent as null.
            // The delegate therefore gets a PPosition only when its address is non-blank. The
            // position and the clicked view's tag are passed in every case.
            if (favoriteAddress == null) {
                listener.onClickFavorite(null, position, it.stringTag())
            } else {
                if (favoriteAddress.address.isNullOrBlank()) {
                    listener.onClickFavorite(null, position, it.stringTag())
                } else {
                    listener.onClickFavorite(favoriteAddress, position, it.stringTag())
                }
            }
        }
    }
}
