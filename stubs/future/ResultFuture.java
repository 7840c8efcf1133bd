// Adapter: future.ResultFuture is a renamed copy of WorkManager's SettableFuture; a CompletableFuture does the work.
package future;

import java.util.concurrent.CompletableFuture;

public final class ResultFuture extends CompletableFuture<Object> {
    public boolean fail(Throwable error) {
        return completeExceptionally(error);
    }
}
