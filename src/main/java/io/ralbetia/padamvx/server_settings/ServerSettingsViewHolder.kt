/*
 * Shows one server as a RecyclerView row: a header with name and URL that expands and collapses,
 * and a content block with test and switch-on buttons. Client servers also get an environment
 * spinner, and custom servers a delete icon. bindView stores the server, fills the header
 * (collapsed), then the content, and attaches click listeners that capture that server. Tests run
 * through Ralbetia.api.getServiceZone, and their results are applied only while the holder still
 * shows the same server object. Switch-on and delete clicks go to the ServerActionsDelegate.
 */
package io.ralbetia.padamvx.server_settings

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ImageView
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import io.ralbetia.Ralbetia
import io.ralbetia.models.frontend.server.PClientServer
import io.ralbetia.models.frontend.server.PCustomServer
import io.ralbetia.models.frontend.server.PServer
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary
import io.ralbetia.padamvx.R
import io.ralbetia.utils.disable
import io.ralbetia.utils.enable

class ServerSettingsViewHolder(
    val container: View,
    val listener: ServerActionsDelegate
) : RecyclerView.ViewHolder(container) {

    /**
     * Clicking this header block toggles the content block and the URL text together.
     */
    private var headerView: ConstraintLayout = container.findViewById(R.id.block_server_settings_header)
    private var mTitle: TextView = headerView.findViewById(R.id.tv_server_title)
    private var mActiveLabel: TextView = container.findViewById(R.id.tv_active_label)
    private var mTextUrl: TextView = container.findViewById(R.id.tv_server_url)
    private var mLoggedIn: ImageView = container.findViewById(R.id.imageView_user_logged)

    private var contentView: ConstraintLayout = container.findViewById(R.id.block_server_content)
    private var environmentView: ConstraintLayout = container.findViewById(R.id.block_environment)
    private var mSpinnerEnvironment: Spinner = container.findViewById(R.id.spinner_server_environment)

    private var mBtnDelete: ImageView = container.findViewById(R.id.ic_delete)
    /**
     * Both buttons are assigned in the init block below, so they are set before any bind.
     */
    lateinit private var mBtnTest: PUIButtonPrimary
    lateinit private var mBtnSwitchOn: PUIButtonPrimary

    /**
     * This list is kept across binds and rebuilt in initSpinnerEnvironment. Spinner positions
     * index into it.
     */
    private var environmentList: ArrayList<PClientServer.Environment> = ArrayList()
    /**
     * Set only by the spinner's onItemSelected. initNewServer reads it for client servers, so a
     * selection must have fired first.
     */
    lateinit private var environment: PClientServer.Environment

    /**
     * API callbacks compare against this by identity, to tell whether the holder has since been
     * rebound.
     */
    private var boundServer: PServer? = null

    /**
     * Set in bindHeader only for client servers. The spinner listener uses it to build url.
     */
    lateinit private var domain: String
    lateinit private var type: String
    lateinit private var url: String

    init {
        /* init Buttons */
        mBtnTest = container.findViewById(R.id.btn_server_test)
        mBtnSwitchOn = container.findViewById(R.id.btn_server_switch_on)
    }

    /**
     * Builds a fresh server of the same kind. A client server takes the spinner's current
     * environment rather than its own. Any other PServer subtype leaves newServer null, and the !!
     * then throws.
     */
    internal fun initNewServer(server: PServer): PServer {
        var newServer: PServer? = null
        when (server) {
            is PClientServer -> {
                newServer = PClientServer(server.name, server.domain, environment)
            }
            is PCustomServer -> {
                newServer = PCustomServer(server.name, server.url)
            }
        }
        return newServer!!
    }

    /********   BIND   ********/

    fun bindView(server: PServer) {
        // Stored before anything else, so callbacks from a test started under an earlier bind no
        // longer match.
        boundServer = server
        bindHeader(server)
        bindContent(server)
    }

    private fun bindHeader(server: PServer) {
        when (server) {
            is PClientServer -> {
                domain = server.domain
            }
        }
        mTitle.text = server.name

        mTextUrl.text = server.URL

        // Every bind starts collapsed, so a recycled holder does not keep a previous row's
        // expanded state.
        hideContentView()

        manageOnClickHeaderView()
    }

    private fun bindContent(server: PServer) {
        // Resets the buttons to TEST enabled and SWITCH ON disabled. The type-specific setup that
        // follows may override this.
        initServerButtonsDefaultView()
        when (server) {
            is PClientServer -> {
                initClientServerView()
            }
            is PCustomServer -> {
                initCustomServerView(server)
            }
        }

        // Listeners are replaced on each bind, so clicks act on this server and not on one bound
        // earlier.
        manageOnClickServerButtons(server)
    }

    /********   HEADERS   ********/

    private fun initClientServerView() {
        initSpinnerEnvironment()

        // No delete for Client Servers
        hideDeleteButton()
    }

    private fun initCustomServerView(customServer: PCustomServer) {
        hideSpinnerEnvironment()

        // The current server is matched by name. A match gets the current-server button state with
        // no delete icon; any other custom server can be deleted.
        if (customServer.name == Ralbetia.serverService.currentServer.name) {
            initCurrentServerButtonsView()
        } else {
            enableDeleteMode(customServer)
        }
    }

    fun showActiveMode() {
        mActiveLabel.visibility = View.VISIBLE
        mLoggedIn.visibility = View.VISIBLE
    }

    fun hideActiveMode() {
        mActiveLabel.visibility = View.GONE
        mLoggedIn.visibility = View.GONE
    }

    /********   CONTENT   ********/

    private fun showContentView() {
        contentView.visibility = View.VISIBLE
        mTextUrl.visibility = View.VISIBLE
    }

    private fun hideContentView() {
        contentView.visibility = View.GONE
        mTextUrl.visibility = View.GONE
    }

    /********   SPINNER ENVIRONMENT   ********/

    private fun showSpinnerEnvironment() {
        environmentView.visibility = View.VISIBLE
    }

    private fun hideSpinnerEnvironment() {
        environmentView.visibility = View.GONE
    }

    private fun initSpinnerEnvironment() {
        showSpinnerEnvironment()

        // Clearing every enum value and re-adding them leaves each value exactly once, in enum
        // order, however many binds came before.
        environmentList.removeAll(PClientServer.Environment.values())
        for (environment in PClientServer.Environment.values()) {
            environmentList.add(environment)
        }

        val environmentAdapter = ArrayAdapter(container.context, R.layout.ralbetia_spinner_text, environmentList)
        mSpinnerEnvironment.adapter = environmentAdapter
        // Preselects the environment of Ralbetia.server when that is a client server, otherwise
        // the first entry.
        mSpinnerEnvironment.setSelection(environmentList.indexOf((Ralbetia.server as? PClientServer)?.environment ?: environmentList[0]))

        manageOnEnvironmentSelected()
    }

    /********   BUTTONS   ********/

    private fun initCurrentServerButtonsView() {
        // In the current-server state, both buttons are disabled, delete is hidden, and the test
        // button reads Current.
        disableTestButton()
        disableSwitchOnButton()
        hideDeleteButton()

        mBtnTest.setText("Current")
    }

    private fun initServerButtonsDefaultView() {
        initTestButtonDefaultView()
        initSwitchOnButtonDefaultView()
    }

    private fun initSwitchOnButtonDefaultView() {
        mBtnSwitchOn.setText("SWITCH ON")
        disableSwitchOnButton()
    }

    private fun initTestButtonDefaultView() {
        mBtnTest.setText("TEST")
        enableTestButton()
    }

    private fun enableTestButton() {
        mBtnTest.enable()
        // Enabled test uses the primary tint. Disabled test uses the success tint, which the
        // available state relies on.
        mBtnTest.backgroundTintList = ContextCompat.getColorStateList(container.context, R.color.colorPrimary)
    }

    private fun disableTestButton() {
        mBtnTest.disable()
        mBtnTest.backgroundTintList = ContextCompat.getColorStateList(container.context, R.color.colorSuccessDialog)
    }

    private fun enableSwitchOnButton() {
        mBtnSwitchOn.enable()
        mBtnSwitchOn.backgroundTintList = ContextCompat.getColorStateList(container.context, R.color.colorSuccessDialog)
    }

    private fun disableSwitchOnButton() {
        mBtnSwitchOn.disable()
        mBtnSwitchOn.backgroundTintList = ContextCompat.getColorStateList(container.context, R.color.colorGrayExtraLight)
    }

    /**
     * Called for a successful test: the test button shows the check and is disabled, and switch-on
     * becomes usable.
     */
    fun initServerAvailableView() {
        mBtnTest.setText("✓ AVAILABLE")
        disableTestButton()
        enableSwitchOnButton()
    }

    fun initServerNotAvailableView() {
        mBtnTest.setText("x TEST AGAIN")
        enableTestButton()
        disableSwitchOnButton()
        // This must come after enableTestButton, which would otherwise leave the primary tint.
        mBtnTest.backgroundTintList = ContextCompat.getColorStateList(container.context, R.color.colorWarningDark)
    }

    internal fun initServerTestingView() {
        mBtnTest.setText("TESTING...")
        disableTestButton()
        // Overrides the success tint set by disableTestButton, so a running test keeps the primary
        // color.
        mBtnTest.backgroundTintList = ContextCompat.getColorStateList(container.context, R.color.colorPrimary)
    }

    /********   DELETE   ********/

    private fun enableDeleteMode(customServer: PCustomServer) {
        showDeleteButton()

        manageOnClickDeleteButton(customServer)
    }

    private fun showDeleteButton() {
        mBtnDelete.visibility = View.VISIBLE
    }

    private fun hideDeleteButton() {
        mBtnDelete.visibility = View.GONE
    }

    /********   HANDLE CLICKS   ********/

    private fun manageOnClickHeaderView() {
        headerView.setOnClickListener {
            // The block collapses only when both parts are visible; any other mix expands.
            if (contentView.visibility == View.VISIBLE &&
                mTextUrl.visibility == View.VISIBLE
            ) {
                hideContentView()
            } else {
                showContentView()
            }
        }
    }

    private fun manageOnEnvironmentSelected() {
        mSpinnerEnvironment.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The adapter was built from environmentList, so the position maps straight to the
                // same entry.
                environment = environmentList[position]

                type = environment.value
                url = "https://$type.$domain"
                mTextUrl.text = url

                // Each selection re-decides the buttons. Matching the current server's URL gives
                // the current-server state; anything else resets to default and clears any earlier
                // test result.
                if (Ralbetia.serverService.currentServer.URL == url) {
                    initCurrentServerButtonsView()
                } else {
                    initServerButtonsDefaultView()
                }
            }

        }
    }

    private fun manageOnClickServerButtons(server: PServer) {
        manageOnClickTestButton(server)
        manageOnClickSwitchOnButton(server)
    }

    private fun manageOnClickTestButton(serverToTest: PServer) {
        mBtnTest.setOnClickListener {
            initServerTestingView()

            // The server is built at click time, so a client server is tested with the environment
            // selected right now.
            Ralbetia.api.getServiceZone(
                initNewServer(serverToTest),
                {
                    // If the holder was rebound to another server object while the request ran,
                    // the result is dropped so it cannot mark the wrong row.
                    if (boundServer === serverToTest) {
                        initServerAvailableView()
                    }
                },
                { error: String, i: Int ->
                    if (boundServer === serverToTest) {
                        initServerNotAvailableView()
                    }
                }
            )
        }
    }

    private fun manageOnClickSwitchOnButton(serverToSet: PServer) {
        mBtnSwitchOn.setOnClickListener {
            // The delegate receives a new server object carrying the selected environment, not the
            // bound instance.
            listener.onClickSwitchOnServer(initNewServer(serverToSet))
        }
    }

    private fun manageOnClickDeleteButton(serverToDelete: PCustomServer) {
        mBtnDelete.setOnClickListener {
            // Unlike switch-on, the delete click passes the bound object itself.
            listener.onClickDeleteServer(serverToDelete)
        }
    }
}
