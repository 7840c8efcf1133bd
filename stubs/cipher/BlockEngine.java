// Adapter: cipher.BlockEngine is a renamed copy of bouncycastle's GOST28147Engine;
// processBlock(inOff, outOff, in, out) is processBlock(in, inOff, out, outOff).
package cipher;

import org.bouncycastle.crypto.engines.GOST28147Engine;
import org.bouncycastle.crypto.CipherParameters;

public class BlockEngine extends GOST28147Engine {
    public void init(boolean forEncryption, CipherParameters params) {
        super.init(forEncryption, params);
    }

    public int processBlock(int inOff, int outOff, byte[] in, byte[] out) {
        return super.processBlock(in, inOff, out, outOff);
    }
}
