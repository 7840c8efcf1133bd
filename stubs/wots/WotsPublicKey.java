// Stand-in for bouncycastle's WOTSPlusPrivateKeyParameters (package-private in the served bcprov): the chains of a
// WOTS+ key.
package wots;

import xmss.XmssParameters;

public final class WotsPublicKey {
    public final XmssParameters parameters;
    public final byte[][] chains;

    public WotsPublicKey(XmssParameters parameters, byte[][] chains) {
        this.parameters = parameters;
        this.chains = chains;
    }
}
