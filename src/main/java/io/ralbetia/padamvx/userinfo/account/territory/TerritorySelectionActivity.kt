package io.ralbetia.padamvx.userinfo.account.territory

import android.os.Bundle
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.screens.BaseActivity
import app.ui.holder.ScreenHolder
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.R
import io.ralbetia.ralbetia_android_design_system_module.pui2.puibutton.PUIButtonPrimary

/**
 * Lists the server's territories (get-parameters' locals) by name under the current one; a tapped
 * row becomes the chosen one (MultiClickListener mode 2) and the validate button stores it and
 * reloads the app on it (ValidateClickListener).
 */
class TerritorySelectionActivity : BaseActivity(false, false) {

    override val name: String = "Activty_TERRITORY_SELECTION"

    lateinit var mAdapter: TerritoryAdapter

    lateinit var mTerritoryThumbnailView: ScreenHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_territory_selection)

        val territories = LinkedHashMap<String, String>()
        for (territory in ParametersManager.getTerritoryParameters()) {
            territories[territory.geography.areaName] = territory.territoryKey ?: territory.geography.areaName
        }
        mTerritoryThumbnailView = ScreenHolder(this, findViewById<LinearLayout>(R.id.block_territory_thumbnail),
            ParametersManager.currentTerritoryParams.geography.areaName, null)

        mAdapter = TerritoryAdapter(this, territories)
        val list = findViewById<RecyclerView>(R.id.rv_territories)
        list.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        list.adapter = mAdapter

        findViewById<PUIButtonPrimary>(R.id.btn_validate_territory).isEnabled = false
    }
}
