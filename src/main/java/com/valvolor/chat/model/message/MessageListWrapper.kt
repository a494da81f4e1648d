/*
 * Moshi-serialized page of messages with limit, total and page number, all nullable.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageListWrapper(
    val messages: List<Message>? = null,
    val limit: Int? = null,
    val total: Int? = null,
    val page: Int? = null
)
