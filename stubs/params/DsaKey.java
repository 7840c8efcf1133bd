// Adapter: params.DsaKey is a renamed copy of bouncycastle's DSAKeyParameters, with its domain as a field.
package params;

import org.bouncycastle.crypto.params.DSAKeyParameters;

public class DsaKey extends DSAKeyParameters {
    public final DsaDomain domain;

    public DsaKey(boolean isPrivate, DsaDomain domain) {
        super(isPrivate, domain);
        this.domain = domain;
    }
}
