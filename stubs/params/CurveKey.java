// Adapter: params.CurveKey is a renamed copy of bouncycastle's ECKeyParameters, with its domain as a field.
package params;

import org.bouncycastle.crypto.params.ECKeyParameters;

public class CurveKey extends ECKeyParameters {
    public final CurveDomain domain;

    public CurveKey(boolean isPrivate, CurveDomain domain) {
        super(isPrivate, domain);
        this.domain = domain;
    }
}
