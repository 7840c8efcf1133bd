package io.ralbetia.padamvx.utils.views.inappbanner

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import adapter.SettingsClickListener
import app.model.Announcement
import app.screens.BaseActivity
import com.squareup.picasso.Picasso
import io.ralbetia.padamvx.R
import io.ralbetia.utils.remove
import org.json.JSONObject

/**
 * A marketing announcement shown on a whole page (action type full_page): its image, long title
 * and long text, the short ones when it has no long ones; the close button ends the page
 * (SettingsClickListener 13). Its data holds the announcement's JSON under "extra-announcement".
 */
class NotificationFullPageActivity : BaseActivity() {

    override val name: String = "Activity_NOTIFICATION_FULL_PAGE"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_notification_full_page)
        val announcement = Announcement(JSONObject(getExtrasMap()?.get(EXTRA_ANNOUNCEMENT) as? String ?: "{}"))
        findViewById<TextView>(R.id.tv_notification_full_page_title).text = announcement.longTitle ?: announcement.shortTitle
        findViewById<TextView>(R.id.tv_notification_full_page_text).text = announcement.longText ?: announcement.shortText
        val image = findViewById<ImageView>(R.id.img_notification_full_page)
        val imageUrl = announcement.imageUrl
        if (imageUrl.isNullOrEmpty()) image.remove() else Picasso.get().load(imageUrl).into(image)
        findViewById<TextView>(R.id.btn_notification_full_page_close).setOnClickListener(SettingsClickListener(13, this))
    }

    companion object {
        const val EXTRA_ANNOUNCEMENT = "extra-announcement"
    }
}
