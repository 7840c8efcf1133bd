package servers;

import androidx.appcompat.widget.SearchView;

import io.ralbetia.padamvx.server_settings.ServerSettingsActivity;

/**
 * The server settings' search field: the list keeps the servers whose name holds the text typed.
 */
public final class SearchQueryListener implements SearchView.OnQueryTextListener {
    public final ServerSettingsActivity activity;

    public SearchQueryListener(ServerSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        this.activity.serverAdapter.getFilter().filter(query);
        return false;
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        this.activity.serverAdapter.getFilter().filter(newText);
        return false;
    }
}
