/*
 * Shows a help page in a WebView, with its address, title and optional result settings read from
 * the map under "extra-hashmap". A page ending in .pdf is loaded through the document viewer
 * prefix instead of directly.
 */
package io.ralbetia.padamvx.map.assistancemap

import text.StringUtils
import app.webview.HelpWebViewClient
import app.screens.BaseActivity
import app.util.CompatUtils
import android.os.Bundle
import android.webkit.WebView
import io.ralbetia.padamvx.R

class HelpWebviewActivity : BaseActivity() {

    /**
     * Set from the extras in onCreate, and false when "with-result" is absent or not a Boolean.
     */
    @JvmField var withResult = false
    @JvmField var resultStartUrl: String? = null
    @JvmField var resultEndUrl: String? = null
    override val name: String = "Activity_HELP_WEBVIEW"
    val pdfViewerPrefix: String = "https://docs.google.com/viewer?embedded=true&url="

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.my_webview)
        // The url and page title are cast without a null fallback, so the map must hold both as
        // strings, while the three result entries are optional.
        val extras: HashMap<String, Any> = intent.getSerializableExtra("extra-hashmap") as HashMap<String, Any>
        var url: String = extras["extra-url"] as String
        val pageTitle: String = extras["extra-page-title"] as String
        withResult = (extras["with-result"] as? Boolean) ?: false
        resultEndUrl = extras["result-end-url"] as? String
        resultStartUrl = extras["result-start-url"] as? String

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.title = pageTitle
        val dialog = CompatUtils.showLoadingDialog(this)
        val webView = findViewById<WebView>(R.id.webview)
        webView.invalidate()
        with(webView.settings) {
            javaScriptEnabled = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
        }
        webView.webViewClient = HelpWebViewClient(this, dialog)
        // A PDF address is appended to pdfViewerPrefix unchanged. Only other pages get the wide
        // viewport, which together with loadWithOverviewMode fits them to the screen width.
        if (StringUtils.endsWith(url, ".pdf")) {
            // Les PDF sont affichés via le lecteur intégré de Google Docs
            url = pdfViewerPrefix + url
        } else {
            webView.settings.useWideViewPort = true
        }
        webView.loadUrl(url)
    }

}
