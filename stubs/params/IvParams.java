// Adapter: params.IvParams is a renamed copy of bouncycastle's ParametersWithIV.
package params;

import org.bouncycastle.crypto.h_2;
import org.bouncycastle.crypto.params.ParametersWithIV;

public class IvParams extends ParametersWithIV implements h_2 {
    public IvParams(h_2 parameters, byte[] iv) {
        super(parameters, iv);
    }
}
