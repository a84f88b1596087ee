/*
 * Moves an order, with its items, transactions and amounts, across a Parcel. writeToParcel writes
 * scalars, enum names as strings, dates as Serializable, and the two lists through their own
 * CREATORs. The Parcel constructor, reached from CREATOR, reads them back in the same order. Enums
 * are restored through the private toEnum helper, so an unknown or missing name becomes a default
 * rather than an error.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable
import cielo.orders.domain.OrderType
import cielo.orders.domain.Status
import java.util.Date
import kotlin.jvm.JvmField

class ParcelableOrder(
    var id: String,
    var number: String,
    var reference: String,
    var status: Status,
    var accessKey: String? = null,
    var secretAccessKey: String? = null,
    var createdAt: Date? = null,
    var releaseDate: Date? = null,
    var lastModificationDate: Date? = null,
    var items: List<ParcelableItem>,
    var notes: String,
    var transactions: List<ParcelableTransaction>,
    var amount: Long = 0,
    var pendingAmount: Long = 0,
    var paidAmount: Long = 0,
    var type: OrderType?
) : Parcelable {

    /**
     * The reads mirror writeToParcel one for one. A null date comes back as null through the safe
     * cast, while a null id, number, reference or notes fails its cast.
     */
    constructor(source: Parcel) : this(
        source.readString() as String,
        source.readString() as String,
        source.readString() as String,
        source.readString().toEnum(Status.DRAFT),
        source.readString(),
        source.readString(),
        source.readSerializable() as? Date,
        source.readSerializable() as? Date,
        source.readSerializable() as? Date,
        source.createTypedArrayList(ParcelableItem.CREATOR) as List<ParcelableItem>,
        source.readString() as String,
        source.createTypedArrayList(ParcelableTransaction.CREATOR) as List<ParcelableTransaction>,
        source.readLong(),
        source.readLong(),
        source.readLong(),
        source.readString().toEnum(OrderType.PAYMENT)
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.apply {
            writeString(id)
            writeString(number)
            writeString(reference)
            // Status is stored by its constant name, so reading it back depends on the same
            // constant existing on the receiving side; a name with no matching constant becomes
            // Status.DRAFT.
            writeString(status.name)
            writeString(accessKey)
            writeString(secretAccessKey)
            writeSerializable(createdAt)
            writeSerializable(releaseDate)
            writeSerializable(lastModificationDate)
            writeTypedList(items)
            writeString(notes)
            writeTypedList(transactions)
            writeLong(amount)
            writeLong(pendingAmount)
            writeLong(paidAmount)
            // A null type writes a null string, which toEnum maps to OrderType.PAYMENT when it is
            // read.
            writeString(type?.name)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableOrder> = object : Parcelable.Creator<ParcelableOrder> {
            override fun createFromParcel(source: Parcel): ParcelableOrder = ParcelableOrder(source)
            override fun newArray(size: Int): Array<ParcelableOrder?> = arrayOfNulls(size)
        }

        // Case-insensitive lookup by constant name, falling back to the given default
        private inline fun <reified T : Enum<T>> String?.toEnum(default: T) =
            enumValues<T>().firstOrNull { it.name.equals(this, true) } ?: default
    }
}
