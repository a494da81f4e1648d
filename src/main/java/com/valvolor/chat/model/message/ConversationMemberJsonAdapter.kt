/*
 * Converts ConversationMember to and from a JSON object with keys _id, name and profileImageUrl,
 * all read and written as nullable strings through one shared String adapter. Reading records in a
 * bit mask which of name and profileImageUrl appeared, then passes the mask to a reflectively
 * found constructor, so absent keys fall back to the class's declared defaults. Writing emits all
 * three keys, nulls included.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ConversationMemberJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<ConversationMember>() {
  private val options: JsonReader.Options = JsonReader.Options.of("_id", "name", "profileImageUrl")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "identifier")

  /**
   * Cached after the first lookup. Concurrent first reads may each look it up and store an
   * equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<ConversationMember>? = null

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("ConversationMember").append(')') }

  @Suppress("DuplicatedCode")
  public override fun fromJson(reader: JsonReader): ConversationMember {
    var identifier: String? = null
    var name: String? = null
    var profileImageUrl: String? = null
    // All bits start set, and a set bit makes the constructor use that parameter's default.
    // Reading name clears bit 1 and reading profileImageUrl clears bit 2, even when the value is
    // JSON null, so an explicit null is kept rather than replaced. For example, {"name":"A"}
    // leaves mask0 at 0xfffffffd, so profileImageUrl takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> identifier = nullableStringAdapter.fromJson(reader)
        1 -> {
          name = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          profileImageUrl = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and 0xfffffffb.toInt()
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
    val localConstructor: Constructor<ConversationMember> = this.constructorRef ?:
        ConversationMember::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
    return localConstructor.newInstance(
        identifier,
        name,
        profileImageUrl,
        mask0,
        null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ConversationMember?) {
    if (value_ == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("_id")
    nullableStringAdapter.toJson(writer, value_.identifier)
    writer.name("name")
    nullableStringAdapter.toJson(writer, value_.name)
    writer.name("profileImageUrl")
    nullableStringAdapter.toJson(writer, value_.profileImageUrl)
    writer.endObject()
  }
}
