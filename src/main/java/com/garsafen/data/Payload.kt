/*
 * Mutable holder for a token, a file name and raw bytes.
 */
package com.garsafen.data

class Payload {
    var token: String? = null
    var fileName: String? = null
    var data: ByteArray? = null
}
