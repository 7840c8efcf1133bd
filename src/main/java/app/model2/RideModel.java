/*
 * Parcelable ride data with JSON output and a property map; ids default to -1.
 */
package app.model2;

import android.os.Parcelable;

import java.util.HashMap;

import org.json.JSONObject;

public interface RideModel extends Parcelable {
    JSONObject toJson();

    default int getId() {
        return -1;
    }

    HashMap getProperties();
}
