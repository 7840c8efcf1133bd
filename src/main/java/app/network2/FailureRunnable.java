/*
 * Packs a failure's message, response code and optional JSON error so a ResultCallback can be
 * invoked later, for example from a Handler post. The callback and the message are checked for
 * null only when run, not at construction.
 */
package app.network2;

import callbacks.ResultCallback;

import org.json.JSONObject;

import runtime.Checks;

public final class FailureRunnable implements Runnable {
    public final String $error;
    public final ResultCallback $failure;
    public final JSONObject $jsonError;
    public final int $responseCode;

    public FailureRunnable(ResultCallback resultCallback, String str, int i, JSONObject jSONObject) {
        this.$failure = resultCallback;
        this.$error = str;
        this.$responseCode = i;
        this.$jsonError = jSONObject;
    }

    @Override
    public final void run() {
        ResultCallback resultCallback = this.$failure;
        Checks.checkParameter(resultCallback, "$failure");
        String str = this.$error;
        Checks.checkParameter(str, "$error");
        resultCallback.invoke(str, this.$responseCode, this.$jsonError);
    }
}
