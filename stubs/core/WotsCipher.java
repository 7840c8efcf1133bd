// Stand-in for bouncycastle's KeyedHashFunctions (package-private in the served bcprov): the keyed hashes of XMSS,
// each the digest of a 32-byte type prefix, the key and the input.
package core;

import org.bouncycastle.crypto.Digest;

public final class WotsCipher {
    private final Digest digest;
    public final int digestSize;

    public WotsCipher(Digest digest, int digestSize) {
        this.digest = digest;
        this.digestSize = digestSize;
    }

    private byte[] hash(int type, byte[] key, byte[] in) {
        byte[] prefix = new byte[digestSize];
        prefix[digestSize - 1] = (byte) type;
        digest.update(prefix, 0, prefix.length);
        digest.update(key, 0, key.length);
        digest.update(in, 0, in.length);
        byte[] out = new byte[digestSize];
        digest.doFinal(out, 0);
        return out;
    }

    /** The hash of type [type] (0 = F, 3 = PRF) of [key] and [in]. */
    public byte[] coreDigest(byte[] key, int type, byte[] in) {
        return hash(type, key, in);
    }

    public byte[] prf(byte[] key, byte[] address) {
        if (key.length != digestSize) {
            throw new IllegalArgumentException("wrong size for key");
        }
        if (address.length != 32) {
            throw new IllegalArgumentException("wrong size for address");
        }
        return hash(3, key, address);
    }
}
