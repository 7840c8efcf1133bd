// Adapter: kotlinx.coroutines.J_2 is an obfuscated name of kotlinx-coroutines' Job.
package kotlinx.coroutines;

public interface J_2 extends Job {
}
