package cards;

import callbacks.BinaryCallback;
import callbacks.SuccessCallback;

/**
 * A card payment provider (also named handlers.PaymentHandler): pays amount (cents) and answers
 * success with the payment params or error with (message, code).
 */
public interface CardPaymentHandler {
    void pay(int amount, SuccessCallback success, BinaryCallback error);
}
