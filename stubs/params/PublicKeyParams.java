// Adapter: params.PublicKeyParams is a renamed copy of bouncycastle's GOST3410PublicKeyParameters (y).
package params;

import java.math.BigInteger;

public class PublicKeyParams extends KeyParams {
    public final BigInteger y;

    public PublicKeyParams(BigInteger y, DomainParams parameters) {
        super(false, parameters);
        this.y = y;
    }
}
