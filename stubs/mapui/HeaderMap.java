// Stand-in for two library holders that ViewHelper names alike: the Maps SDK's UiSettings (kind 13, over its
// remote settings interface) and androidx.core's font callback (its result is kept in result).
package mapui;

public class HeaderMap {
    public final int kind;
    public final Object delegate;
    public Object result;

    public HeaderMap(int kind, Object delegate) {
        this.kind = kind;
        this.delegate = delegate;
    }
}
