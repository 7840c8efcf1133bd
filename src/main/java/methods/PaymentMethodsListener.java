package methods;

/** The screen behind a saved payment methods block (PaymentMethodHolder kind 3): its manage and add buttons. */
public interface PaymentMethodsListener {
    void onManage();

    void onAdd();
}
