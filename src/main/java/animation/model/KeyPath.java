package animation.model;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Matches content by name level by level. "*" matches any single level and "**" matches any number
 * of levels.
 */
public final class KeyPath {
    public final List keys;
    public KeyPathElement resolvedElement;


    public KeyPath(String... keys) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        this.keys = Arrays.asList(keys);
    }

    /**
     * Copies the keys into a new list but shares resolvedElement with the source.
     */
    public KeyPath(KeyPath keyPath) {
        keys = new ArrayList<>(keyPath.keys);
        resolvedElement = keyPath.resolvedElement;
    }

    /**
     * Returns false past the last key. Otherwise, a non-globstar key matches only at the last
     * level, or just before a trailing "**".
     */
    public boolean matchesAt(int depth, String key) {
        if (depth >= keys.size()) {
            return false;
        }
        boolean isAtEnd = depth == keys.size() - 1;
        String keyPathElement = (String) keys.get(depth);
        if (keyPathElement.equals("**")) {
            // For keys ["a","**","c"], matchesAt(1,"c") is true because "c" follows "**" and is
            // last.
            if (!isAtEnd && ((String) keys.get(depth + 1)).equals(key)) {
                // The key after the recursive wildcard matches; it must be the last one.
                return depth == keys.size() - 2
                        || (depth == keys.size() - 3 && ((String) keys.get(keys.size() - 1)).equals("**"));
            } else {
                // In the middle of a recursive wild card.
                if (isAtEnd) {
                    // Recursive wild cards can end a path.
                    return true;
                }
                // The globstar absorbs this key only when the next key is the last one and equals
                // it.
                int nextLevel = depth + 1;
                if (nextLevel < keys.size() - 1) {
                    return false;
                }
                return ((String) keys.get(nextLevel)).equals(key);
            }
        } else {
                return (isAtEnd || depth == keys.size() - 2 && ((String) keys.get(keys.size() - 1))
                        .equals("**")) && (keyPathElement.equals(key) || keyPathElement.equals("*"));
        }
    }

    /**
     * Returns by how many levels the depth advances when the given content is matched at the given depth.
     */
    public int getMatchResult(int depth, String content) {
        if ("__container".equals(content)) {
            // Given content cannot match internal animation content.
            return 0;
        }
        String keyPathElement = (String) keys.get(depth);
        if (!keyPathElement.equals("**")) {
            return 1;
        } else if (depth == keys.size() - 1) {
            return 0;
        } else if (((String) keys.get(depth + 1)).equals(content)) {
            // Next non-globstar token matches the content.
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * "__container" always passes, so matching descends through internal containers without
     * consuming a key.
     */
    public boolean partiallyMatches(int depth, String content) {
        if ("__container".equals(content)) {
            return true;
        }
        if (depth >= keys.size()) {
            return false;
        }
        return ((String) keys.get(depth)).equals(content)
                || ((String) keys.get(depth)).equals("**")
                || ((String) keys.get(depth)).equals("*");
    }

    /**
     * Precondition: depth < keys.size() unless content is "__container"; otherwise keys.get
     * throws.
     */
    public boolean isTerminalKey(int depth, String content) {
        if ("__container".equals(content)) {
            return true;
        }
        return depth < keys.size() - 1 || ((String) keys.get(depth)).equals("**");
    }


    @Override
    public String toString() {
        return "KeyPath{" +
                "keys=" + keys +
                ",resolved=" + (resolvedElement != null) +
                '}';
    }

}
