/*
 * Checks the generated Moshi adapters of the chat models against literal JSON text. Each model
 * must round-trip character for character. Absent keys must take the constructor defaults, and
 * unknown keys must be skipped. Missing or null values for non-null properties must fail with
 * JsonDataException naming the key. One shared Moshi instance serves every test, and parse is the
 * single reading path. Expected objects are built with the model constructors, so equality decides
 * each case rather than field-by-field checks.
 */
package com.valvolor.chat

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.valvolor.chat.demo.chat.fragment.logic.ChatViewState
import com.valvolor.chat.model.attachment.Attachment
import com.valvolor.chat.model.attachment.AttachmentType
import com.valvolor.chat.model.auth.Token
import com.valvolor.chat.model.common.DropDownModel
import com.valvolor.chat.model.conversation.ConversationJoinData
import com.valvolor.chat.model.message.ConversationMember
import com.valvolor.chat.model.message.DeleteMessageAck
import com.valvolor.chat.model.message.Message
import com.valvolor.chat.model.message.MessageAcknowledgement
import com.valvolor.chat.model.message.MessageListWrapper
import com.valvolor.chat.model.message.MessageStatus
import com.valvolor.chat.model.message.MessageType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

class ChatModelsTest {
    private val moshi = Moshi.Builder().build()

    /**
     * Reads one body with the class's adapter. The adapter returns null only for a JSON null
     * literal, so every body here yields an object or throws.
     */
    private fun <T> parse(type: Class<T>, json: String): T? = moshi.adapter(type).fromJson(json)

    /**
     * Every Message field is set, in the order the adapter writes them, so the exact string
     * comparison in the round trip holds. The constructor call in the first test repeats these
     * values positionally.
     */
    private val message = """{"_id":"m1","attachment":{"type":"IMAGE","url":"u/a.png","fileName":"a.png"},""" +
        """"clientId":"c1","conversationId":"v1","createdAt":"2024-05-01T10:00:00Z","isMetadataShown":true,""" +
        """"sender":{"_id":"p1","name":"Ann","profileImageUrl":"u/p1.png"},"status":"SENT","text":"hi",""" +
        """"type":"IMAGE","isCameraImage":false,"pathToSaveImageLocally":"/tmp/a.png"}"""

    @Test
    fun eachModelParsesAndIsWrittenBackThroughItsAdapter() {
        // Each body is in the adapter's compact key order, so writing the parsed object back must
        // reproduce it exactly. Moshi leaves null values out when writing, so any field a body
        // omits must default to null. The second page message shows this: it keeps only _id and
        // isMetadataShown and still comes back unchanged.
        val bodies = mapOf(
            Message::class.java to message,
            MessageListWrapper::class.java to """{"messages":[$message,{"_id":"m2","isMetadataShown":false}],"limit":20,"total":2,"page":1}""",
            ChatViewState::class.java to """{"isLoading":true,"messages":[$message],"hasMorePages":true}""",
            MessageAcknowledgement::class.java to """{"clientId":"c1","message":$message}""",
            DeleteMessageAck::class.java to """{"messageId":"m1"}""",
            ConversationMember::class.java to """{"_id":"p1","name":"Ann","profileImageUrl":"u/p1.png"}""",
            Attachment::class.java to """{"type":"FILE","url":"u/b.pdf","fileName":"b.pdf"}""",
            Token::class.java to """{"token":"t1"}""",
            ConversationJoinData::class.java to """{"conversationId":"v1"}""",
            DropDownModel::class.java to """{"id":1,"stringResId":7,"subMenuItems":[{"id":2,"stringResId":8,"isHasNext":false}],"isHasNext":true}"""
        )
        for ((type, json) in bodies) {
            // The map's keys are Class<out Any>, while adapter needs one exact type, hence the
            // cast.
            @Suppress("UNCHECKED_CAST")
            val adapter = moshi.adapter(type as Class<Any>)
            // Pins that each adapter is the generated one, wrapped by nullSafe, and not some other
            // adapter.
            assertEquals("GeneratedJsonAdapter(${type.simpleName}).nullSafe()", adapter.toString())
            assertEquals(json, adapter.toJson(adapter.fromJson(json)))
        }
        assertEquals(
            Message("m1", Attachment(AttachmentType.IMAGE, "u/a.png", "a.png"), "c1", "v1", "2024-05-01T10:00:00Z",
                true, ConversationMember("p1", "Ann", "u/p1.png"), MessageStatus.SENT, "hi", MessageType.IMAGE,
                false, "/tmp/a.png"),
            parse(Message::class.java, message)
        )
    }

    @Test
    fun absentKeysTakeDefaultsAndUnknownKeysAreSkipped() {
        // The unknown key is skipped together with its whole nested value, null included, so every
        // field keeps its default.
        assertEquals(Message(), parse(Message::class.java, """{"extra":{"a":[1,null]}}"""))
        assertEquals(ChatViewState(), parse(ChatViewState::class.java, "{}"))
        assertEquals(MessageListWrapper(), parse(MessageListWrapper::class.java, """{"next":"x"}"""))
        // Only stringResId is needed. The key x is skipped, and the other parameters take their
        // defaults.
        assertEquals(DropDownModel(stringResId = 3), parse(DropDownModel::class.java, """{"stringResId":3,"x":true}"""))
        assertEquals(ConversationMember(null), parse(ConversationMember::class.java, "{}"))
        assertEquals(Token("t"), parse(Token::class.java, """{"scope":"chat","token":"t"}"""))
    }

    @Test
    fun missingRequiredKeysFail() {
        // Each body lacks a key whose property has no default. The generated adapter notices this
        // after the object ends and reports it at the root path $. Other keys present in the body
        // do not hide the missing one.
        for ((type, json, name) in listOf(
            Triple(Token::class.java, """{"scope":"chat"}""", "token"),
            Triple(ConversationJoinData::class.java, "{}", "conversationId"),
            Triple(DropDownModel::class.java, """{"id":1}""", "stringResId")
        )) {
            val e = assertThrows(JsonDataException::class.java) { parse(type, json) }
            assertEquals("Required value '$name' missing at \$", e.message)
        }
    }

    @Test
    fun nullForNonNullPropertiesFails() {
        // Each body gives null for a non-null property. The failure comes while that key is being
        // read, so the message ends with its path, such as $.messages.
        for ((type, json, name) in listOf(
            Triple(Token::class.java, """{"token":null}""", "token"),
            Triple(ConversationJoinData::class.java, """{"conversationId":null}""", "conversationId"),
            Triple(DropDownModel::class.java, """{"stringResId":1,"isHasNext":null}""", "isHasNext"),
            Triple(Message::class.java, """{"isMetadataShown":null}""", "isMetadataShown"),
            Triple(ChatViewState::class.java, """{"messages":null}""", "messages")
        )) {
            val e = assertThrows(JsonDataException::class.java) { parse(type, json) }
            // primitive booleans fail in Moshi's own reader ("Expected a boolean but was NULL at path ...")
            assertTrue(e.message, e.message!!.endsWith(" at \$.$name") || e.message!!.endsWith(" at path \$.$name"))
        }
    }
}
