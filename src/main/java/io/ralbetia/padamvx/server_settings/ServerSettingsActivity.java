/*
 * Lists the configured servers so they can be searched, added, edited, switched to or deleted.
 * onCreate sets the layout, the action bar title, a white-tinted search view, a current-server
 * label and a RecyclerView fed by ServerSettingsAdapter with the server list from the server
 * config. The adapter reports row actions back through the ServerActionsDelegate methods:
 * switching stores the new current server and reloads the app, while deleting removes the server
 * from storage, then refreshes the adapter and the title. showServerDialog opens the add or edit
 * form, and its confirm button is handled by MultiClickListener.
 */
package io.ralbetia.padamvx.server_settings;

import servers.SearchQueryListener;

import app.calendar.MultiClickListener;

import app.screens.BaseActivity;

import app.ui.DialogBuilder;
import app.ui.DialogParams;
import app.ui.Dialog2;

import di.providers.Analytics;

import app.model.CustomServer;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.ralbetia.Ralbetia;
import io.ralbetia.models.frontend.server.PCustomServer;
import io.ralbetia.models.frontend.server.PServer;
import io.ralbetia.padamvx.R;
import io.ralbetia.padamvx.navigation.NavigationExtensionsKt;

import java.util.LinkedHashMap;

public final class ServerSettingsActivity extends BaseActivity implements ServerActionsDelegate {
    public static final int DEFAULT_FLAG = 0;
    public final String screenName = "Activity_SERVER_SETTINGS";
    public final LinkedHashMap cachedViews = new LinkedHashMap();

    public ServerSettingsActivity() {
        super(false, 3);
    }

    /**
     * Looks up a view by id, caching it after the first lookup
     */
    public final View findCachedView(int id) {
        View view = (View) this.cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                this.cachedViews.put(id, view);
            } else {
                return null;
            }
        }
        return view;
    }

    public ServerSettingsAdapter serverAdapter;

    @Override
    public final String getName() {
        return this.screenName;
    }

    /**
     * The title follows the server count in the server config: an empty list gives "There is no
     * servers", three servers give "3 servers", and one gives "1 servers".
     */
    public final void updateActionBarTitle() {
        Analytics analytics = Analytics.INSTANCE;
        if (Analytics.getServerConfig().getServers().isEmpty()) {
            ActionBar supportActionBar = getSupportActionBar();
            supportActionBar.setTitle("There is no servers");
            return;
        }
        ActionBar supportActionBar2 = getSupportActionBar();
        StringBuilder sb = new StringBuilder();
        sb.append(Analytics.getServerConfig().getServers().size());
        sb.append(" servers");
        supportActionBar2.setTitle(sb.toString());
    }

    public final void showServerDialog(final CustomServer customServer) {
        String serverName = (customServer != null)
            ? "Edit"
            : "Add";
        DialogBuilder dialogBuilder = new DialogBuilder(this);
        DialogParams dialogParams = (DialogParams) dialogBuilder.params;
        dialogParams.view = null;
        dialogParams.viewLayoutResId = R.layout.dialog_server;
        // Both buttons get a null listener here; the positive button's real handler is attached
        // after show(), once the dialog and its fields are available.
        dialogBuilder.setPositiveButton(serverName, null);
        dialogBuilder.setNegativeButton("Cancel", null);
        final Dialog2 dialog = dialogBuilder.show();

        View dialogView = dialog.alert.positiveButton;

        ((TextView) dialog.findViewById(R.id.pui_server_name_label)).setText("Server name");
        ((TextView) dialog.findViewById(R.id.pui_server_url_label)).setText("Server URL");

        EditText editText = (EditText) dialog.findViewById(R.id.edit_server_name);
        if (customServer != null) {
            editText.setText(customServer.name);
            ((EditText) dialog.findViewById(R.id.edit_server_url)).setText(customServer.url);
        } else {
            editText.setHint("ex : Toto");
            ((EditText) dialog.findViewById(R.id.edit_server_url)).setText("https://");
        }

        // The handler gets the activity, the edited server (null when adding), the dialog and code
        // 1.
        dialogView.setOnClickListener(new MultiClickListener(this, customServer, dialog, 1));
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_settings);
        updateActionBarTitle();
        ((ImageView) ((SearchView) findCachedView(R.id.edt_search_web)).findViewById(androidx.appcompat.R.id.search_button)).setColorFilter(-1);
        ((ImageView) ((SearchView) findCachedView(R.id.edt_search_web)).findViewById(androidx.appcompat.R.id.search_close_btn)).setColorFilter(-1);
        ((TextView) ((SearchView) findCachedView(R.id.edt_search_web)).findViewById(androidx.appcompat.R.id.search_src_text)).setTextColor(-1);
        ((SearchView) findCachedView(R.id.edt_search_web)).setOnQueryTextListener(new SearchQueryListener(this));

        TextView textView = (TextView) findViewById(R.id.tv_selected_server);
        Analytics analytics = Analytics.INSTANCE;
        // Set once at creation; deleting a server does not refresh this label.
        textView.setText("Current server : " + Analytics.getServerConfig().getCurrentServer().getName());

        this.serverAdapter = new ServerSettingsAdapter(this, this, Analytics.getServerConfig().getServers());
        ((RecyclerView) findCachedView(R.id.item_list)).removeAllViews();
        ((RecyclerView) findCachedView(R.id.item_list)).setLayoutManager(new LinearLayoutManager(this));
        RecyclerView recyclerView = (RecyclerView) findCachedView(R.id.item_list);
        ServerSettingsAdapter serverAdapterViewHolder = this.serverAdapter;
        recyclerView.setAdapter(serverAdapterViewHolder);
        ((FloatingActionButton) findCachedView(R.id.fab_add_server)).setOnClickListener(new com.google.android.material.textfield.a_2(27, this));
    }

    /** The chosen server becomes the app's one, and the app starts again on it. */
    @Override
    public final void onClickSwitchOnServer(PServer server) {
        // Storing comes before reloadAppWithNewServer, which receives only the activity, not the
        // server.
        Ralbetia.INSTANCE.getServerService().setCurrentServer(server);
        NavigationExtensionsKt.reloadAppWithNewServer(this);
    }

    @Override
    public final void onClickDeleteServer(PCustomServer server) {
        Ralbetia.INSTANCE.getServerService().getStorage().remove(server);
        // The adapter is not edited in place; the whole list is read again from the server config
        // after the removal, and the title count is then recomputed.
        this.serverAdapter.updateServerList(Analytics.getServerConfig().getServers());
        updateActionBarTitle();
    }
}
