package cielo.sdk.utils

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent

/**
 * Sends the library's intents to the terminal app that answers them.
 */
object SendIntentHandler {

    /**
     * The order is the priority: the launcher wins when both are installed.
     */
    private val servicePackages = listOf("cielo.launcher", "br.com.cielosmart.orderservice")

    /**
     * The first installed package that serves the orders; the launcher when none is.
     */
    fun getServicePackageName(context: Context): String = servicePackages.firstOrNull {
        // A missing package makes getPackageInfo throw; runCatching turns that into a failed
        // check.
        runCatching { context.packageManager.getPackageInfo(it, 0) }.isSuccess
    } ?: servicePackages.first()

    /**
     * Starts the activity that answers the intent when one is installed, else the service.
     */
    fun callActivityOrService(context: Context, intent: Intent) {
        if (context.packageManager.queryIntentActivities(intent, 0).isEmpty()) {
            callService(context, intent)
            return
        }
        // Starting an activity from a context outside an Activity needs a new task, or Android
        // throws.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * Starts the service that answers the intent, made explicit; nothing starts when none does.
     */
    fun callService(context: Context, intent: Intent) {
        // Android refuses implicit service intents, so the first match becomes the explicit
        // component.
        context.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo?.let {
            intent.component = ComponentName(it.packageName, it.name)
            context.startService(intent)
        }
    }
}
