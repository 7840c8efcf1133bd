package app.checkout;

import app.api.check.ApiCallValidator;

import di.providers.Analytics;

import java.lang.ref.WeakReference;

public final class CaptchaConfig {
    /**
     * The audio URL is a format string, and %s takes one argument. Both are a setting: a run points them at
     * another captcha service with setBaseUrl.
     */
    public String captchaUrl = "https://captcha-api.provider.example/api/v1.0/captcha/";
    public String audioCaptchaUrl = "https://captcha-api.provider.example/api/v1.0/captcha/audio/gtts/%s";
    /**
     * In milliseconds, so 10000 is ten seconds.
     */
    public final long timeoutMillis = 10000;

    /** Points both addresses at the captcha service at baseUrl (scheme, host and port). */
    public void setBaseUrl(String baseUrl) {
        captchaUrl = baseUrl + "/api/v1.0/captcha/";
        audioCaptchaUrl = baseUrl + "/api/v1.0/captcha/audio/gtts/%s";
    }

    public CaptchaConfig() {
        ApiCallValidator apiCallValidator = Analytics.apiCallValidator;
        new WeakReference(apiCallValidator);
    }
}
