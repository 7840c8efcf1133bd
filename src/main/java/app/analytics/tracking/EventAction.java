/*
 * Maps each tracked event action constant to a fixed display string, which getContent returns
 * unchanged for that constant.
 */
package app.analytics.tracking;

public enum EventAction {
    CLIC("Clic"),
    APPEAR("Appear"),
    SELECT("Select"),
    DRAG("Drag"),
    SCROLL("Scroll"),
    REQUEST("Request"),
    RESPONSE("Response");

    private final String content;

    EventAction(String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

}
