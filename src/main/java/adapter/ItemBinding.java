/*
 * Bundles a row's view holder, the contact it shows and its position into one immutable value.
 */
package adapter;

import app.model.Contact;

public final class ItemBinding {
    public final ListenerViewHolder holder;
    public final Contact item;
    public final int position;

    public ItemBinding(ListenerViewHolder holder, Contact item, int position) {
        this.holder = holder;
        this.item = item;
        this.position = position;
    }
}
