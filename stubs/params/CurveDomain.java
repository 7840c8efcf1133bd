// Adapter: params.CurveDomain is a renamed copy of bouncycastle's ECDomainParameters, with its order and
// generator as fields.
package params;

import ec.CurvePoint;
import java.math.BigInteger;
import org.bouncycastle.crypto.params.ECDomainParameters;

public class CurveDomain extends ECDomainParameters {
    public final BigInteger order;
    public final CurvePoint generator;

    public CurveDomain(CurvePoint generator, BigInteger order, BigInteger cofactor) {
        super(generator.point.getCurve(), generator.point, order, cofactor);
        this.order = order;
        this.generator = generator;
    }
}
