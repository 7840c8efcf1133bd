// Adapter: params.DomainParams is a renamed copy of bouncycastle's GOST3410Parameters, with p, q and a as
// fields.
package params;

import java.math.BigInteger;
import org.bouncycastle.crypto.params.GOST3410Parameters;
import org.bouncycastle.crypto.CipherParameters;

public class DomainParams extends GOST3410Parameters implements CipherParameters {
    public final BigInteger p;
    public final BigInteger q;
    public final BigInteger a;

    public DomainParams(BigInteger p, BigInteger q, BigInteger a) {
        super(p, q, a);
        this.p = p;
        this.q = q;
        this.a = a;
    }
}
