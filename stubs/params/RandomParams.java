// Adapter: params.RandomParams is a renamed copy of bouncycastle's ParametersWithRandom.
package params;

import java.security.SecureRandom;
import org.bouncycastle.crypto.h_2;
import org.bouncycastle.crypto.params.ParametersWithRandom;

public class RandomParams extends ParametersWithRandom implements h_2 {
    public final h_2 parameters;
    public final SecureRandom random;

    public RandomParams(h_2 parameters, SecureRandom random) {
        super(parameters, random);
        this.parameters = parameters;
        this.random = random;
    }
}
