// Stand-in for bouncycastle's OTSHashAddress (package-private in the served bcprov): the 32-byte address of one
// hash in a WOTS+ chain.
package xmss;

import org.bouncycastle.util.Pack;

public final class HashAddress {
    public final int layerAddress;
    public final long treeAddress;
    public final int otsAddress;
    public final int chainAddress;
    public final int hashAddress;
    public final int keyAndMask;

    public HashAddress(HashAddressBuilder builder) {
        layerAddress = builder.layerAddress;
        treeAddress = builder.treeAddress;
        otsAddress = builder.otsAddress;
        chainAddress = builder.chainAddress;
        hashAddress = builder.hashAddress;
        keyAndMask = builder.keyAndMask;
    }

    public byte[] toByteArray() {
        byte[] out = new byte[32];
        Pack.intToBigEndian(layerAddress, out, 0);
        Pack.longToBigEndian(treeAddress, out, 4);
        Pack.intToBigEndian(0, out, 12);
        Pack.intToBigEndian(otsAddress, out, 16);
        Pack.intToBigEndian(chainAddress, out, 20);
        Pack.intToBigEndian(hashAddress, out, 24);
        Pack.intToBigEndian(keyAndMask, out, 28);
        return out;
    }
}
