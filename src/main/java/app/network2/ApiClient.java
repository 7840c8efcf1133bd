/*
 * Builds API URLs and sends JSON HTTP requests, reporting results through callbacks. buildUrl
 * turns a function name into a versioned path plus a query string of app, user, locale and device
 * details. requestOnMain uses that URL and hands callbacks wrapped with a main-looper Handler to
 * PlatformHelper.sendRequest, while request sends to a URL the caller supplies. Both first check
 * connectivity through a weakly held ConnectionChecker and report a no-connection error instead of
 * sending. launchInScope runs an action either in a coroutine or on the main thread.
 */
package app.network2;

import account.AccountInfo;

import app.api.check.ApiCallValidator;
import app.booking2.SessionManager;
import app.compose.MultiActionFunction;
import app.compose.PassengerResponseHandler;
import app.equipment.draw.SuccessHandler;
import app.http.PlatformHelper;
import app.network.ApiCallback;
import app.network.RequestBuilderFactory;
import app.view.MultiHolder;

import api.ErrorCallback;
import api.ErrorHandler;
import api.HttpMethod;
import api.JsonMediaTypes;
import api.MediaType;


import config.AppConfig;

import connectivity.ConnectionChecker;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import org.json.JSONObject;

import di.providers.Analytics;
import io.ralbetia.RalbetiaUserType;

import callbacks.BinaryCallback;
import callbacks.SuccessCallback;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.y_2;

import okhttp3.A_2;

import runtime.Checks;

