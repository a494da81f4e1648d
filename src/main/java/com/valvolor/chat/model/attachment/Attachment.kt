/*
 * Moshi-serialized attachment whose fields all default to null, so any of them may be absent from
 * the JSON.
 */
package com.valvolor.chat.model.attachment

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Attachment(
    val type: AttachmentType? = null,
    val url: String? = null,
    val fileName: String? = null
)

enum class AttachmentType {
    IMAGE,
    FILE
}
