/*
 * Describes a selectable place that reports its position, can be retagged with a PlaceType and
 * serializes itself to JSON.
 */
package app.booking2;

import app.model.PlaceModel;

import org.json.JSONObject;

public interface Place {

    Integer getId2();

    String getName();

    PlaceModel getPosition();

    PlaceType getType();

    void setType(PlaceType placeType);

    JSONObject toJson();
}
