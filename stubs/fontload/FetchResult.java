// Stand-in for androidx.core's font request result (FontRequestWorker.TypefaceResult): a status, 0 when found, and
// the typeface.
package fontload;

public final class FetchResult {
    public final int status;
    public final Object value;

    public FetchResult(Object value, int status) {
        this.value = value;
        this.status = status;
    }
}
