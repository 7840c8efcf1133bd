package app.checkout;

import app.api.check.ApiCallValidator;

import di.providers.Analytics;

import java.lang.ref.WeakReference;

public final class CaptchaConfig {
    /**
     * The audio URL is a format string, and %s takes one argument.
     */
    public final String captchaUrl = "https://captcha-api.provider.example/api/v1.0/captcha/";
    public final String audioCaptchaUrl = "https://captcha-api.provider.example/api/v1.0/captcha/audio/gtts/%s";
    /**
     * In milliseconds, so 10000 is ten seconds.
     */
    public final long timeoutMillis = 10000;

    public CaptchaConfig() {
        ApiCallValidator apiCallValidator = Analytics.apiCallValidator;
        new WeakReference(apiCallValidator);
    }
}
