/*
 * Holds an access key and a secret access key, both read-only.
 */
package cielo.sdk.order

class Credentials(val accessKey: String, val secretAccessKey:String)
