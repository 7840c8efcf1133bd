// Adapter: okhttp3.k_2 is an obfuscated name of okhttp's Callback.
package okhttp3;

public interface k_2 extends Callback {
}
