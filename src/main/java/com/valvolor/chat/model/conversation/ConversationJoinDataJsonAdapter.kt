/*
 * Converts ConversationJoinData to and from a JSON object holding one string field,
 * conversationId, using a String adapter taken from the given Moshi instance. Reading requires
 * that field to be present and non-null, and writing always emits it.
 */
package com.valvolor.chat.model.conversation

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ConversationJoinDataJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationJoinData>() {
  private val options: JsonReader.Options = JsonReader.Options.of("conversationId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "conversationId")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ConversationJoinData").append(')') }

  @Suppress("DuplicatedCode")
  public override fun fromJson(reader: JsonReader): ConversationJoinData {
    var conversationId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null fails here at once. If the key appears twice, the later value
          // overwrites the earlier one.
          conversationId = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("conversationId", "conversationId", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This is reached only after the whole object is consumed, so a missing key is reported here
    // rather than inside the loop. For example, {"other":1} skips the unknown key and then throws
    // missingProperty.
    return ConversationJoinData(
        conversationId = conversationId ?: throw Util.missingProperty("conversationId",
            "conversationId", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ConversationJoinData?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("conversationId")
    stringAdapter.toJson(writer, value_.conversationId)
    writer.endObject()
  }
}
