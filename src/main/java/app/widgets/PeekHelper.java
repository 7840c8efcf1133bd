package app.widgets;

/** The ride panel's peek state; the panel keeps a field of this type and sets nothing in it yet. */
public final class PeekHelper {
}
