/*
 * Exposes a ride model's total and net amounts, typed Location3, and its start and end dates.
 */
package app.billing.plan;

import app.model.Location3;
import app.model2.RideModel;

import java.util.Date;

public interface Subscription extends RideModel {

    Location3 getTotalAmount();

    Location3 getNetAmount();

    Date getStartDate();

    Date getEndDate();
}
