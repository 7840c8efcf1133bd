// Adapter: params.DsaPublicKey is a renamed copy of bouncycastle's DSAPublicKeyParameters (y).
package params;

import java.math.BigInteger;

public class DsaPublicKey extends DsaKey {
    public final BigInteger publicValue;

    public DsaPublicKey(BigInteger publicValue, DsaDomain domain) {
        super(false, domain);
        this.publicValue = publicValue;
    }
}
