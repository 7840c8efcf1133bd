/*
 * Each constant carries a display string. getContent returns it, and rawValue prefixes "view_", so
 * BANNER gives "view_Banner".
 */
package app.tracking;

public enum ViewName {
    CUSTOM_POPUP("Custom-Popup"),
    BANNER("Banner"),
    NATIVE_POPUP("Native-Popup"),
    CARD_BUS_STOP("Card-Bus-Stop"),
    STANDARD_POPUP("Standard-Popup"),
    CARD_RATING("Card-Rating"),
    MENU_EDIT_RIDE("Menu-Edit-Ride"),
    CARD_EDIT_PASSENGER_RIDE("Card-Edit-Passengers-Ride"),
    CARD_DISCOUNT_TICKET("Card-Discount-Ticket"),
    COMMENT_DRIVER("Comment-Driver");

    private final String content;

    ViewName(String content) {
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * CARD_BUS_STOP yields "view_Card-Bus-Stop", which differs from the ScreenName form only by
     * its prefix.
     */
    public final String rawValue() {
        StringBuilder sb = new StringBuilder();
        sb.append("view_");
        sb.append(this.content);
        return sb.toString();
    }
}
