// Adapter: params.DsaDomain is a renamed copy of bouncycastle's DSAParameters (p as modulus, q as order,
// g as generator).
package params;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.DSAParameters;

public class DsaDomain extends DSAParameters {
    public final BigInteger modulus;
    public final BigInteger order;
    public final BigInteger generator;

    public DsaDomain(BigInteger modulus, BigInteger order, BigInteger generator) {
        super(modulus, order, generator);
        this.modulus = modulus;
        this.order = order;
        this.generator = generator;
    }
}
