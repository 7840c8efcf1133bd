// Stand-in for Lottie's network cache FileExtension (its copy inside ViewHelper kind 17): a cached animation's file
// type, with its extension and the extension of the file while it is written.
package animcache;

public enum CacheFileType {
    JSON(".json"),
    ZIP(".zip");

    public final String extension;

    CacheFileType(String extension) {
        this.extension = extension;
    }

    public String tempExtension() {
        return ".temp" + extension;
    }
}
