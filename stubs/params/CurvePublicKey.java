// Adapter: params.CurvePublicKey is a renamed copy of bouncycastle's ECPublicKeyParameters (Q).
package params;

import ec.CurvePoint;

public class CurvePublicKey extends CurveKey {
    public final CurvePoint point;

    public CurvePublicKey(CurvePoint point, CurveDomain domain) {
        super(false, domain);
        this.point = point;
    }
}
