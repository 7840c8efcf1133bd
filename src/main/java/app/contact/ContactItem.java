/*
 * Holds one way to reach support: an optional display label, the value to act on and its contact
 * mode. Two items are equal when all three fields match.
 */
package app.contact;

import app.runtime.Intrinsics;

public final class ContactItem {
    public final String label;
    public final String value;
    public final ContactMode type;

    public ContactItem(String label, String value, ContactMode type) {
        // The label may be null, but the value and the type may not.
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(type, "type");
        this.label = label;
        this.value = value;
        this.type = type;
    }

    @Override 
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ContactItem)) return false;
        ContactItem other = (ContactItem)o;
        return Intrinsics.areEqual(this.label, other.label) && 
               Intrinsics.areEqual(this.value, other.value) && 
               this.type == other.type;
    }

    @Override 
    public int hashCode() {
        // Combines type, value and label with a factor of 31, counting a null label as 0. For
        // example, with a null label the result is the type hash plus 31 times the value hash.
        return this.type.hashCode() + (this.value.hashCode() + (this.label == null ? 0 : this.label.hashCode()) * 31) * 31;
    }

    @Override 
    public String toString() {
        return "ContactUsMode(name=" + this.label + ", value=" + this.value + ", type=" + this.type + ")";
    }
}
