/*
 * Reads the terminal serial number from a content provider query, taking the SERIAL_NUMBER column
 * of the first row.
 */
package cielo.sdk.monitoring

import android.content.Context
import android.net.Uri

internal class TerminalHardwareInfo(private var context: Context) : TerminalHardwareInfoRepository {

    companion object {

        private const val URI_HARDWARE_INFO = "content://cielo.terminalInfo.consult.provider/terminalInfo"
        private const val SERIAL_NUMBER = "SERIAL_NUMBER"
    }

    override fun retrieveSerialNumber(): String {
        val terminalInfoUri: Uri = Uri.parse(URI_HARDWARE_INFO)
        // A null cursor or an empty result falls through to "undefined", so callers get a string
        // rather than null.
        context.contentResolver.query(
            terminalInfoUri,
            null,
            null,
            null,
            null
        )?.apply {
            if (moveToFirst()) {
                // The cursor is closed before both the early return and the empty-result exit.
                val serialNumber = getString(getColumnIndex(SERIAL_NUMBER))
                close()
                return serialNumber
            }
            close()
        }

        return "undefined"
    }
}
