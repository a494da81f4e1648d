/*
 * Converts a Message to and from a JSON object with Moshi. Reading matches each incoming name
 * against a fixed options table and hands its value to a per-type adapter. It also records in an
 * int mask which properties arrived, then passes the values and the mask to a reflective Message
 * constructor that applies defaults for the missing ones. Writing emits all twelve names in a
 * fixed order through the same per-type adapters, and the reflected constructor is looked up on
 * the first read and cached for later calls.
 */
package com.valvolor.chat.model.message

import com.valvolor.chat.model.attachment.Attachment
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import kotlin.jvm.Volatile

class MessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Message>() {
    /**
     * The position of each name here is the index selectName returns, so the when branches in
     * fromJson must keep this order; the JSON name "_id" is read into id.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("_id",
            "attachment", "clientId", "conversationId", "createdAt", "isMetadataShown",
            "sender", "status", "text", "type", "isCameraImage", "pathToSaveImageLocally")

    /**
     * One string adapter serves _id, clientId, conversationId, createdAt, text and
     * pathToSaveImageLocally; the last argument is the property name Moshi uses when reporting
     * failures.
     */
    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "id")

    private val nullableAttachmentAdapter: JsonAdapter<Attachment?> =
            moshi.adapter(Attachment::class.java, emptySet(), "attachment")

    /**
     * Uses the primitive Boolean type, so a JSON null for isMetadataShown is rejected rather than
     * accepted.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.java, emptySet(), "isMetadataShown")

    private val nullableConversationMemberAdapter: JsonAdapter<ConversationMember?> =
            moshi.adapter(ConversationMember::class.java, emptySet(),
                    "sender")

    private val nullableMessageStatusAdapter: JsonAdapter<MessageStatus?> =
            moshi.adapter(MessageStatus::class.java, emptySet(),
                    "status")

    private val nullableMessageTypeAdapter: JsonAdapter<MessageType?> =
            moshi.adapter(MessageType::class.java, emptySet(), "type")

    /**
     * Uses the boxed Boolean type, so isCameraImage can be read and written as null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(),
                    "isCameraImage")

    /**
     * Shared across calls and threads; volatile makes a stored constructor visible to other
     * threads, and two racing first reads may each look it up, with either result ending up
     * stored.
     */
    @Volatile
    private var constructorRef: Constructor<Message>? = null

    override fun toString(): String = StringBuilder(29)
            .append("GeneratedJsonAdapter(").append("Message").append(')')
            .toString()

    override fun fromJson(reader: JsonReader): Message {
        // Only a placeholder: if the name is absent, its mask bit stays set and the constructor
        // ignores this false in favour of Message's own default.
        var isMetadataShown: Boolean = false
        reader.beginObject()
        // Each set bit marks a property absent from the JSON, so the constructor uses its default.
        var mask0 = -1
        var id: String? = null
        var attachment: Attachment? = null
        var clientId: String? = null
        var conversationId: String? = null
        var createdAt: String? = null
        var sender: ConversationMember? = null
        var status: MessageStatus? = null
        var text: String? = null
        var type: MessageType? = null
        var isCameraImage: Boolean? = null
        var pathToSaveImageLocally: String? = null
        // Worked example: for {"_id":"a","text":"b"}, bits 0 and 8 are cleared, giving a mask of
        // 0xFFFFFEFE, so the other ten properties take their defaults.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = nullableStringAdapter.fromJson(reader)
                    // An explicit JSON null still clears the bit, so the property becomes null
                    // rather than its default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    attachment = nullableAttachmentAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    clientId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    conversationId = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    createdAt = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    // A JSON null here throws a JsonDataException naming the property and the
                    // reader's path, so it never reaches the constructor.
                    isMetadataShown = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("isMetadataShown", "isMetadataShown",
                                    reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    sender = nullableConversationMemberAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    status = nullableMessageStatusAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    text = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    type = nullableMessageTypeAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    isCameraImage = nullableBooleanAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    pathToSaveImageLocally = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Properties not listed in options are dropped here, so they do not survive a
                    // read-then-write round trip.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // The parameter list is the twelve properties in order, then the int mask and the marker
        // type. isMetadataShown is primitive and isCameraImage is boxed, matching their
        // nullability, and any mismatch would make getDeclaredConstructor throw
        // NoSuchMethodException.
        val localConstructor: Constructor<Message> = this.constructorRef ?:
        Message::class.java.getDeclaredConstructor(String::class.java, Attachment::class.java, String::class.java, String::class.java, String::class.java, Boolean::class.javaPrimitiveType, ConversationMember::class.java, MessageStatus::class.java, String::class.java, MessageType::class.java, Boolean::class.javaObjectType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it }
        // The marker slot only selects the defaults-aware constructor, so null is passed for it.
        return localConstructor.newInstance(
            id,
            attachment,
            clientId,
            conversationId,
            createdAt,
            isMetadataShown,
            sender,
            status,
            text,
            type,
            isCameraImage,
            pathToSaveImageLocally,
            mask0,
            null)
    }

    /**
     * Moshi's nullSafe() wrapper handles null before this point; called directly with null, this
     * method throws.
     */
    override fun toJson(writer: JsonWriter, value: Message?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Each name is written even when its value is null; whether such pairs appear in the
        // output depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("_id")
        nullableStringAdapter.toJson(writer, value.id)
        writer.name("attachment")
        nullableAttachmentAdapter.toJson(writer, value.attachment)
        writer.name("clientId")
        nullableStringAdapter.toJson(writer, value.clientId)
        writer.name("conversationId")
        nullableStringAdapter.toJson(writer, value.conversationId)
        writer.name("createdAt")
        nullableStringAdapter.toJson(writer, value.createdAt)
        writer.name("isMetadataShown")
        booleanAdapter.toJson(writer, value.isMetadataShown)
        writer.name("sender")
        nullableConversationMemberAdapter.toJson(writer, value.sender)
        writer.name("status")
        nullableMessageStatusAdapter.toJson(writer, value.status)
        writer.name("text")
        nullableStringAdapter.toJson(writer, value.text)
        writer.name("type")
        nullableMessageTypeAdapter.toJson(writer, value.type)
        writer.name("isCameraImage")
        nullableBooleanAdapter.toJson(writer, value.isCameraImage)
        writer.name("pathToSaveImageLocally")
        nullableStringAdapter.toJson(writer, value.pathToSaveImageLocally)
        writer.endObject()
    }
}
