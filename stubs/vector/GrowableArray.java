// Stand-in for Compose runtime's MutableVector as Java code reads it (its content and size are not public fields in
// the served runtime): a growable array with its backing content and size.
package vector;

import java.util.Arrays;

public class GrowableArray {
    public Object[] content = new Object[16];
    public int size;

    public boolean add(Object element) {
        if (size == content.length) {
            content = Arrays.copyOf(content, size * 2);
        }
        content[size++] = element;
        return true;
    }

    public boolean contains(Object element) {
        for (int i = 0; i < size; i++) {
            if (content[i] == null ? element == null : content[i].equals(element)) {
                return true;
            }
        }
        return false;
    }

    public void removeAt(int index) {
        System.arraycopy(content, index + 1, content, index, size - index - 1);
        content[--size] = null;
    }
}
