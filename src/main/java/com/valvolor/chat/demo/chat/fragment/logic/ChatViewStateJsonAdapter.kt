/*
 * Converts a ChatViewState to and from a JSON object with the keys isLoading, messages and
 * hasMorePages, using a Moshi boolean adapter and a Moshi list-of-Message adapter for the values.
 * Reading collects whichever known keys appear, records which ones were seen in a bit mask, and
 * then builds the state through a reflectively found constructor that also takes that mask and a
 * marker. That constructor is looked up once and cached in a volatile field. Writing always emits
 * all three keys in the same order.
 */
package com.valvolor.chat.demo.chat.fragment.logic

import com.valvolor.chat.model.message.Message
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class ChatViewStateJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ChatViewState>() {
    @Volatile
    private var constructorRef: Constructor<ChatViewState>? = null
    /**
     * The index of each name here (0, 1, 2) is what the branches in fromJson switch on, so a
     * change to this order must be mirrored there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("isLoading", "messages", "hasMorePages")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "isLoading")
    private val mutableListOfNullableMessageAdapter:
            JsonAdapter<MutableList<Message?>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, Message::class.java), emptySet(), "messages")

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ChatViewState").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatViewState {
        // These starting values reach the constructor only when their key is absent, in which case
        // the matching mask bit stays set.
        var isLoading: Boolean? = false
        var messages: MutableList<Message?>? = null
        var hasMorePages: Boolean? = false
        // Each property read clears its bit, so the defaults constructor only fills in the missing ones.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // A result of -1 means the key is not in options, so its name and value are skipped
            // and unknown fields do not fail the read.
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for a known key throws here instead of being treated as absent.
                    isLoading = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isLoading",
                            "isLoading", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    messages = this.mutableListOfNullableMessageAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("messages", "messages", reader)
                    // Worked case: if only messages appears, mask0 ends as -1 and 0xfffffffd,
                    // binary ...11111101, leaving bits 0 and 2 set for isLoading and hasMorePages.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    hasMorePages = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasMorePages",
                            "hasMorePages", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        return run {
            // The reflective lookup runs only while constructorRef is null; two threads may both
            // perform it, and each stores an equivalent constructor.
            val localConstructor = this.constructorRef ?: ChatViewState::class.java.getDeclaredConstructor(
                Boolean::class.java,
                List::class.java,
                Boolean::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                isLoading,
                messages,
                hasMorePages,
                mask0,
                null
            )
        }

    }

    override fun toJson(writer: JsonWriter, value: ChatViewState?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("isLoading")
        this.booleanAdapter.toJson(writer, value.isLoading)
        writer.name("messages")
        this.mutableListOfNullableMessageAdapter.toJson(writer, value.messages)
        writer.name("hasMorePages")
        this.booleanAdapter.toJson(writer, value.hasMorePages)
        writer.endObject()
    }
}
