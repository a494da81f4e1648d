/*
 * Moshi-serialized token holder; the token field is required and non-null.
 */
package com.valvolor.chat.model.auth

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class Token(
    val token: String
)
