// Installs the payment terminal's stand-ins in the Robolectric application: the packages that
// serve the orders, the order service, the payment app, the consult providers, the credentials
// API, the printer and the card reader. answer() plays the terminal's side of the intents that
// the library has started.
package terminal

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver

class Terminal : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()
    val orders = OrderService()
    val merchant = ConsultProvider("MERCHANT_DATA")
    val products = ConsultProvider("PRODUCTS_DATA")
    val terminalInfo = ConsultProvider("SERIAL_NUMBER")
    val printer = PrinterApp(app)
    val cardReader = CardReader(app)
    private val payments = PaymentApp(app, orders)
    private val credentialsApi = CredentialsApi()

    init {
        System.setProperty("cielo.api.url", credentialsApi.url)
        ShadowContentResolver.registerProviderInternal("cielo.merchant.consult.provider", merchant)
        ShadowContentResolver.registerProviderInternal("cielo.products.consult.provider", products)
        ShadowContentResolver.registerProviderInternal("cielo.terminalInfo.consult.provider", terminalInfo)
        addService("cielo.retro", "PRINT_TEXT", "PRINT_MULTIPLE_COLUMN_TEXT", "PRINT_IMAGE", "PRINT_BARCODE", "PRINT_QRCODE")
        addService(
            "cielo.lio.cashless", "mifare.DETECT", "mifare.AUTHENTICATE", "mifare.READ", "mifare.WRITE", "mifare.INCREMENT",
            "mifare.DECREMENT", "mifare.DEACTIVATE", "mifare.BACKUP", "mifare.RESTORE"
        )
    }

    private fun addService(packageName: String, vararg actions: String) {
        val service = ComponentName(packageName, "$packageName.Service")
        shadowOf(app.packageManager).addServiceIfNotPresent(service)
        shadowOf(app.packageManager).addIntentFilterForService(service, IntentFilter().apply {
            actions.forEach { addAction("$packageName.$it") }
        })
    }

    /** Installs (or replaces) a package that serves the orders and the payments. */
    fun install(packageName: String, versionCode: Int) = apply {
        val packageManager = shadowOf(app.packageManager)
        packageManager.installPackage(PackageInfo().also {
            it.packageName = packageName
            it.versionCode = versionCode
            it.applicationInfo = ApplicationInfo().apply { this.packageName = packageName }
        })
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent("cielo.launcher.REMOTE_ORDER").setPackage(packageName),
            ComponentName(packageName, "$packageName.OrderService"), orders
        )
        val paymentActivity = ComponentName(packageName, "$packageName.PaymentActivity")
        packageManager.addActivityIfNotPresent(paymentActivity)
        packageManager.addIntentFilterForActivity(paymentActivity, IntentFilter("cielo.launcher.CHECKOUT").apply {
            addAction("cielo.launcher.CANCEL")
        })
    }

    /** Answers every intent the library has started, then delivers the broadcasts sent back. */
    fun answer() {
        val application = shadowOf(app)
        while (true) {
            val intent = application.nextStartedActivity ?: application.nextStartedService ?: break
            when (intent.action) {
                "cielo.launcher.CHECKOUT" -> payments.checkout(intent)
                "cielo.launcher.CANCEL" -> payments.cancel(intent)
                else -> if (intent.`package` == "cielo.lio.cashless") cardReader.handle(intent) else printer.print(intent)
            }
        }
        idle()
    }

    /** Runs the main looper until the condition holds, for what comes back from another thread. */
    fun await(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            idle()
            Thread.sleep(10)
        }
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    override fun close() {
        credentialsApi.close()
        System.clearProperty("cielo.api.url")
    }
}
