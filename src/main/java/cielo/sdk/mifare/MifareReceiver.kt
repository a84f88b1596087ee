package cielo.sdk.mifare

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Receiver customizado para Mifare
 *
 * Inicializa um objeto de [MifareCallback], e chama o método `onComplete`
 * quando a transação é finalizada
 *
 * @param id
 * ID aleatório no nome da action de broadcast
 *
 * @property callback
 * Instância de [MifareCallback] que será chamada
 */
class MifareReceiver(
    private val id: String,
    private val callback: MifareCallback
) : BroadcastReceiver() {

    /**
     * Método da interface de BroadcastReceiver chamado na recepção do broadcast
     *
     * Ao receber a callback, analisa o intent e chama o método `onComplete` da callback
     * informando o resultado da operação
     */
    override fun onReceive( context: Context?, intent: Intent? ) {
        // Se o intent não for nulo e o action bater com o id aleatório
        intent?.let {
            // Broadcasts with any other action are ignored. Missing result or detail extras become
            // empty strings, and data may be null.
            if (it.action == id)
                callback.onComplete(
                    MifareResponse(
                        result = it.getStringExtra("result") ?: "",
                        detail = it.getStringExtra("detail") ?: "",
                        data = it.getByteArrayExtra("data")
                    )
                )
        }

        // Runs whether or not the action matched, so each receiver handles at most one broadcast.
        context?.unregisterReceiver(this)
    }

}
