/*
 * Checks that InfoManager reads the merchant settings, battery level and device model from the
 * Robolectric Terminal. The settings come from the terminal's merchant JSON, which gives an empty
 * Settings until a value is set, and the battery level is the level extra divided by the scale
 * extra.
 */
package cielo.sdk.info

import android.content.Intent
import android.os.BatteryManager
import cielo.orders.domain.DeviceModel
import cielo.orders.domain.Settings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import terminal.Terminal

@RunWith(RobolectricTestRunner::class)
class InfoManagerTest {

    private val terminal = Terminal()
    private val info = InfoManager()

    @After
    fun close() = terminal.close()

    @Test
    fun `settings, battery and model come from the terminal`() {
        assertEquals(Settings(), info.getSettings(terminal.app))
        terminal.merchant.value = """{"merchantCode":"1234567890","logicNumber":"42"}"""
        assertEquals(Settings("1234567890", "42"), info.getSettings(terminal.app))

        // With no battery broadcast sent, the level reads as 1; after a sticky
        // ACTION_BATTERY_CHANGED with 45 of 100, it reads 0.45.
        assertEquals(1f, info.getBatteryLevel(terminal.app))
        @Suppress("DEPRECATION")
        terminal.app.sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100)
        )
        assertEquals(0.45f, info.getBatteryLevel(terminal.app))
        assertEquals(DeviceModel.LIO_V3, info.getDeviceModel())
    }
}
