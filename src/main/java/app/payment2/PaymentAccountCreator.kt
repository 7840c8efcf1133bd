package app.payment2

import android.os.Parcel
import android.os.Parcelable
import org.json.JSONObject

/**
 * Reads a PaymentAccount in its writer's order: JSON text, enabled byte, account, token, payment
 * methods.
 */
class PaymentAccountCreator : Parcelable.Creator<PaymentAccount> {
    override fun createFromParcel(parcel: Parcel): PaymentAccount {
        val account = PaymentAccount()
        parcel.readString()?.let { account.json10 = JSONObject(it) }
        account.enabled10 = parcel.readByte() != 0.toByte()
        account.account = parcel.readString() ?: ""
        account.token = parcel.readString() ?: ""
        parcel.createStringArrayList()?.let { account.paymentMethods.addAll(it) }
        return account
    }

    override fun newArray(size: Int): Array<PaymentAccount?> = arrayOfNulls(size)
}
