/*
 * Reports device facts: a fixed device model, the battery charge as a fraction, and merchant
 * settings read from a content provider. The battery level comes from the last battery broadcast.
 * The settings come from JSON in the first row of a provider query, parsed with Gson, with a
 * default Settings object when nothing can be read. The methods share no state.
 */
package cielo.sdk.info

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.BatteryManager
import cielo.orders.domain.DeviceModel
import cielo.orders.domain.Settings
import com.google.gson.Gson

class InfoManager {

    fun getDeviceModel() = DeviceModel.LIO_V3

    fun getBatteryLevel( context: Context ): Float {
        val ifilter = IntentFilter( Intent.ACTION_BATTERY_CHANGED )
        // Registering a null receiver only returns the current sticky battery broadcast, or null
        // if there is none, without subscribing to later changes.
        val batteryStatus: Intent? = context.registerReceiver( null, ifilter )
        val level: Int? = batteryStatus?.getIntExtra( BatteryManager.EXTRA_LEVEL, -1)
        val scale: Int? = batteryStatus?.getIntExtra( BatteryManager.EXTRA_SCALE, -1)
        // Divides level by scale, so level 45 and scale 100 give 0.45. With no broadcast the
        // result is 1f; if both extras are missing, -1 / -1 also gives 1.0.
        return scale?.let { level?.toFloat()?.div(it) } ?: 1f
    }

    fun getSettings(context: Context): Settings {

        val uriProvider = Uri.parse(
            "content://cielo.merchant.consult.provider/merchantInfo"
        )
        val cursor = context.contentResolver.query(
            uriProvider,
            null,
            null,
            null,
            null
        )

        cursor?.let {
            if (it.moveToFirst()) {
                val column = it.getColumnIndex("MERCHANT_DATA")
                val json = it.getString(column)
                it.close()

                return Gson().fromJson<Settings>(
                        json, Settings::class.java
                    )
            }
            it.close()
        }

        return Settings()

    }

}
