package io.ralbetia.models.backend.parameters.modules

import io.ralbetia.models.backend.parameters.PServerParameters.Feature
import org.json.JSONObject
import java.io.Serializable

/**
 * Optional extras of a territory; a module absent from the answer is null.
 */
class Modules(json: JSONObject) : Serializable {
    val access: Feature? = json.optJSONObject("access")?.let { Feature(it) }
    val bike: Feature? = json.optJSONObject("bike")?.let { Feature(it) }
}
