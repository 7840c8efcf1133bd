// Adapter: mac.BlockMac is a renamed copy of bouncycastle's GOST28147Mac; macSize is getMacSize().
package mac;

import org.bouncycastle.crypto.h_2;
import org.bouncycastle.crypto.macs.GOST28147Mac;

public class BlockMac extends GOST28147Mac {
    public final int macSize = getMacSize();

    public void init(h_2 params) {
        super.init(params);
    }
}
