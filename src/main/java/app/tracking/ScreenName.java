/*
 * Each constant carries a display string. getContent returns it as is, and rawValue prefixes
 * "screen_", so SEARCH_RIDE gives "screen_Search-Ride".
 */
package app.tracking;

public enum ScreenName {
    ABOUT("About"),
    HOME("Home"),
    MENU("Menu"),
    SEARCH_RIDE("Search-Ride"),
    PROPOSITIONS("Propositions"),
    MY_RIDE("My-Ride"),
    PAST_RIDE("Past-Ride"),
    ACCOUNT("Account"),
    PAYMENT("Payment"),
    PASSENGERS("Passengers"),
    PERSONAL_EQUIPMENTS("Personal-Items"),
    DATE_TIME("Date-Time"),
    SIGN_IN("Sign-In"),
    SIGN_UP("Sign-Up"),
    SEARCH_ADDRESS("Search-Address"),
    CARD_BUS_STOP("Card-Bus-Stop");

    private final String content;

    ScreenName(String content) {
        this.content = content;
    }

    public final String getContent() {
        return this.content;
    }

    /**
     * Builds a new string on each call; PERSONAL_EQUIPMENTS yields "screen_Personal-Items".
     */
    public final String rawValue() {
        StringBuilder sb = new StringBuilder();
        sb.append("screen_");
        sb.append(this.content);
        return sb.toString();
    }
}
