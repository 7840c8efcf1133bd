package json

import app.model2.RideModel
import org.json.JSONArray

/** The models as a JSON array of their JSON objects, in order. */
fun List<RideModel>.toJSONArray(): JSONArray = JSONArray(map { it.toJson() })
