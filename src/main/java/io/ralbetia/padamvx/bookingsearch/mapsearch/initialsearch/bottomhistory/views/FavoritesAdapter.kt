/*
 * Fills the favourite shortcut rows of the home sheet from one PFavorites object. Each created
 * holder gets the shared FavoriteDelegate, and each bind hands the holder its slot's favourite and
 * its row position.
 */
package io.ralbetia.padamvx.bookingsearch.mapsearch.initialsearch.bottomhistory.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.ralbetia.models.backend.PFavorites
import io.ralbetia.padamvx.R
import io.ralbetia.padamvx.userinfo.account.editfavorites.FavoriteDelegate

/**
 * The two favorite slots, home then office, shown even when empty.
 */
class FavoritesAdapter(
    private val context: Context,
    private val favorites: PFavorites,
    private val listener: FavoriteDelegate
) : RecyclerView.Adapter<FavoritesVH>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FavoritesVH(LayoutInflater.from(context).inflate(R.layout.item_favorite_shortcut, parent, false), listener)

    override fun getItemCount() = 2

    override fun onBindViewHolder(holder: FavoritesVH, position: Int) {
        // Position 0 binds home and position 1 binds office. With a count fixed at 2, no other
        // position is ever bound.
        holder.bindView(if (position == 0) favorites.home else favorites.office, position)
    }
}
