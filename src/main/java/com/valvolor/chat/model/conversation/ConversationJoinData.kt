/*
 * Moshi-serialized data with a single required conversationId.
 */
package com.valvolor.chat.model.conversation

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationJoinData(
    val conversationId: String
)
