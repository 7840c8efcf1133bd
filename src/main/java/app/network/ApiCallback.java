/*
 * Adapts OkHttp's Callback to caller-supplied functions, and kind decides which ones and how. For
 * kinds 0 and 1, onResponse sends a 200–206 body as a string to the success function, and every
 * other status goes to an error function. That error function takes a message, a numeric code and
 * an optional parsed JSON body, and onFailure sends each IO error to it the same way. The two
 * kinds differ in reading 4xx bodies, where kind 1 delegates to handleClientError, and kind 1
 * reports unknown-host and timeout failures with the message and code from
 * Analytics.getAccountInfo(). Kind 2 passes the raw call plus exception or response straight
 * through.
 */
package app.network;

import android.content.Context;

import app.model.ErrorResponse;

import callbacks.BinaryCallback;
import kotlin.Function;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import di.providers.Analytics;

import runtime.Intrinsics;

import java.io.IOException;
import java.lang.ref.Reference;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;
import io.ralbetia.padamvx.R;

public final class ApiCallback implements Callback {

  // 0 and 1: success and error callbacks; 2: callbacks receiving the raw call results
  public final int kind;
  /**
   * For kinds 0 and 1 a Function1 taking the body text; for kind 2 a BinaryCallback that onFailure
   * invokes with the call and exception.
   */
  public final Function<?> successCallback;
  /**
   * For kinds 0 and 1 a Function3 of message, code and JSON body, with null when no body was
   * parsed; for kind 2 a BinaryCallback that onResponse invokes with the call and response.
   */
  public final Function<?> errorCallback;

