/*
 * Moshi-serialized chat screen state: a loading flag, the loaded messages and whether more pages
 * remain.
 */
package com.valvolor.chat.demo.chat.fragment.logic

import com.squareup.moshi.JsonClass
import com.valvolor.chat.model.message.Message

@JsonClass(generateAdapter = true)
data class ChatViewState(
    val isLoading: Boolean = false,
    val messages: MutableList<Message?> = mutableListOf(),
    val hasMorePages: Boolean = false
)
