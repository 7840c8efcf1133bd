// Adapter: params.PrivateKeyParams is a renamed copy of bouncycastle's GOST3410PrivateKeyParameters (x).
package params;

import java.math.BigInteger;

public class PrivateKeyParams extends KeyParams {
    public final BigInteger x;

    public PrivateKeyParams(BigInteger x, DomainParams parameters) {
        super(true, parameters);
        this.x = x;
    }
}
