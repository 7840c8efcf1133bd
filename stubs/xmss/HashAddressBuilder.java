// Stand-in for bouncycastle's OTSHashAddress.Builder (package-private in the served bcprov).
package xmss;

public final class HashAddressBuilder {
    public int layerAddress;
    public long treeAddress;
    public int otsAddress;
    public int chainAddress;
    public int hashAddress;
    public int keyAndMask;
}
