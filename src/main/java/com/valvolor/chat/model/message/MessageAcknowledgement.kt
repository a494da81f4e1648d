/*
 * Moshi-serialized acknowledgements: one holds a client id with its message, the other a bare
 * message id for deletes.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageAcknowledgement(
    val clientId: String?,
    val message: Message?
)

@JsonClass(generateAdapter = true)
data class DeleteMessageAck(
    val messageId: String? = null
)
