// Adapter: params.UkmParams is a renamed copy of bouncycastle's ParametersWithUKM.
package params;

import org.bouncycastle.crypto.h_2;
import org.bouncycastle.crypto.params.ParametersWithUKM;

public class UkmParams extends ParametersWithUKM implements h_2 {
    public final h_2 parameters;
    public final byte[] ukm;

    public UkmParams(h_2 parameters, byte[] ukm) {
        super(parameters, ukm);
        this.parameters = parameters;
        this.ukm = ukm;
    }
}
