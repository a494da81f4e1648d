/*
 * Converts MessageAcknowledgement to and from a JSON object with keys clientId and message.
 * clientId goes through a nullable String adapter, and message goes through a Message adapter
 * obtained from the same Moshi instance, so nested message JSON is parsed by whatever adapter
 * Moshi supplies for Message. Both fields are optional: absent or null values become null, and
 * writing emits both keys even when they are null.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class MessageAcknowledgementJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MessageAcknowledgement>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientId", "message")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "clientId")

  private val nullableMessageAdapter: JsonAdapter<Message?> = moshi.adapter(Message::class.java,
      emptySet(), "message")

  public override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("MessageAcknowledgement").append(')') }

  @Suppress("DuplicatedCode")
  public override fun fromJson(reader: JsonReader): MessageAcknowledgement {
    var clientId: String? = null
    var message: Message? = null
    // Unknown keys are skipped, name and value together, so extra fields do not break parsing. A
    // repeated key keeps its last value.
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> clientId = nullableStringAdapter.fromJson(reader)
        1 -> message = nullableMessageAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return MessageAcknowledgement(
        clientId = clientId,
        message = message
    )
  }

  public override fun toJson(writer: JsonWriter, value_: MessageAcknowledgement?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("clientId")
    nullableStringAdapter.toJson(writer, value_.clientId)
    writer.name("message")
    nullableMessageAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
