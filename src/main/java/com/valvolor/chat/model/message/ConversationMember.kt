/*
 * Moshi-serialized member; the JSON key _id is read into identifier.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ConversationMember(
    @Json(name = "_id") val identifier: String?,
    val name: String? = null,
    val profileImageUrl: String? = null
)
