/*
 * Parses a response body on the thread it is posted to and passes the outcome to the success or
 * failure callback. The constructor used sets the mode. With a Response, it builds an ImageItem
 * from an object with id and img fields; with a results holder, it builds a PlaceModel list from a
 * predictions array. Each mode also stores the parsed JSONObject in jsonResponse.
 */
package app.checkout

import android.graphics.BitmapFactory
import android.util.Base64
import app.booking2.PlaceType
import app.model.ImageItem
import app.model.PlaceModel
import app.util.text.StringUtils
import kotlin.jvm.internal.Ref
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject

internal class JsonResponseTask : Runnable {
  /**
   * Holds an okhttp Response in mode 0 and the results holder in mode 1; run casts it back
   * according to mode.
   */
  private val response: Any

  /**
   * Stored untyped because the two modes take failure callbacks with different numbers of
   * arguments.
   */
  private val failure: Function<Unit>

  private val success: (Any?) -> Unit
  private val jsonResponse: Ref.ObjectRef<Any?>
  private val json: String
  private val mode: Int

  @Suppress("UNCHECKED_CAST")
  override fun run() {
    when (mode) {
      0 -> {
        val result = response as Response
        val onFailure = failure as (String, Int) -> Unit
        val code = result.code()
        // Only codes 200 to 206 are parsed; for example, 204 is parsed, and 207 goes to failure
        // with the response message.
        if (200 <= code && code < 207) {
          // Built before the try; a body that is not a JSON object goes to failure with the code.
          val jsonObject = try {
            JSONObject(json)
          } catch (e: JSONException) {
            onFailure(e.toString(), code)
            return
          }
          jsonResponse.element = jsonObject
          val item = ImageItem()

          try {
            item.json = jsonObject
            // a field that fails to parse is recorded in the item's errors and left empty
            val id: String? = try {
              if (!jsonObject.isNull("id")) jsonObject.getString("id") else null
            } catch (e: JSONException) {
              item.errors.put("id", e.toString())
              null
            }
            // A missing, null or unreadable id leaves the title empty.
            item.title = id ?: ""

            var image: String? = null
            try {
              if (!jsonObject.isNull("img")) {
                image = jsonObject.getString("img")
              }
            } catch (e: JSONException) {
              item.errors.put("img", e.toString())
            }

            if (image != null) {
              // The JPEG data URL prefix is removed before decoding; a payload without it is
              // decoded as it is.
              val bytes: ByteArray = Base64.decode(StringUtils.replace(image, "data:image/jpeg;base64,", ""), 0)
              item.image = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            }
          } catch (e: JSONException) {
            e.printStackTrace()
          }
          // Reached whenever the body parsed as an object, even if some fields failed.
          success(item)
        } else {
          onFailure(result.message(), code)
        }
      }
      else -> {
        val results = response as Ref.ObjectRef<Any?>
        val onFailure = failure as (String) -> Unit

        try {
          val jsonObject = JSONObject(json)
          jsonResponse.element = jsonObject
          val predictions = jsonObject.getJSONArray("predictions")
          // The list goes into the holder before it is filled. If a later prediction lacks
          // place_id, the holder keeps the entries built so far while failure is called.
          results.element = ArrayList<PlaceModel>(predictions.length())
          for (i in 0 until predictions.length()) {
            val prediction = predictions.getJSONObject(i)
            val placeId = prediction.getString("place_id")
            val description = prediction.getString("description")
            val place = JSONObject()
            place.put("position_type", PlaceType.GOOGLE)
            place.put("address", description)
            place.put("place_id", placeId)
            (results.element as ArrayList<PlaceModel>).add(PlaceModel(place))
          }
          success(results.element)
        } catch (e: JSONException) {
          onFailure(e.toString())
        }
      }
    }
  }

  constructor(
    jsonResponse: Ref.ObjectRef<Any?>,
    json: String,
    results: Ref.ObjectRef<Any?>,
    success: (Any?) -> Unit,
    failure: (String) -> Unit
  ) {
    mode = 1
    this.jsonResponse = jsonResponse
    this.json = json
    this.response = results
    this.success = success
    this.failure = failure
  }

  constructor(
    response: Response,
    jsonResponse: Ref.ObjectRef<Any?>,
    json: String,
    success: (Any?) -> Unit,
    failure: (String, Int) -> Unit
  ) {
    mode = 0
    this.response = response
    this.jsonResponse = jsonResponse
    this.json = json
    this.success = success
    this.failure = failure
  }
}
