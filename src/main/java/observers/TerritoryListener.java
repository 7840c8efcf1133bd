package observers;

import app.payment2.Territory;

/**
 * Told when the current territory, and so its parameters, changes.
 */
public interface TerritoryListener {
    void onTerritoryChanged(String territoryName, Territory currentTerritoryParameters);
}
