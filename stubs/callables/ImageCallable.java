// Stand-in for FCM's image download callable (Firebase can't run here): kind 1 downloads the notification image.
package callables;

import fcm.NotificationImageFetch;
import java.util.concurrent.Callable;

public class ImageCallable implements Callable<Object> {
    private final int kind;
    private final NotificationImageFetch fetch;

    public ImageCallable(int kind, NotificationImageFetch fetch) {
        this.kind = kind;
        this.fetch = fetch;
    }

    @Override
    public Object call() throws Exception {
        return fetch.blockingDownload();
    }
}
