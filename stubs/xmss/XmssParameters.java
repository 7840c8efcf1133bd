// Stand-in for bouncycastle's WOTSPlusParameters (package-private in the served bcprov): the digest, its size, the
// Winternitz parameter and the number of hash chains that follow from them.
package xmss;

import org.bouncycastle.crypto.Digest;

public final class XmssParameters {
    public final Digest digest;
    public final int digestSize;
    public final int winternitz;
    public final int chainCount;

    public XmssParameters(Digest digest) {
        this.digest = digest;
        this.digestSize = digest.getDigestSize();
        this.winternitz = 16;
        int len1 = (int) Math.ceil((8.0 * digestSize) / 4);
        int len2 = (int) Math.floor(Math.log(len1 * (winternitz - 1)) / Math.log(2) / 4) + 1;
        this.chainCount = len1 + len2;
    }
}
