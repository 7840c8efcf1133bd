/*
 * Maps each tracked event property constant to a fixed display string that getContent returns for
 * that constant.
 */
package app.analytics.tracking;

public enum EventProperty {
    CLIC("Clic"),
    INDEX("Index"),
    ITEM("Item"),
    FROM("From"),
    TYPE("Type"),
    SUCCESS("Success"),
    ERROR("Error");

    private final String content;

    EventProperty(String content) {
        this.content = content;
    }

    public final String getContent() {
        return content;
    }

}
