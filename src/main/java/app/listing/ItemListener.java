/*
 * Callback that receives the ListItem whose row was clicked.
 */
package app.listing;

public interface ItemListener {
    void onItemClick(ListItem listItem);
}
