package io.ralbetia.padamvx.utils.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import io.ralbetia.Ralbetia
import io.ralbetia.models.frontend.server.PClientServer
import io.ralbetia.padamvx.R
import io.ralbetia.ralbetia_android_design_system_module.puitextview.PUITextviewTag
import io.ralbetia.utils.remove

/**
 * The name of the server the app talks to, as a tag; hidden when it is a production server.
 */
class CurrentServerView(context: Context, private val parent: ViewGroup) {

    init {
        val server = Ralbetia.server
        if (server is PClientServer && server.environment == PClientServer.Environment.PRODUCTION) {
            parent.remove()
        } else {
            val view = LayoutInflater.from(context).inflate(R.layout.pass_card_server_tag, parent, true)
            view.findViewById<PUITextviewTag>(R.id.tv_current_server_name).text = server.name
        }
    }
}
