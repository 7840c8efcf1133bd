/*
 * Lists three filter kinds: date, seat and personal item.
 */
package search.options;

public enum FilterType {
   DATE,
   SEAT,
   PERSONAL_ITEM
}
