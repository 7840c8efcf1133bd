// Adapter: strategies.SuppressionStrategy is a renamed copy of Kotlin's kotlin.random.Random, the type of the
// default random source that SafeSuppressor (a copy of the stdlib's PlatformImplementations) hands out.
package strategies;

public abstract class SuppressionStrategy extends kotlin.random.Random {
}
