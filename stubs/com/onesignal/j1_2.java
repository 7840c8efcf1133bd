// Stand-in for the OneSignal push SDK (not served) under the short name the code uses: a request's response
// handler that passes the answer on to the caller's callback.
package com.onesignal;

public final class j1_2 {
    private final X1_2 callback;

    public j1_2(l_2 client, int kind, X1_2 callback) {
        this.callback = callback;
    }

    void onSuccess(String response) {
        if (callback != null) callback.onSuccess(response);
    }

    void onFailure(int statusCode, String response, Throwable error) {
        if (callback != null) callback.onFailure(statusCode, response, error);
    }
}
