/*
 * Lists six sort keys, one of which is NONE.
 */
package search.options;

public enum SortKey {
   NONE,
   DATE,
   TRAVEL_TIME,
   WALKING_TIME,
   PRICE,
   PASSENGER
}
