/*
 * Prints rather than asserts. One plain Moshi instance supplies each model's generated adapter. A
 * two-message page and a sparse view state are read, printed and written back. The try block turns
 * the join body's failure into output, so the test still passes.
 */
package com.valvolor.chat

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.valvolor.chat.demo.chat.fragment.logic.ChatViewState
import com.valvolor.chat.model.conversation.ConversationJoinData
import com.valvolor.chat.model.message.MessageListWrapper
import org.junit.Test

/** Parses a chat page and a view state through the chat adapters, writes them back, and shows a failing body. */
class ChatExample {
    @Test
    fun run() {
        val moshi = Moshi.Builder().build()
        val pageAdapter = moshi.adapter(MessageListWrapper::class.java)
        // The second message leaves out clientId, createdAt, attachment and sender, so those take
        // the class defaults. fromJson gives null only for a JSON null body, which is why !! holds
        // here.
        val page = pageAdapter.fromJson(
            """{"messages":[
                {"_id":"m1","clientId":"c1","conversationId":"v1","createdAt":"2024-05-01T10:00:00Z",
                 "attachment":{"type":"IMAGE","url":"files/cat.png","fileName":"cat.png"},
                 "sender":{"_id":"p1","name":"Ann","profileImageUrl":"files/ann.png"},
                 "status":"SENT","type":"IMAGE","isCameraImage":true},
                {"_id":"m2","conversationId":"v1","text":"Nice cat!","status":"SENDING","type":"TEXT","seen":false}
              ],"limit":20,"total":2,"page":1}"""
        )!!
        println("adapter: $pageAdapter")
        println("page:    $page")
        println("written: ${pageAdapter.toJson(page)}")

        val stateAdapter = moshi.adapter(ChatViewState::class.java)
        val state = stateAdapter.fromJson("""{"isLoading":false,"messages":[{"_id":"m2","text":"Nice cat!"}]}""")!!
        println("state:   $state")
        println("written: ${stateAdapter.toJson(state)}")

        try {
            // The unknown key conversation is skipped, which leaves the required conversationId
            // absent, so JsonDataException is thrown.
            moshi.adapter(ConversationJoinData::class.java).fromJson("""{"conversation":"v1"}""")
        } catch (e: JsonDataException) {
            println("join body without conversationId: $e")
        }
    }
}