  /**
   * Callers pass kind 0 or 1 here; any other value sends both callback methods to their default
   * branch, which casts these fields to BinaryCallback.
   */
  public ApiCallback(Function1<? super String, ?> successCallback, Function3<? super String, ? super Integer, ? super JSONObject, ?> errorCallback, int kind) {
    this.kind = kind;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

  @Override
  public final void onFailure(Call call, IOException e) {
    switch (this.kind) {
      case 0: {
        Intrinsics.checkNotNullParameter(call, "call");
        ((Function3) this.errorCallback).invoke(e.toString(), Integer.valueOf(-1), null);
        return;
      }
      case 1: {
        Intrinsics.checkNotNullParameter(call, "call");
        // Only these two connection failures take the account-info message and code; any other
        // IOException is reported as in kind 0.
        if ((e instanceof UnknownHostException) || (e instanceof SocketTimeoutException)) {
          String message = Analytics.getAccountInfo().message;
          Intrinsics.checkNotNull(message);
          ((Function3) this.errorCallback).invoke(message, Analytics.getAccountInfo().code, null);
        } else {
          ((Function3) this.errorCallback).invoke(e.toString(), Integer.valueOf(-1), null);
        }
        return;
      }
      default: {
        ((BinaryCallback) this.successCallback).invoke(call, e);
        return;
      }
    }
  }

  @Override
  public final void onResponse(Call call, Response response) throws IOException {

    // The status-line message is the error text only for statuses outside the success, 5xx and
    // handled 4xx ranges.
    String errorMessageLine = response.message();

    ResponseBody body = response.body();

    int statusCode = response.code();

    switch (this.kind){

      case 0: {

        Intrinsics.checkNotNullParameter(call, "call");
        // Statuses 200 through 206 count as success; body.string() reads and closes the body, and
        // an IOException from it propagates out of onResponse.
        if (200 <= statusCode && statusCode < 207) {
          Function1 callback = (Function1) this.successCallback;
          Intrinsics.checkNotNull(body);
          callback.invoke(body.string());
        } else {

          String errorMessage;

          if (500 <= statusCode && statusCode < 600) {
            // An unread body is closed here so the connection is released; the 5xx message comes
            // from app resources, not from the server.
            if (body != null) {
              body.close();
            }
            Reference contextReference = Analytics.getContext();
            if (contextReference == null) {
              // A null reference is treated as an uninitialized context property and throws.
              Intrinsics.throwUninitializedPropertyAccessException("context");
              throw null;
            }

            Object context = contextReference.get();
            Intrinsics.checkNotNull(context);
            // default error message resource, formatted with the status code
            errorMessage = ((Context) context).getString(R.string.message_error_default, Integer.valueOf(statusCode));
            Intrinsics.checkNotNullExpressionValue(errorMessage, "Ralbetia.context.get()!!.ge\u2026sage_error_default, code)");

            ((Function3) this.errorCallback).invoke(errorMessage, statusCode, null);
          } else if (400 <= statusCode && statusCode < 432 || statusCode == 531) {
            // For 400–431 the body must hold a "detail" object; if it lacks one or is not JSON,
            // the JSONException string is reported with code -1, so {"message":"x"} yields -1
            // rather than "x".
            try {

              Intrinsics.checkNotNull(body);
              String jsonText = body.string();

              JSONObject jsonObject = new JSONObject(jsonText);
              JSONObject errorDetail = jsonObject.getJSONObject("detail");
              Intrinsics.checkNotNullExpressionValue(errorDetail, "errorDetail");
              ErrorResponse er = new ErrorResponse(errorDetail);
              ((Function3) this.errorCallback).invoke(er.message, er.code, jsonObject);
            } catch (JSONException e) {
              ((Function3) this.errorCallback).invoke(e.toString(), Integer.valueOf(-1), null);
            }
          } else {
            // The remaining statuses (1xx, 207–399, 432–499, 600 and up) report the status-line
            // message with the real code, e.g. a 302 with its reason text and 302.
            if (body != null) {
              body.close();
            }
            Intrinsics.checkNotNullExpressionValue(errorMessageLine, "response.message()");
            ((Function3) this.errorCallback).invoke(errorMessageLine, statusCode, null);
          }
        }
        return;
      }
      case 1: {

        Intrinsics.checkNotNullParameter(call, "call");
        if (200 <= statusCode && statusCode < 207) {
          Function1 callback = (Function1) this.successCallback;
          Intrinsics.checkNotNull(body);
          callback.invoke(body.string());
        } else {

          String errorMessage;

          if (500 <= statusCode && statusCode < 600) {
            if (body != null) {
              body.close();
            }
            Reference contextReference = Analytics.getContext();
            if (contextReference == null) {
              Intrinsics.throwUninitializedPropertyAccessException("context");
              throw null;
            }

            Object context = contextReference.get();
            Intrinsics.checkNotNull(context);
            // default error message resource, formatted with the status code
            errorMessage = ((Context) context).getString(R.string.message_error_default, Integer.valueOf(statusCode));
            Intrinsics.checkNotNullExpressionValue(errorMessage, "Ralbetia.context.get()!!.ge\u2026sage_error_default, code)");

            ((Function3) this.errorCallback).invoke(errorMessage, statusCode, null);
          } else if (400 <= statusCode && statusCode < 432 || statusCode == 531) {
            try {
              // Unlike kind 0, a missing "detail" falls back to "message" or an empty string; an
              // IOException from reading the body is not caught here.
              handleClientError(statusCode, response);
            } catch (JSONException e) {
              ((Function3) this.errorCallback).invoke(e.toString(), Integer.valueOf(-1), null);
            }
          } else {
            if (body != null) {
              body.close();
            }
            Intrinsics.checkNotNullExpressionValue(errorMessageLine, "response.message()");
            ((Function3) this.errorCallback).invoke(errorMessageLine, statusCode, null);
          }
        }
        return;
      }
      default: {
        ((BinaryCallback) this.errorCallback).invoke(call, response);
      }
    }

  }

  // Reports the error from the body's "detail" object, else its "message" field, else an empty message
  public final void handleClientError(int statusCode, Response response) throws IOException, JSONException {
    ResponseBody body = response.body();
    Intrinsics.checkNotNull(body);
    String jsonText = body.string();
    JSONObject jsonObject = new JSONObject(jsonText);
    // isNull is true both for a missing key and for JSON null, so either case falls through to the
    // next check.
    if (!jsonObject.isNull("detail")) {
      JSONObject errorDetail = jsonObject.getJSONObject("detail");
      Intrinsics.checkNotNullExpressionValue(errorDetail, "errorDetail");
      ErrorResponse er = new ErrorResponse(errorDetail);
      ((Function3) this.errorCallback).invoke(er.message, er.code, jsonObject);
    } else if (!jsonObject.isNull("message")) {
      // get(...).toString() accepts any JSON type, so a number 5 becomes "5"; the HTTP status
      // serves as the code because the body supplies none.
      String message = jsonObject.get("message").toString();
      ((Function3) this.errorCallback).invoke(message, statusCode, jsonObject);
    } else {
      ((Function3) this.errorCallback).invoke("", statusCode, jsonObject);
    }
  }

  /**
   * This is the only constructor that sets kind 2; the default branches cast the fields back to
   * BinaryCallback.
   */
  public ApiCallback(BinaryCallback successCallback, BinaryCallback errorCallback) {
    this.kind = 2;
    this.successCallback = successCallback;
    this.errorCallback = errorCallback;
  }

}
