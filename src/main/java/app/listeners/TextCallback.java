/*
 * Receives the text picked in a view, as DetailClickListener uses it.
 */
package app.listeners;

public interface TextCallback {
        void onSelected(String text);
    }
