package app.api.check;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class ApiCallValidator {
    /**
     * Throws when callType, url or detail is null. message may be null. Nothing else is checked.
     */
    public static void checkCallDetails(String callType, String url, String message, String detail) {
        Intrinsics.checkNotNullParameter(callType, "callType");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(detail, "detail");
    }

    /**
     * Throws when callType, url or response is null. message may be null.
     */
    public static void checkCallResponse(String callType, String url, String message, JSONObject response) {
        Intrinsics.checkNotNullParameter(callType, "callType");
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(response, "response");
    }

    /**
     * A call that got no answer (FetchToken's failure). Throws when url or error is null. params may be null.
     */
    public static void logFailedCall(String url, String params, int status, String error) {
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(error, "error");
    }
}
