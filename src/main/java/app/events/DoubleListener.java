package app.events;

/**
 * Receives a number, such as the credit balance left after a payment.
 */
public interface DoubleListener {
    void onValue(double value);
}
