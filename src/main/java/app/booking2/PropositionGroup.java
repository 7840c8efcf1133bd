/*
 * Groups the ride and subscription proposals found for one date, with a selection flag and the
 * chosen subscription. combinedPropositions merges both lists into one sorted list.
 */
package app.booking2;

import app.billing.plan.Subscription;
import app.model.Ride;
import app.model.RideRequest;

import collections.EmptyItems;
import collections.Sorting;
import comparators.SortingComparator;
import runtime.RuntimeSupport;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class PropositionGroup {


    public final Integer code;


    public final Date date;


    public final List<Ride> dRTPropositions;


    public final List<Subscription> fixedLinesPropositions;

    public boolean selected;

    public final RideRequest searchRequest;

    public Subscription selectedValue;


    /** The Kotlin callers' form: every value given, no defaults. */
    public PropositionGroup(Date date, List dRTPropositions, List fixedLinesPropositions, RideRequest searchRequest, Integer code, boolean selected) {
        // Mask 0: every given value is kept.
        this(date, dRTPropositions, fixedLinesPropositions, searchRequest, code, selected, 0);
    }

    // Bits of the mask i mark arguments that take their default value.
    public PropositionGroup(Date date, List<Ride> dRTPropositions, List<Subscription> fixedLinesPropositions, RideRequest searchRequest, Integer code, boolean selected, int i) {
        // Only bits 4, 8, 32 and 64 are read; e.g. mask 204 (128+64+8+4) empties the fixed lines,
        // nulls searchRequest and clears selected but keeps code, which is how onSearchError uses
        // it.
        fixedLinesPropositions = (i & 4) != 0 ? EmptyItems.INSTANCE : fixedLinesPropositions;
        RideRequest searchRequest2 = (i & 8) != 0 ? null : searchRequest;
        Integer code2 = (i & 32) != 0 ? null : code;
        boolean selected2 = (i & 64) != 0 ? false : selected;
        RuntimeSupport.checkParameter(date, "date");
        RuntimeSupport.checkParameter(dRTPropositions, "dRTPropositions");
        RuntimeSupport.checkParameter(fixedLinesPropositions, "fixedLinesPropositions");
        this.date = date;
        this.dRTPropositions = dRTPropositions;
        this.fixedLinesPropositions = fixedLinesPropositions;
        this.searchRequest = searchRequest2;
        this.code = code2;
        this.selected = selected2;
        // A new group never has a chosen subscription, whatever the mask.
        this.selectedValue = null;
    }

    public final ArrayList combinedPropositions() {
        // A new list on each call, DRT rides first and then fixed lines, so sorting never reorders
        // the group's own lists.
        ArrayList combined = new ArrayList(this.dRTPropositions);
        combined.addAll(this.fixedLinesPropositions);
        // Lists of zero or one element are returned as they are.
        if (combined.size() > 1) {
            Sorting.sortWith(combined, new SortingComparator(13));
        }
        return combined;
    }
}
