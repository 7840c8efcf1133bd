// Adapter: threads.NamedThreadFactory is a renamed copy of okhttp's Util.threadFactory(name, daemon).
package threads;

import java.util.concurrent.ThreadFactory;
import okhttp3.internal.Util;

public final class NamedThreadFactory implements ThreadFactory {
    private final ThreadFactory factory;

    public NamedThreadFactory(String name, boolean daemon) {
        this.factory = Util.threadFactory(name, daemon);
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return factory.newThread(runnable);
    }
}
