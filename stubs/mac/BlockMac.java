// Adapter: mac.BlockMac is a renamed copy of bouncycastle's GOST28147Mac; macSize is getMacSize().
package mac;

import org.bouncycastle.crypto.macs.GOST28147Mac;
import org.bouncycastle.crypto.CipherParameters;

public class BlockMac extends GOST28147Mac {
    public final int macSize = getMacSize();

    public void init(CipherParameters params) {
        super.init(params);
    }
}
