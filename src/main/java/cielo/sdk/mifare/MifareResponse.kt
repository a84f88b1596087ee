package cielo.sdk.mifare

/**
 * Resposta do Mifare
 *
 * @param result Resultado da transação
 * @param detail Dados complementares referentes a operação
 * @param data Conteúdo do Mifare
 */
class MifareResponse(
    val result: String,
    val detail: String,
    val data: ByteArray? = null
) {

    /**
     * Only "R00" counts as success. An empty result from a missing extra is a failure.
     */
    fun isSuccessful() = result == "R00"

    override fun toString(): String {
        // contentToString prints the bytes instead of the array reference.
        return "MifareResponse(result='$result', detail='$detail', data=${data?.contentToString()})"
    }

}
