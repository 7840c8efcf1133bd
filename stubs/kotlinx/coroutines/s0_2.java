// Adapter: kotlinx.coroutines.s0_2 is an obfuscated name of kotlinx-coroutines' JobSupport (an active
// job).
package kotlinx.coroutines;

public class s0_2 extends JobSupport {
    public s0_2() {
        super(true);
    }
}
