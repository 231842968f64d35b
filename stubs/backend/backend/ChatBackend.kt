// Stand-in for the backend's chat calls (part of the backend stand-in, see Backend.kt): each
// driver's conversation with dispatch, its messages and quick messages, and the events drivers send
// on the chat socket (ChatSocket) are kept here; the routes answer from them.
package backend

import com.squareup.moshi.Moshi
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ChatBackend(private val backend: Backend) {
    class Conversation(val id: String, val messages: MutableList<Map<String, Any?>> = CopyOnWriteArrayList())

    class SocketEvent(val driver: DriverAccount?, val name: String, val data: Map<*, *>)

    val socketEvents = CopyOnWriteArrayList<SocketEvent>()
    private val conversations = ConcurrentHashMap<DriverAccount, Conversation>()
    private val quickMessages = ConcurrentHashMap<DriverAccount, MutableList<Map<String, Any?>>>()
    private val anyAdapter = Moshi.Builder().build().adapter(Any::class.java)

    init {
        route("GET", "conversation") { _, driver ->
            backend.json(200, mapOf("id" to conversationOf(driver).id, "userId" to driver.userName, "tenantId" to driver.company))
        }
        route("GET", "messages") { request, driver -> inConversation(request, driver) { list(it.messages) } }
        route("POST", "messages") { request, driver ->
            inConversation(request, driver) { backend.json(200, post(it, driver, backend.body(request))) }
        }
        route("GET", "quick-messages") { _, driver -> list(quickMessagesOf(driver)) }
        route("POST", "quick-messages/send") { request, driver ->
            inConversation(request, driver) { conversation ->
                quickMessagesOf(driver).firstOrNull { it["id"] == request.requestUrl?.queryParameter("id") }
                    ?.let { backend.json(200, post(conversation, driver, mapOf("message" to it["text"]))) }
                    ?: backend.json(404, mapOf("message" to "No such quick message"))
            }
        }
        route("DELETE", "quick-messages") { request, driver ->
            val id = request.requestUrl?.queryParameter("id")
            if (quickMessagesOf(driver).removeIf { it["id"] == id }) MockResponse().setResponseCode(204)
            else backend.json(404, mapOf("message" to "No such quick message"))
        }
    }

    fun conversationOf(driver: DriverAccount) = conversations.getOrPut(driver) { Conversation(UUID.randomUUID().toString()) }

    fun quickMessagesOf(driver: DriverAccount) = quickMessages.getOrPut(driver) { CopyOnWriteArrayList() }

    fun addQuickMessage(driver: DriverAccount, text: String) {
        quickMessagesOf(driver) += mapOf("id" to UUID.randomUUID().toString(), "text" to text)
    }

    /** Dispatch ([sender]) writes to [driver], with the URLs of any images. */
    fun sendFromDispatch(driver: DriverAccount, sender: String, text: String, date: Instant, images: List<String> = emptyList()) {
        conversationOf(driver).messages += message(text, sender, date.toString(), images.map { mapOf("url" to it) }, "dispatch-$sender", false)
    }

    private fun post(conversation: Conversation, driver: DriverAccount, sent: Map<String, Any?>) = message(
        sent["message"], "${driver.firstName} ${driver.lastName}", sent["date"] ?: Instant.now().toString(),
        sent["attachments"] ?: emptyList<Any>(), driver.userName, true,
    ).also { conversation.messages += it }

    private fun message(text: Any?, sender: String, date: Any, attachments: Any, senderId: String, read: Boolean) = mapOf(
        "message" to text, "senderName" to sender, "senderImage" to null, "date" to date, "attachments" to attachments,
        "id" to UUID.randomUUID().toString(), "senderId" to senderId, "isRead" to read,
    )

    /** A chat call for the signed-in driver (401 without one). */
    private fun route(method: String, path: String, answer: (RecordedRequest, DriverAccount) -> MockResponse) =
        backend.route(method, "/api/v1/chat/$path") { request ->
            backend.driverOf(request)?.let { answer(request, it) } ?: backend.json(401, mapOf("message" to "Not signed in"))
        }

    private fun inConversation(request: RecordedRequest, driver: DriverAccount, answer: (Conversation) -> MockResponse) =
        conversationOf(driver).takeIf { it.id == request.requestUrl?.queryParameter("conversationId") }?.let(answer)
            ?: backend.json(404, mapOf("message" to "No such conversation"))

    private fun list(items: List<Any?>) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(anyAdapter.toJson(items))
}
