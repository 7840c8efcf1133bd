// Adapter: params.UkmParams is a renamed copy of bouncycastle's ParametersWithUKM.
package params;

import org.bouncycastle.crypto.params.ParametersWithUKM;
import org.bouncycastle.crypto.CipherParameters;

public class UkmParams extends ParametersWithUKM implements CipherParameters {
    public final CipherParameters parameters;
    public final byte[] ukm;

    public UkmParams(CipherParameters parameters, byte[] ukm) {
        super(parameters, ukm);
        this.parameters = parameters;
        this.ukm = ukm;
    }
}
