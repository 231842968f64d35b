/*
 * Declares the chat calls as Retrofit suspend functions: the driver's conversation, listing and
 * posting its messages, and listing, sending or deleting quick messages. Message calls name the
 * conversation with a conversationId query parameter, which Retrofit leaves out of the URL when it
 * is null. Quick messages are named by id.
 */
package com.caltelin.driver.ui.chat

import com.caltelin.driver.data.models.ChatMessage
import com.caltelin.driver.data.models.ConversationDetail
import com.caltelin.driver.data.models.QuickMessages
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/** The backend's chat calls: the driver's conversation with dispatch and the quick messages. */
interface ChatApi {
    @GET("api/v1/chat/conversation")
    suspend fun conversation(): ConversationDetail

    @GET("api/v1/chat/messages")
    suspend fun messages(@Query("conversationId") conversationId: String?): List<ChatMessage>

    @POST("api/v1/chat/messages")
    suspend fun send(@Query("conversationId") conversationId: String?, @Body message: ChatMessage): ChatMessage

    @GET("api/v1/chat/quick-messages")
    suspend fun quickMessages(): List<QuickMessages>

    /**
     * Sends a saved quick message by its id and returns the chat message that was created.
     */
    @POST("api/v1/chat/quick-messages/send")
    suspend fun sendQuickMessage(@Query("conversationId") conversationId: String?, @Query("id") id: String): ChatMessage

    @DELETE("api/v1/chat/quick-messages")
    suspend fun deleteQuickMessage(@Query("id") id: String)
}
