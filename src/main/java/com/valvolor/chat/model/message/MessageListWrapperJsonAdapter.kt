/*
 * Converts a paged list of messages, with its limit, total and page counts, to and from a JSON
 * object. Reading fills four nullable locals and an int mask of which names appeared. It then
 * builds the wrapper through a cached reflective constructor that supplies defaults for the absent
 * ones. Writing emits the four names in a fixed order.
 */
package com.valvolor.chat.model.message

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class MessageListWrapperJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MessageListWrapper>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messages", "limit", "total", "page")

    /**
     * Moshi resolves this list adapter from the parameterized type, so each element goes through
     * whatever Message adapter this Moshi instance supplies.
     */
    private val nullableListOfMessageAdapter: JsonAdapter<List<Message>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    Message::class.java), emptySet(), "messages")

    /**
     * One boxed Int adapter is shared by limit, total and page, so each can be null.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter(Int::class.javaObjectType,
            emptySet(), "limit")

    @Volatile
    private var constructorRef: Constructor<MessageListWrapper>? = null

    override fun toString(): String = StringBuilder(40)
            .append("GeneratedJsonAdapter(").append("MessageListWrapper")
            .append(')').toString()

    override fun fromJson(reader: JsonReader): MessageListWrapper {
        reader.beginObject()
        var messages: List<Message>? = null
        var limit: Int? = null
        var total: Int? = null
        var page: Int? = null
        // Each set bit marks a property absent from the JSON, so the constructor uses its default.
        var mask0 = -1
        // Worked example: {"messages":[],"page":2} clears bits 0 and 3, giving a mask of
        // 0xFFFFFFF6, so limit and total take MessageListWrapper's defaults.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messages = nullableListOfMessageAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    // A value that is not a JSON number fitting in Int makes this read throw
                    // rather than truncate.
                    limit = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    total = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    page = nullableIntAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The three Int parameters are boxed to match the nullable properties, followed by the
        // primitive mask and the marker type; the constructor is cached in constructorRef after
        // the first read.
        val localConstructor: Constructor<MessageListWrapper> = this.constructorRef ?:
        MessageListWrapper::class.java.getDeclaredConstructor(List::class.java, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
        return localConstructor.newInstance(
            messages,
            limit,
            total,
            page,
            mask0,
            null)
    }

    /**
     * A null value throws here; callers that may pass null need the nullSafe() wrapper.
     */
    override fun toJson(writer: JsonWriter, value: MessageListWrapper?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Null-valued fields are still named; the writer's serializeNulls setting decides whether
        // they reach the output.
        writer.beginObject()
        writer.name("messages")
        nullableListOfMessageAdapter.toJson(writer, value.messages)
        writer.name("limit")
        nullableIntAdapter.toJson(writer, value.limit)
        writer.name("total")
        nullableIntAdapter.toJson(writer, value.total)
        writer.name("page")
        nullableIntAdapter.toJson(writer, value.page)
        writer.endObject()
    }
}
