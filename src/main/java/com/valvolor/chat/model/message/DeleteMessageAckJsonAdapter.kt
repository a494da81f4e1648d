/*
 * Converts DeleteMessageAck to and from a JSON object with a single nullable string key,
 * messageId. Reading records in a bit mask whether messageId was present and builds the object
 * through a reflectively found constructor. An absent key therefore yields the class's declared
 * default, while an explicit null is passed through. Writing always emits the key, null included.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class DeleteMessageAckJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<DeleteMessageAck>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageId")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "messageId")

  @Volatile
  private var constructorRef: Constructor<DeleteMessageAck>? = null

  public override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("DeleteMessageAck").append(')') }

  @Suppress("DuplicatedCode")
  public override fun fromJson(reader: JsonReader): DeleteMessageAck {
    var messageId: String? = null
    // Bit 0 starts set, which means use the default, and reading messageId clears it. So {} yields
    // mask 0xffffffff, while {"messageId":null} yields 0xfffffffe with a null value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          messageId = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<DeleteMessageAck> = this.constructorRef ?:
        DeleteMessageAck::class.java.getDeclaredConstructor(String::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        messageId,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeleteMessageAck?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    nullableStringAdapter.toJson(writer, value_.messageId)
    writer.endObject()
  }
}
