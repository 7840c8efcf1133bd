/*
 * Sets a request's URL, headers, method and body through MultiHolder and converts the result into
 * an OkHttp Request, to check what survives the conversion and which inputs the setters refuse.
 */
package app.view;

import androidx.activity.result.j_2;
import okhttp3.Request;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

/** The app's request builder (MultiHolder kind 14) makes the requests the API client sends. */
public class RequestBuilderTest {

    @Test
    public void aRequestKeepsUrlMethodBodyAndHeadersAndRefusesABodylessPost() {
        MultiHolder builder = new MultiHolder(14, 0);
        // The uppercase WSS scheme comes out as https in the built URL, while ftp is refused at
        // the end.
        builder.setUrl("WSS://127.0.0.1:8080/api/signin/");
        builder.saveTranslation("Authorization", "Bearer t");
        // A second value for the same name replaces the first, so one header is left once X-Other
        // is dropped.
        builder.saveTranslation("Authorization", "Bearer u");
        builder.saveTranslation("X-Other", "1");
        builder.applyText("X-Other");
        // A POST without a body and a GET with one are both refused.
        assertThrows(IllegalArgumentException.class, () -> builder.setMethod("POST", null));
        assertThrows(IllegalArgumentException.class, () -> builder.setMethod("GET", j_2.a("application/json", "{}")));
        builder.setMethod("POST", j_2.a("application/json", "{\"a\":1}"));

        Request request = builder.buildRequest().toRequest();
        assertEquals("https://127.0.0.1:8080/api/signin/", request.url().toString());
        assertEquals("POST", request.method());
        assertEquals("Bearer u", request.header("Authorization"));
        assertEquals(null, request.header("X-Other"));
        assertEquals(1, request.headers().size());
        assertThrows(IllegalArgumentException.class, () -> builder.setUrl("ftp://host/"));
    }
}
