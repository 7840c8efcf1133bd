/*
 * Broadcasts territory changes to listeners held only through weak references, so being registered
 * here does not keep a listener alive.
 */
package app.model2;

import observers.TerritoryListener;

import app.payment2.Territory;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public final class TerritoryListenerList implements TerritoryListener {

    /**
     * Callers fill this public list directly; the broadcast loop reads it but never removes
     * cleared references.
     */
    public final ArrayList<WeakReference<TerritoryListener>> listeners = new ArrayList<>();

    @Override
    public final void onTerritoryChanged(String territoryName, Territory currentTerritoryParameters) {
        // Both arguments are checked before any listener runs, so a null name or territory throws
        // and notifies no one.
        Intrinsics.checkNotNullParameter(territoryName, "territoryName");
        Intrinsics.checkNotNullParameter(currentTerritoryParameters, "currentTerritoryParameters");
        for (WeakReference<TerritoryListener> reference : listeners) {
            TerritoryListener territoryListener = reference.get();
            // listeners that were garbage collected are skipped
            if (territoryListener != null) {
                territoryListener.onTerritoryChanged(territoryName, currentTerritoryParameters);
            }
        }
    }
}