import text.StringUtils;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.ref.WeakReference;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ApiClient implements RequestFactory {
    public final AccountInfo environment;
    public final SessionManager loginDelegate;
    /**
     * Held weakly so the client does not keep the checker alive; once it is collected, every
     * request is treated as offline.
     */
    public final WeakReference connectionRef;
    public final RequestBuilderFactory requestFactory;
    public final ApiCallValidator session;

    public ApiClient(ConnectionChecker connectionChecker, SessionManager sessionManager) {
        Checks.checkParameter(sessionManager, "loginDelegate");
        this.environment = Analytics.INSTANCE;
        this.loginDelegate = sessionManager;
        this.session = Analytics.apiCallValidator;
        this.connectionRef = new WeakReference<>(connectionChecker);
        this.requestFactory = new RequestBuilderFactory();
    }

    /**
     * With a non-null scope the action runs as a coroutine started at once; with a null scope it
     * is posted to the main looper and runs on a later turn of the UI thread.
     */
    public static final void launchInScope(ApiClient client, y_2 scope, final Function0<?> action) {
        CoroutineContext context = scope;
        client.getClass();
        if (scope != null) {
            // Launches the action with the default start on the default dispatcher
            CoroutineStart start = null;
            ActionCoroutine block = new ActionCoroutine(action, null);
            EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
            // The mask is the constant 2, so this branch is never taken and the scope itself stays
            // the context, while the next check always selects CoroutineStart.DEFAULT.
            if ((2 & 1) != 0) {
                context = emptyContext;
            }
            if ((2 & 2) != 0) {
                start = CoroutineStart.DEFAULT;
            }
            // launch on the given dispatcher (the default one is added when the context has no
            // interceptor of its own), started at once
            BuildersKt.launch(CoroutineScopeKt.CoroutineScope(context), emptyContext, start, block);
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                public final void run() {
                    action.invoke();
                }
            });
        }
    }

    /**
     * Requires both an app version and a user type and throws if either is missing. Example: with
     * function name rides, version 3.2 and user type DRIVER, the result is the base URL, then
     * /api/v1.7/rides?app_version=android:3.2&user_group=driver, then the territory, language and
     * device_os parts, then one &key=value per map entry in the map's iteration order.
     */
    public final String buildUrl(String functionName, Map map, boolean z) {
        Analytics accountInfo = (Analytics) this.environment;
        StringBuilder sb = new StringBuilder(accountInfo.baseUrl() + StringUtils.replaceAll("/api/v1.7/function_name", "function_name", functionName));
        accountInfo.getClass();
        String str = accountInfo.getAppVersion();
        if (str != null) {
            sb.append("?app_version=android:".concat(str));
            accountInfo.getClass();
            RalbetiaUserType userType = accountInfo.getUserType();
            if (userType != null) {
                String userType2 = userType.toString();
                Locale locale = Locale.getDefault();
                Checks.checkResult(locale, "getDefault()");
                // Lowercased with the default locale, so the text depends on the device locale.
                String toLowerCase = userType2.toLowerCase(locale);
                Checks.checkResult(toLowerCase, "this as java.lang.String).toLowerCase(locale)");
                sb.append("&user_group=".concat(toLowerCase));
                accountInfo.getClass();
                String str2 = AppConfig.current.territory;
                String obj = null;
                // An empty territory is treated as absent; a non-empty one is added only when z is
                // true.
                if (!(str2.length() == 0)) {
                    String str3 = AppConfig.current.territory;
                    obj = str3;
                }
                if (obj != null && z) {
                    sb.append("&territory=".concat(obj));
                }
                sb.append("&language=" + Locale.getDefault().getLanguage());
                accountInfo.getClass();
                RalbetiaUserType userType3 = accountInfo.getUserType();
                if (userType3 != null) {
                    StringBuilder obj2 = null;
                    CharSequence release;

                    // Drivers also get the build ID, giving model:release_id; other user types get
                    // model:release.
                    if (userType3 == RalbetiaUserType.DRIVER) {
                        obj2 = new StringBuilder("&device_os=");
                        obj2.append(Build.MODEL);
                        obj2.append(':');
                        obj2.append(Build.VERSION.RELEASE);
                        obj2.append('_');
                        release = Build.ID;
                    } else {
                        obj2 = new StringBuilder("&device_os=");
                        obj2.append(Build.MODEL);
                        obj2.append(':');
                        release = Build.VERSION.RELEASE;
                    }
                    obj2.append(release);
                    sb.append(obj2.toString());
                    // Map keys and values are appended as they are; only spaces are escaped, by
                    // the final replacement with %20 across the whole URL.
                    if (map != null) {
                        for (String str7 : (Set<String>) map.keySet()) {
                            StringBuilder sb2 = new StringBuilder("&");
                            sb2.append(str7);
                            sb2.append("=");
                            sb2.append(map.get(str7));
                            sb.append(sb2.toString());
                        }
                    }
                    String toString = sb.toString();
                    Checks.checkResult(toString, "res.toString()");
                    return StringUtils.replaceAll(toString, " ", "%20");
                }
                Checks.throwUninitialized("userType");
                throw null;
            }
        } else {
            Checks.throwUninitialized("appVersion");
            throw null;
        }
        Checks.throwUninitialized("userType");
        throw null;
    }

    /**
     * Sends to the URL in str as given, so buildUrl adds no query parameters; cached is passed on
     * to header building. The response goes to the dispatcher on success or to the forwarder on
     * failure, and both are built with the same scope and arguments and receive handler and
     * errorHandler.
     */
    public final void request(HttpMethod callType, String str, Map map, boolean cached, y_2 coroutineScope, final Function1<Object, ?> handler, final Function3<String, Integer, JSONObject, ?> errorHandler) {
        Checks.checkParameter(callType, "callType");
        if (this.session != null) {
            String name = callType.name();
            String.valueOf(map);
            Checks.checkParameter(name, "type");
        }
        ConnectionChecker connectionChecker = (ConnectionChecker) this.connectionRef.get();
        // Offline, or a collected checker, means errorHandler is called at once on the calling
        // thread with the no-connection message and code and no JSON body, and nothing is sent.
        boolean haveConnectivity = connectionChecker != null && connectionChecker.isConnected();
        if (!haveConnectivity) {
            String errorMessage = Analytics.noConnectionError().message;
            Checks.checkNotNull(errorMessage);
            errorHandler.invoke(errorMessage, Analytics.noConnectionError().code, null);
            return;
        } else {
            ApiCallback apiCallback = new ApiCallback(
                    new ResponseDispatcher(this, coroutineScope, callType, str, map, handler, errorHandler),
                    new ErrorForwarder(this, coroutineScope, callType, str, map, errorHandler),
                    1);
            RequestBuilderFactory requestFactory = this.requestFactory;
            requestFactory.getClass();
            MultiHolder request = requestFactory.buildHeaders(str, cached);
            PlatformHelper.sendRequest(callType, MediaType.JSON_CHARSET_UTF8, request, map, apiCallback);
        }
    }

    /**
     * functionName and map1 build the URL through buildUrl. A non-null path replaces that URL, but
     * buildUrl still runs first, so a missing app version or user type throws even then. map2 is
     * what gets passed to sendRequest, and headers are always built with the cached flag set to
     * true.
     */
    public final void requestOnMain(HttpMethod callType, String functionName, Map map1, Map map2, boolean z, String path, SuccessCallback successCallback, Function3<String, Integer, JSONObject, ?> binaryCallback) {
        Checks.checkParameter(callType, "callType");
        Checks.checkParameter(functionName, "functionName");
        String b = buildUrl(functionName, map1, z);
        if (path == null) {
            path = b;
        }
        ErrorCallback errorCallback = new ErrorCallback(binaryCallback, 15);
        Handler handler = new Handler(Looper.getMainLooper());
        if (this.session != null) {
            String name = callType.name();
            String.valueOf(map2);
            Checks.checkParameter(name, "type");
        }
        ConnectionChecker connectionChecker = (ConnectionChecker) this.connectionRef.get();
        if (connectionChecker != null && connectionChecker.isConnected()) {
            // The success wrapper and the error wrapper both receive the main-looper Handler built
            // above.
            final ApiCallback apiCallback = new ApiCallback(new SuccessHandler(handler, 24, successCallback), new MultiActionFunction(handler, 8, errorCallback), 0);
            RequestBuilderFactory requestFactory = this.requestFactory;
            requestFactory.getClass();
            MultiHolder request = requestFactory.buildHeaders(path, true);
            PlatformHelper.sendRequest(callType, MediaType.JSON_CHARSET_UTF8, request, map2, apiCallback);
        } else {
            // Here the no-connection error goes through errorCallback, the same wrapper used for
            // network failures, and it is called directly on the calling thread.
            String errorMessage = Analytics.noConnectionError().message;
            Checks.checkNotNull(errorMessage);
            errorCallback.invoke(errorMessage, Analytics.noConnectionError().code, null);
        }
    }
}
