package cielo.sdk.mifare

/**
 * Valor zero
 */
private val ZERO: Byte = 0

/**
 * Objeto para requisição do Mifare
 *
 * @property sector
 * Número do setor onde está o dado desejado
 *
 * @property block
 * Número do bloco dentro do setor onde há o dado desejado
 *
 * @property data
 * Dado a ser gravado no Mifare
 *
 * @property keyType
 * Tipo de chave (A ou B)
 *
 * @property value
 * Numérico que representa o valor desejado nos blocos de Crédito
 *
 * @property key
 * Chave para autenticação
 *
 * @property destinationBlock
 * Número do bloco destino dentro do setor elegivel para gravação
 *
 */
class MifareRequest(
    val sector: Byte = -1,
    val block: Byte = -1,
    val data: ByteArray = ByteArray(0),
    val value: Byte = -1,
    val keyType: Char = Char(0),
    val key: ByteArray = ByteArray(0),
    val destinationBlock: Byte = -1
)
