package nodesdisplay

import android.widget.CompoundButton
import io.ralbetia.padamvx.App

/**
 * The map settings' switch: stores whether the stops are shown on the map.
 */
class NodesDisplayListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        App.ralbetiaStorage.preferences.edit().putBoolean("app_user_map_settings_nodes_display", isChecked).apply()
    }
}
