package app.screens

import android.os.Bundle
import io.ralbetia.Ralbetia
import io.ralbetia.managers.parameters.ParametersManager
import io.ralbetia.padamvx.navigation.nodes.ActivityNode
import io.ralbetia.padamvx.navigation.startOver

/**
 * Base of the app's screens: an ActivityNode (title from Nodes by name, up arrow, "extra-hashmap"
 * data) that goes back through the splash screen when it needs a signed-in user and there is
 * none, or needs the server's parameters and they are not loaded.
 */
abstract class BaseActivity(
    val requireLogin: Boolean = false,
    val requireDataLoad: Boolean = true
) : ActivityNode() {

    /**
     * The form that callers compiled against Kotlin's default arguments use: each bit of mask
     * that is set leaves that argument at its default (1 requireLogin, 2 requireDataLoad), and
     * an argument that is given takes value.
     */
    constructor(value: Boolean, mask: Int) : this(
        if (mask and 1 != 0) false else value,
        if (mask and 2 != 0) true else value
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val missingLogin = requireLogin && Ralbetia.token == null
        val missingData = requireDataLoad && ParametersManager.getTerritoryParameters().isEmpty()
        if (missingLogin || missingData) {
            startOver()
            finish()
        }
    }

    fun getExtrasMap(): HashMap<String, Any?>? = intent.getSerializableExtra(EXTRA_HASHMAP) as? HashMap<String, Any?>

    fun setToolbarTitle(title: String) {
        this.title = title
    }
}
