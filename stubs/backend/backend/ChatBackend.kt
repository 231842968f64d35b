// Stand-in for the backend's chat calls (part of the backend stand-in, see Backend.kt): each
// driver's conversation with dispatch, its messages and the driver's quick messages are kept here,
// and the routes answer from them. Dispatch's side writes with sendFromDispatch.
package backend

import com.squareup.moshi.Moshi
import java.time.Instant
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

class ChatBackend(private val backend: Backend) {
    /** A driver's conversation with dispatch; each message as the app sends and reads it. */
    class Conversation(val id: String) {
        val messages = CopyOnWriteArrayList<Map<String, Any?>>()
    }

    /** An event a driver sent on the chat socket (ChatSocket). */
    class SocketEvent(val driver: DriverAccount?, val name: String, val data: Map<*, *>)

    val socketEvents = CopyOnWriteArrayList<SocketEvent>()
    val conversations = ConcurrentHashMap<DriverAccount, Conversation>()
    val quickMessages = ConcurrentHashMap<DriverAccount, CopyOnWriteArrayList<Map<String, Any?>>>()
    private val anyAdapter = Moshi.Builder().build().adapter(Any::class.java)

    init {
        backend.route("GET", "/api/v1/chat/conversation") { request ->
            signedIn(request) { driver ->
                backend.json(200, mapOf("id" to conversationOf(driver).id, "userId" to driver.userName, "tenantId" to driver.company))
            }
        }
        backend.route("GET", "/api/v1/chat/messages") { request ->
            signedIn(request) { driver -> inConversation(request, driver) { list(it.messages) } }
        }
        backend.route("POST", "/api/v1/chat/messages") { request ->
            signedIn(request) { driver ->
                inConversation(request, driver) { backend.json(200, post(it, driver, backend.body(request))) }
            }
        }
        backend.route("GET", "/api/v1/chat/quick-messages") { request ->
            signedIn(request) { driver -> list(quickMessagesOf(driver)) }
        }
        backend.route("POST", "/api/v1/chat/quick-messages/send") { request ->
            signedIn(request) { driver ->
                inConversation(request, driver) { conversation ->
                    val quick = quickMessagesOf(driver).firstOrNull { it["id"] == request.requestUrl?.queryParameter("id") }
                        ?: return@inConversation backend.json(404, mapOf("message" to "No such quick message"))
                    backend.json(200, post(conversation, driver, mapOf("message" to quick["text"])))
                }
            }
        }
        backend.route("DELETE", "/api/v1/chat/quick-messages") { request ->
            signedIn(request) { driver ->
                val id = request.requestUrl?.queryParameter("id")
                if (quickMessagesOf(driver).removeIf { it["id"] == id }) MockResponse().setResponseCode(204)
                else backend.json(404, mapOf("message" to "No such quick message"))
            }
        }
    }

    fun conversationOf(driver: DriverAccount) = conversations.getOrPut(driver) { Conversation(UUID.randomUUID().toString()) }

    fun quickMessagesOf(driver: DriverAccount) = quickMessages.getOrPut(driver) { CopyOnWriteArrayList() }

    /** Adds a quick message for [driver]; gives its id. */
    fun addQuickMessage(driver: DriverAccount, text: String): String =
        UUID.randomUUID().toString().also { quickMessagesOf(driver) += mapOf("id" to it, "text" to text) }

    /** Dispatch ([sender]) writes to [driver], with the URLs of any images. */
    fun sendFromDispatch(driver: DriverAccount, sender: String, text: String, date: Instant, images: List<String> = emptyList()) {
        conversationOf(driver).messages += mapOf(
            "message" to text, "senderName" to sender, "senderImage" to null, "date" to date.toString(),
            "attachments" to images.map { mapOf("url" to it) }, "id" to UUID.randomUUID().toString(),
            "senderId" to "dispatch-$sender", "isRead" to false,
        )
    }

    private fun post(conversation: Conversation, driver: DriverAccount, sent: Map<String, Any?>): Map<String, Any?> {
        val message = mapOf(
            "message" to sent["message"], "senderName" to "${driver.firstName} ${driver.lastName}", "senderImage" to null,
            "date" to (sent["date"] ?: Instant.now().toString()), "attachments" to (sent["attachments"] ?: emptyList<Any>()),
            "id" to UUID.randomUUID().toString(), "senderId" to driver.userName, "isRead" to true,
        )
        conversation.messages += message
        return message
    }

    private fun signedIn(request: RecordedRequest, answer: (DriverAccount) -> MockResponse): MockResponse =
        backend.driverOf(request)?.let(answer) ?: backend.json(401, mapOf("message" to "Not signed in"))

    private fun inConversation(request: RecordedRequest, driver: DriverAccount, answer: (Conversation) -> MockResponse): MockResponse {
        val conversation = conversationOf(driver)
        return if (request.requestUrl?.queryParameter("conversationId") == conversation.id) answer(conversation)
        else backend.json(404, mapOf("message" to "No such conversation"))
    }

    private fun list(items: List<Any?>) =
        MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(anyAdapter.toJson(items))
}
