/*
 * Keeps entries in insertion order as a doubly linked chain held in g_2's a (head) and b (tail)
 * fields, plus a HashMap from key to entry for lookup.
 */
package app.collect;

import java.util.HashMap;

import app.collect.c_2;
import app.collect.g_2;

public final class HashLinkedMap extends g_2 {

  public final HashMap map;

  public HashLinkedMap() {
    this.map = new HashMap();
  }

  @Override
  public final Object b(Object key, Object obj) {
    c_2 entryForKey = this.a(key);
    // For a key that is already present, the old value is returned and the entry is left
    // unchanged, so a repeated put never replaces a value.
    if (entryForKey != null) {
      return entryForKey.b;
    } else {
      HashMap<Object, c_2> entries = this.map;
      entryForKey = new c_2(key, obj);
      ++this.d;
      c_2 last = this.b;
      // On an empty chain the new entry becomes both head and tail; otherwise it is linked after
      // the old tail.
      if (last == null) {
        this.a = entryForKey;
      } else {
        last.c = entryForKey;
        entryForKey.d = last;
      }

      this.b = entryForKey;
      entries.put(key, entryForKey);
      return null;
    }
  }

  @Override
  public final c_2 a(Object key) {
    HashMap<Object, c_2> entries = this.map;
    return (c_2) entries.get(key);
  }

  @Override
  public final Object c(Object key) {
    Object removed = super.c(key);
    this.map.remove(key);
    return removed;
  }
}
