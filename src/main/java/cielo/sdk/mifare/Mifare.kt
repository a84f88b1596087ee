/*
 * Sends Mifare card commands to an external service as Intents and delivers each reply through a
 * one-shot broadcast receiver. Each public method chooses an action suffix and copies only the
 * MifareRequest fields that command needs into extras. callService then makes a random UUID to
 * serve as the reply action and registers a MifareReceiver for it, wrapped in a
 * MifareTrackingCallback. It then starts the service with this app's package and the UUID as
 * callback extras. Since every call listens on its own UUID, replies are matched to the call that
 * made them. The receiver unregisters itself when a broadcast arrives.
 */
package cielo.sdk.mifare

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import cielo.sdk.monitoring.Category
import cielo.sdk.monitoring.EventTracker
import cielo.sdk.monitoring.defaultEventTracker
import java.util.UUID

/**
 * Prefixo das actions do serviço Mifare
 */
private const val SERVICE_PACKAGE = "cielo.lio.cashless.mifare"

class Mifare(
    private val context: Context,
    private val eventTracker: EventTracker
) {

    /**
     * Builds the tracker with defaultEventTracker from the same context.
     */
    constructor(context: Context) : this(context, defaultEventTracker(context))

    /**
     * Detecta o cartão
     */
    fun detect(
        callback: MifareCallback
    ) {
        // Detect sends no extras beyond the callback ones, so the default no-op initializer is
        // used.
        callService(
            "$SERVICE_PACKAGE.DETECT",
            callback
        )
    }

    /**
     * Autentica no cartão
     */
    fun authenticate(
        request: MifareRequest, callback: MifareCallback
    ) {
        // Only authentication carries the key and keyType; the other commands send no key.
        callService(
            "$SERVICE_PACKAGE.AUTHENTICATE",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "key", request.key )
            it.putExtra( "keyType", request.keyType )
        }
    }

    /**
     * Lê informações do cartão
     */
    fun readData(
        request: MifareRequest, callback: MifareCallback
    ) {
        callService(
            "$SERVICE_PACKAGE.READ",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "block", request.block )
        }
    }

    /**
     * Escreve informações no cartão
     */
    fun writeData(
        request: MifareRequest, callback: MifareCallback
    ) {
        callService(
            "$SERVICE_PACKAGE.WRITE",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "block", request.block )
            it.putExtra( "data", request.data )
        }
    }

    /**
     * Incrementa o valor de acordo com a referência
     */
    fun increment(
        request: MifareRequest, callback: MifareCallback
    ) {
        // Increment and decrement send the same extras and differ only in the action suffix.
        callService(
            "$SERVICE_PACKAGE.INCREMENT",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "block", request.block )
            it.putExtra( "value", request.value )
        }
    }

    /**
     * Decrementa o valor de acordo com a referência
     */
    fun decrement(
        request: MifareRequest, callback: MifareCallback
    ) {
        callService(
            "$SERVICE_PACKAGE.DECREMENT",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "block", request.block )
            it.putExtra( "value", request.value )
        }
    }

    /**
     * Desativa o cartão
     */
    fun deactivate(
        callback: MifareCallback
    ) {
        callService(
            "$SERVICE_PACKAGE.DEACTIVATE",
            callback
        )
    }

    /**
     * Backup do bloco para o bloco de destino
     */
    fun backup(
        request: MifareRequest, callback: MifareCallback
    ) {
        // Backup and restore both send sector, block and destinationBlock; only the action tells
        // the service which direction to copy.
        callService(
            "$SERVICE_PACKAGE.BACKUP",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "block", request.block )
            it.putExtra( "destinationBlock", request.destinationBlock )
        }
    }

    /**
     * Restaura o backup
     */
    fun restore(
        request: MifareRequest, callback: MifareCallback
    ) {
        callService(
            "$SERVICE_PACKAGE.RESTORE",
            callback
        ) {
            it.putExtra( "sector", request.sector )
            it.putExtra( "block", request.block )
            it.putExtra( "destinationBlock", request.destinationBlock )
        }
    }

    /**
     * The initializer runs after the callback extras are set, so it can add command data to the
     * same Intent before the service starts.
     */
    private fun callService(
        action: String,
        callback: MifareCallback,
        initializer: (Intent) -> Unit = {}
    ) {

        // Gera ID aleatório para o broadcast
        val id = UUID.randomUUID().toString()

        // Cria receiver e registra
        val receiver = MifareReceiver( id, MifareTrackingCallback( callback, eventTracker ) )
        // The receiver is registered before startService, so a reply sent immediately is still
        // caught. The filter matches only this call's UUID action.
        context.registerReceiver( receiver, IntentFilter( id ) )

        // Cria o intent do serviço
        val intent = Intent( action )
            .setPackage( "cielo.lio.cashless" )
            .putExtra("cbType", 'B')
            .putExtra("cbPackage", context.packageName)
            .putExtra("cbAction", id)

        // Aplica os dados do comando ao intent
        initializer(intent)

        // Inicia serviço
        eventTracker.trackEvent(Category.MIFARE, "Chamando serviço", intent.toUri(0) )
        // startService returns before the command finishes; the result only arrives later through
        // the registered receiver.
        context.startService(intent)
        // This event marks only that the service was started, not that the card operation
        // finished.
        eventTracker.trackEvent(Category.MIFARE, "Serviço chamado")

    }

}
