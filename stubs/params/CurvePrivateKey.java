// Adapter: params.CurvePrivateKey is a renamed copy of bouncycastle's ECPrivateKeyParameters (d).
package params;

import java.math.BigInteger;

public class CurvePrivateKey extends CurveKey {
    public final BigInteger privateValue;

    public CurvePrivateKey(BigInteger privateValue, CurveDomain domain) {
        super(true, domain);
        this.privateValue = privateValue;
    }
}
