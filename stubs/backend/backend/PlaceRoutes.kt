// Part of the backend stand-in (see Backend.kt): the place search's calls, answered from the places
// it stores here.
package backend

import com.squareup.moshi.Moshi
import java.util.concurrent.CopyOnWriteArrayList
import okhttp3.mockwebserver.MockResponse

/** A place the backend knows by name. */
data class StoredPlace(val id: String, val name: String, val address: String, val latitude: Double, val longitude: Double)

class PlaceRoutes(private val backend: Backend) {
    val places = CopyOnWriteArrayList<StoredPlace>()
    /** The searches asked for, in order. */
    val queries = CopyOnWriteArrayList<String>()
    private val listAdapter = Moshi.Builder().build().adapter(List::class.java)

    init {
        backend.route("GET", "/api/v1/places") { r ->
            val query = r.requestUrl!!.queryParameter("query").orEmpty().trim().also(queries::add)
            val found = places.filter { query.isNotEmpty() && it.name.contains(query, ignoreCase = true) }
            MockResponse().setHeader("Content-Type", "application/json").setBody(listAdapter.toJson(found.map(::json)))
        }
        backend.route("GET", "/api/v1/places/details") { r ->
            places.firstOrNull { it.id == r.requestUrl!!.queryParameter("id") }?.let { backend.json(200, json(it)) }
                ?: backend.json(404, mapOf("message" to "No such place"))
        }
    }

    private fun json(p: StoredPlace) =
        mapOf("id" to p.id, "name" to p.name, "address" to p.address, "latitude" to p.latitude, "longitude" to p.longitude)
}
