package cielo.sdk.mifare

/**
 * Interface com o método de callback das operações do Mifare
 */
interface MifareCallback {

    /**
     * Método chamado quando o resultado da transação é conhecido
     */
    fun onComplete( response: MifareResponse )

}
