// Adapter: results.ResultChecks is a renamed copy of Kotlin's kotlin.ResultKt.throwOnFailure.
package results;

public final class ResultChecks {
    private ResultChecks() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
