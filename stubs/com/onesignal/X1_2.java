// Stand-in for the OneSignal push SDK (not served) under the short name the code uses: the answer to a request
// to the push service.
package com.onesignal;

public interface X1_2 {
    void onSuccess(String response);

    void onFailure(int statusCode, String response, Throwable error);
}
