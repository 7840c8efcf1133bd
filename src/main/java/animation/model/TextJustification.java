/*
 * The three horizontal alignments a text can use: left, right or centered.
 */
package animation.model;

public enum TextJustification {
    LEFT_ALIGN,
    RIGHT_ALIGN,
    CENTER,
}
