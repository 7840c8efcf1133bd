// Adapter: functions.Callback is an obfuscated name of Kotlin's kotlin.Function, the common type of the
// function types (callbacks.ActionCallback/SuccessCallback/BinaryCallback/ResultCallback extend it).
package functions;

public interface Callback extends kotlin.Function<Object> {
}
