/*
 * Implemented by anything that supplies a label string through label().
 */
package app.label;

public interface Labeled {
    String label();
}
