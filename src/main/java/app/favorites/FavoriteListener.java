/*
 * Callbacks a favorites row uses to report clicks and label picks.
 */
package app.favorites;

import app.model.PlaceModel;

public interface FavoriteListener {
    void onFavoriteClicked(PlaceModel place, int position, String text);

    void onLabelSelected(String text);
}
