// Adapter: y7.a_2 is an obfuscated copy of Kotlin's CoroutineSingletons (the suspension marker's type).
package y7;

public enum a_2 {
    COROUTINE_SUSPENDED
}
