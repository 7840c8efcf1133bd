// Adapter: okhttp3.F is an obfuscated name of okhttp's RealCall: c(client, request, forWebSocket) is
// RealCall.newRealCall, a(callback) is enqueue; d is the request, q the web-socket flag.
package okhttp3;

public final class F {
    public final C_2 client;
    public final G_2 d;
    public final boolean q;
    public final Call call;

    private F(C_2 client, G_2 request, boolean forWebSocket) {
        this.client = client;
        this.d = request;
        this.q = forWebSocket;
        this.call = client.client.newCall(request.toRequest());
    }

    public static F c(C_2 client, G_2 request, boolean forWebSocket) {
        return new F(client, request, forWebSocket);
    }

    /** Call.enqueue */
    public void a(Callback callback) {
        call.enqueue(callback);
    }
}
