/*
 * Callback contract through which favorite rows report taps to their host.
 */
package io.ralbetia.padamvx.userinfo.account.editfavorites

import io.ralbetia.models.backend.PPosition

interface FavoriteDelegate {

    fun onClickFavorite(favorite: PPosition?, position: Int, fieldTag: String)

    fun onClickSettingsFavorite(fieldTag: String) {}
}
