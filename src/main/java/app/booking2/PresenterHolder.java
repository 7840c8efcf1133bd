/*
 * Holds an ApiRequests and a Currency2 callback only weakly, so keeping this holder keeps neither
 * alive; callbackRef starts null.
 */
package app.booking2;

import api.ApiRequests;

import java.lang.ref.WeakReference;

public final class PresenterHolder {

    public final WeakReference<ApiRequests> presenterRef;

    public WeakReference<Currency2> callbackRef;

    public PresenterHolder(ApiRequests weakService) {
        this.presenterRef = new WeakReference(weakService);
    }
}
