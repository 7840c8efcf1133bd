// Adapter: params.IvParams is a renamed copy of bouncycastle's ParametersWithIV.
package params;

import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.CipherParameters;

public class IvParams extends ParametersWithIV implements CipherParameters {
    public IvParams(CipherParameters parameters, byte[] iv) {
        super(parameters, iv);
    }
}
