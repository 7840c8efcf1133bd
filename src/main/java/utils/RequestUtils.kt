package utils

import app.model.Itinerary
import app.model.Ticket
import org.json.JSONArray
import org.json.JSONObject

/** The number of equipment items asked for: the count set on each equipment type, summed. */
fun List<Itinerary>.itemCount(): Int = sumOf { it.sequence }

/** The number of passengers the tickets stand for: each ticket's quantity, summed. */
fun List<Ticket>.totalCount(): Int = sumOf { it.quantity }

/** A request-body copy of the map with string keys, nested JSON turned into maps and lists. */
fun Map<*, *>.javify(): HashMap<String, Any?> {
    val copy = HashMap<String, Any?>()
    for ((key, value) in this) copy[key.toString()] = javifyValue(value)
    return copy
}

private fun javifyValue(value: Any?): Any? = when (value) {
    is Map<*, *> -> value.javify()
    is JSONObject -> value.keys().asSequence().associateWith { javifyValue(value.opt(it)) }.toMap(HashMap())
    is JSONArray -> (0 until value.length()).map { javifyValue(value.opt(it)) }
    JSONObject.NULL -> null
    else -> value
}
