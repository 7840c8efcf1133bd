package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.LocalServer;

/** The app world's OkHttp callback turns the server's answers into success bodies or the app's errors. */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {
    private LocalServer server;
    private final OkHttpClient client = new OkHttpClient();
    private final List<Object> results = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Sends the request and hands its answer to an ApiCallback of the given kind. */
    private void send(String route, String body, int kind) throws Exception {
        ApiCallback callback = new ApiCallback(text -> results.add(text), (message, code, json) -> {
            results.add(code + " " + message);
            results.add(json);
            return Unit.INSTANCE;
        }, kind);
        Request.Builder request = new Request.Builder().url(server.url() + "/api/v1.7/" + route + "?app_version=android:1.0&user_group=customer");
        if (body != null) request.post(RequestBody.create(MediaType.get("application/json"), body));
        okhttp3.Call call = client.newCall(request.build());
        try (Response response = call.execute()) {
            callback.onResponse(call, response);
        }
    }

    @Test
    public void clientErrorsCarryTheDetailOfTheBodyAndSuccessTheBody() throws Exception {
        // a wrong password: HTTP 400 whose {"detail": {"message", "code"}} becomes the app's error
        send("signin", "{\"email\":\"nobody@example.org\",\"password\":\"x\"}", 0);
        assertEquals("401 Unable to log in with provided credentials.", results.get(0));
        assertTrue(((JSONObject) results.get(1)).has("detail"));

        // no token, through the lenient kind: HTTP 401, same shape
        results.clear();
        send("get-customer-profile", null, 1);
        assertEquals("401 Invalid token.", results.get(0));

        results.clear();
        send("get-parameters", null, 1);
        assertTrue(new JSONObject((String) results.get(0)).has("regional"));
    }
}
