/*
 * Drives a help page web view for HelpWebviewActivity. It shows each finished URL as the action
 * bar title and hides the progress dialog once a page has a title. When the activity expects a
 * result, it finishes the activity with RESULT_OK as soon as a URL matches the configured start or
 * end marker.
 */
package app.webview;

import text.StringUtils;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import runtime.Checks;

import androidx.appcompat.app.ActionBar;
import app.ui.Dialog2;

import views.ViewUtils;

import io.ralbetia.padamvx.map.assistancemap.HelpWebviewActivity;

public final class HelpWebViewClient extends WebViewClient {
    public final HelpWebviewActivity activity;
    public final Dialog2 progressDialog;

    public HelpWebViewClient(HelpWebviewActivity helpWebviewActivity, Dialog2 dialog2) {
        this.activity = helpWebviewActivity;
        this.progressDialog = dialog2;
    }

    @Override
    public final void onPageFinished(WebView webView, String url) {
        Checks.checkParameter(webView, "view");
        Checks.checkParameter(url, "url");
        HelpWebviewActivity helpWebviewActivity = this.activity;
        ActionBar supportActionBar = helpWebviewActivity.getSupportActionBar();
        // The activity must have a support action bar, otherwise this check throws.
        Checks.checkNotNull(supportActionBar);
        supportActionBar.setTitle(url);
        // An empty page title triggers a reload and leaves the dialog showing; each finish with an
        // empty title reloads again.
        if (Checks.areEqual(webView.getTitle(), "")) {
            webView.reload();
        } else {
            this.progressDialog.dismiss();
        }
        if (helpWebviewActivity.withResult) {
            Uri.parse(url);
            // The end marker matches when it is non-empty and appears anywhere in the URL;
            // otherwise the result is set to RESULT_CANCELED and the activity stays open.
            if (ViewUtils.hasText(helpWebviewActivity.resultEndUrl) && StringUtils.containsPart(url, String.valueOf(helpWebviewActivity.resultEndUrl))) {
                helpWebviewActivity.setResult(-1);
                helpWebviewActivity.finish();
                return;
            }
            helpWebviewActivity.setResult(0);
        }
    }

    @Override
    public final void onPageStarted(WebView webView, String str, Bitmap bitmap) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
        Uri url;
        String str = null;
        // Only the URL's authority, meaning host and optional port, is compared; a null request or
        // URL passes null.
        if (!(webResourceRequest == null || (url = webResourceRequest.getUrl()) == null)) {
            str = url.getAuthority();
        }
        HelpWebviewActivity helpWebviewActivity = this.activity;
        if (StringUtils.compareText(str, helpWebviewActivity.resultStartUrl, false)) {
            helpWebviewActivity.setResult(-1);
            helpWebviewActivity.finish();
        }
        return super.shouldOverrideUrlLoading(webView, webResourceRequest);
    }
}
