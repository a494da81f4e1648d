/*
 * Converts Token objects to and from a JSON object with a single required string key, token, and
 * skips unknown keys when reading.
 */
package com.valvolor.chat.model.auth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull

class TokenJsonAdapter(moshi: Moshi) : JsonAdapter<Token>() {
    private val options: Options = Options.of(
        "token"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "token")

    override fun toString(): String = buildString(27) {
        append("GeneratedJsonAdapter(").append("Token").append(')')
    }

    override fun fromJson(reader: JsonReader): Token {
        var token: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit null for token fails here with unexpectedNull; if the key
                    // repeats, the last value wins.
                    token = stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                        "token", "token", reader
                    )
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reaching this point without having seen the key fails with missingProperty, so every
        // returned Token carries a non-null string.
        return Token(
            token = token ?: throw missingProperty("token", "token", reader),
        )
    }

    override fun toJson(writer: JsonWriter, value: Token?) {
        if (value == null) {
            // Null values are rejected rather than written; wrapping the adapter with nullSafe()
            // handles them instead.
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("token")
        stringAdapter.toJson(writer, value.token)
        writer.endObject()
    }
}
