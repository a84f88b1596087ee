/*
 * Wraps one page of orders for a Parcel. The list of orders goes first through ParcelableOrder's
 * CREATOR, then the page index, the total item count and the total page count as ints.
 */
package cielo.orders.aidl

import android.os.Parcel
import android.os.Parcelable
import kotlin.jvm.JvmField

class ParcelableResultOrders(
    var results: List<ParcelableOrder>,
    var currentPage: Int = 0,
    var totalItems: Int = 0,
    var totalPages: Int = 0
) : Parcelable {

    /**
     * The reads must follow the write order in writeToParcel. The three ints are positional, so
     * swapping any pair silently exchanges their values.
     */
    constructor(source: Parcel) : this(
        source.createTypedArrayList(ParcelableOrder.CREATOR) as List<ParcelableOrder>,
        source.readInt(),
        source.readInt(),
        source.readInt()
    )

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.apply {
            writeTypedList(results)
            writeInt(currentPage)
            writeInt(totalItems)
            writeInt(totalPages)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableResultOrders> = object : Parcelable.Creator<ParcelableResultOrders> {
            override fun createFromParcel(source: Parcel): ParcelableResultOrders = ParcelableResultOrders(source)
            override fun newArray(size: Int): Array<ParcelableResultOrders?> = arrayOfNulls(size)
        }
    }

}
