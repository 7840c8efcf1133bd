/*
 * Walks a chain of c_2 entries, starting at the owner's a field and following each entry's c link,
 * and returns the entries themselves. The first flag means iteration hasn't started yet, so
 * hasNext and next read the owner's head; after that they step on from current. Callback a is
 * called with an entry: if it is the current one, current moves back to its d link, which
 * HashLinkedMap sets to the preceding entry. If there is no preceding entry, first is set again,
 * so the next call restarts from the owner's head.
 */
package app.collect;

import java.util.Iterator;

import app.collect.c_2;
import app.collect.f_2;
import app.collect.g_2;

public final class EntryIterator implements Iterator, f_2 {
    public final g_2 owner;
    public c_2 current;
    public boolean first;

    public EntryIterator(g_2 owner) {
        super();
        this.owner = owner;
        this.first = true;
    }

    @Override
    public final void a(c_2 entry) {
        c_2 current = this.current;
        if (entry == current) {
            this.current = current.d;
            this.first = this.current == null;
        }

    }

    @Override
    public final boolean hasNext() {
        boolean retBool = false;
        if (!this.first) {
            c_2 entry = this.current;
            if (entry != null) {
                entry = entry.c;
            } else {
                entry = null;
            }

            if (entry != null) {
                retBool = true;
            }
        } else {
            c_2 head = this.owner.a;
            if (head != null) {
                retBool = true;
            }
        }

        return retBool;
    }

    @Override
    public final Object next() {
        c_2 entry;
        if (this.first) {
            this.first = false;
            entry = this.owner.a;
        } else {
            c_2 current = this.current;
            if (current != null) {
                entry = current.c;
            } else {
                entry = null;
            }
        }

        this.current = entry;
        return this.current;
    }
}
