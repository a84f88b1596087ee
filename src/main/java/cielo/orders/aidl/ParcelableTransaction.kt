/*
 * Carries one payment transaction's identifiers, card data, amounts and optional access key across
 * Android process boundaries as a Parcelable. writeToParcel writes the twelve fields in a fixed
 * order, and the Parcel constructor, reached through CREATOR, reads them back in that same order,
 * so changing the order or set of fields on one side alone shifts every later read.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable

class ParcelableTransaction(var id: String, var externalId: String, var description: String, var cieloCode: String, var authCode: String,
                            var brand: String, var mask: String, var terminal: String, var amount: Long = 0, var paymentFields: String = "",
                            var discountedAmount: Long = 0, var accessKey: String? = null) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * A null dest writes nothing.
     */
    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.apply {

            writeString(id)
            writeString(externalId)
            writeString(description)
            writeString(cieloCode)
            writeString(authCode)
            writeString(brand)
            writeString(mask)
            writeString(terminal)
            writeLong(amount)
            writeString(paymentFields)
            writeLong(discountedAmount)
            writeString(accessKey)
        }
    }

    /**
     * The !! on each string read except the last throws if the parcel holds a null there, so only
     * accessKey may be null.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readLong(),
            source.readString()!!,
            source.readLong(),
            source.readString()
    )

    companion object {
        // @JvmField exposes CREATOR as the static field the Android framework looks up when
        // unparcelling.
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableTransaction> = object : Parcelable.Creator<ParcelableTransaction> {
            override fun createFromParcel(source: Parcel): ParcelableTransaction = ParcelableTransaction(source)
            override fun newArray(size: Int): Array<ParcelableTransaction?> = arrayOfNulls(size)
        }
    }
}
