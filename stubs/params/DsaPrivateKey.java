// Adapter: params.DsaPrivateKey is a renamed copy of bouncycastle's DSAPrivateKeyParameters (x).
package params;

import java.math.BigInteger;

public class DsaPrivateKey extends DsaKey {
    public final BigInteger privateValue;

    public DsaPrivateKey(BigInteger privateValue, DsaDomain domain) {
        super(true, domain);
        this.privateValue = privateValue;
    }
}
