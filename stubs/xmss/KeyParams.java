// Stand-in for bouncycastle's XMSS key parameters (an XMSS key holds its tree parameters), kept by ScreenHolder
// kind 16.
package xmss;

public final class KeyParams {
    public final XmssParameters parameters;

    public KeyParams(XmssParameters parameters) {
        this.parameters = parameters;
    }
}
