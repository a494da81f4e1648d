/*
 * Moshi-serialized menu entry that nests sub-entries of its own type; stringResId has no default.
 */
package com.valvolor.chat.model.common

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DropDownModel(
    val id: Int = 0,
    val stringResId: Int,
    val subMenuItems: List<DropDownModel>? = null,
    val isHasNext: Boolean = false
)
