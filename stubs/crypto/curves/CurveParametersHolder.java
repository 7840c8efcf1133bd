// Adapter: crypto.curves.CurveParametersHolder is a renamed copy of bouncycastle's ANSSINamedCurves holder
// for FRP256v1 (kind 0): its parameters come from the served ANSSINamedCurves.
package crypto.curves;

import org.bouncycastle.asn1.anssi.ANSSINamedCurves;
import org.bouncycastle.asn1.x9.X9ECParameters;
import org.bouncycastle.asn1.x9.X9ECParametersHolder;

public final class CurveParametersHolder extends X9ECParametersHolder {
    public CurveParametersHolder(int kind) {
    }

    @Override
    protected X9ECParameters createParameters() {
        return ANSSINamedCurves.getByName("FRP256v1");
    }
}
