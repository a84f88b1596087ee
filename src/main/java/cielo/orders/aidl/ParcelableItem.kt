/*
 * Carries one order item across a Parcel as an Android Parcelable. writeToParcel emits the ten
 * fields in a fixed sequence, and CREATOR hands the Parcel to the secondary constructor, which
 * reads them back in that same sequence.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable
import cielo.sdk.order.utils.SecureRandom
import kotlin.jvm.JvmField

/**
 * When omitted, id takes the value of SecureRandom.uuid(), details copies name and reference is an
 * empty string.
 */
class ParcelableItem(
    var id: String = SecureRandom.uuid(),
    var sku: String,
    var name: String,
    var description: String,
    var unitPrice: Long,
    var amount: Long,
    var quantity: Int,
    var unitOfMeasure: String,
    var details: String? = name,
    var reference: String? = ""
) : Parcelable {

    /**
     * The reads must match the order in writeToParcel exactly, and a null read into one of the
     * non-null String fields fails its cast with an exception.
     */
    constructor(source: Parcel) : this(
        source.readString() as String,
        source.readString() as String,
        source.readString() as String,
        source.readString() as String,
        source.readLong(),
        source.readLong(),
        source.readInt(),
        source.readString() as String,
        source.readString(),
        source.readString()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.apply {
            writeString(id)
            writeString(sku)
            writeString(name)
            writeString(description)
            writeLong(unitPrice)
            writeLong(amount)
            writeInt(quantity)
            writeString(unitOfMeasure)
            writeString(details)
            writeString(reference)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableItem> = object : Parcelable.Creator<ParcelableItem> {
            override fun createFromParcel(source: Parcel): ParcelableItem = ParcelableItem(source)
            override fun newArray(size: Int): Array<ParcelableItem?> = arrayOfNulls(size)
        }
    }

}
