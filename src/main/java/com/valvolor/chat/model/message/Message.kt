/*
 * Moshi-serialized chat message in which the JSON key _id fills id. Every field has a default, so
 * a message decodes from any subset of keys. The status and type enums are matched by constant
 * name.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import com.valvolor.chat.model.attachment.Attachment

@JsonClass(generateAdapter = true)
data class Message(
    @Json(name = "_id") val id: String? = null,
    val attachment: Attachment? = null,
    val clientId: String? = null,
    val conversationId: String? = null,
    val createdAt: String? = null,
    val isMetadataShown: Boolean = false,
    val sender: ConversationMember? = null,
    val status: MessageStatus? = null,
    val text: String? = null,
    val type: MessageType? = null,
    val isCameraImage: Boolean? = null,
    val pathToSaveImageLocally: String? = null
)

enum class MessageStatus {
    SENDING,
    SENT,
    FAILED
}

enum class MessageType {
    TEXT,
    IMAGE,
    FILE
}
