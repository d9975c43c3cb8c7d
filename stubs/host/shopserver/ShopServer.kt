// Stand-in for the shop's server, used by tests and the start command: ShopServer().start(), then -Dshop.api.url=<url>.
package shopserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.Clock
import java.time.LocalTime
import java.util.UUID

/**
 * An HTTP server on a loopback port that answers every call of the app's ApiInterface and
 * HuaweiApiInterface from data it builds at start. Requests and answers are the app's own model
 * classes in JSON. The session travels in the cookie [SESSION_COOKIE] (or an "Authorization: Bearer"
 * header): a login-only call without one answers needsManualLogin, with an unknown or expired one
 * needsAutoLogin.
 */
class ShopServer(private val clock: Clock = Clock.systemDefaultZone()) {
    private var http: HttpServer? = null
    private val routes = HashMap<String, (Call) -> Any?>()
    internal val gson = Gson()
    internal val sessions = HashMap<String, User>()
    lateinit var url: String
        private set
    lateinit var data: ShopData
        private set

    fun start(): ShopServer {
        val server = HttpServer.create(InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0)
        url = "http://127.0.0.1:${server.address.port}/"
        data = ShopData(url)
        siteRoutes()
        authRoutes()
        basketRoutes()
        profileRoutes()
        server.createContext("/") { exchange -> try { answer(exchange) } finally { exchange.close() } }
        server.start()
        http = server
        return this
    }

    fun stop() {
        http?.stop(0)
        http = null
    }

    /** The time of day at the stores. */
    internal fun now(): LocalTime = LocalTime.now(clock)

    /** Ends every session, as their time-out would: the next login-only call answers needsAutoLogin. */
    fun expireSessions() = synchronized(this) { sessions.clear() }

    internal fun get(path: String, handler: (Call) -> Any?) = routes.put("GET /$path", handler)

    internal fun post(path: String, handler: (Call) -> Any?) = routes.put("POST /$path", handler)

    internal fun signIn(call: Call, user: User): String {
        val token = UUID.randomUUID().toString()
        sessions[token] = user
        call.exchange.responseHeaders.add("Set-Cookie", "$SESSION_COOKIE=$token; Path=/; Max-Age=2592000; HttpOnly")
        return token
    }

    private fun answer(exchange: HttpExchange) {
        val call = Call(this, exchange)
        val key = "${exchange.requestMethod} ${exchange.requestURI.path}"
        // a route ending in "*" takes every last path segment
        val handler = routes[key] ?: routes[key.substringBeforeLast("/") + "/*"]
        val (code, reply) = try {
            if (handler == null) 404 to fail("No such call: ${exchange.requestURI.path}")
            else 200 to synchronized(this) { handler(call) }
        } catch (e: Exception) {
            500 to fail("Server error: ${e.message}")
        }
        val raw = reply as? Raw ?: Raw(gson.toJson(reply).toByteArray(), "application/json; charset=utf-8")
        exchange.responseHeaders.set("Content-Type", raw.type)
        exchange.sendResponseHeaders(code, raw.bytes.size.toLong())
        exchange.responseBody.write(raw.bytes)
    }

    /** A successful answer: the envelope with isSuccess and the given fields. */
    internal fun ok(vararg fields: Pair<String, Any?>): JsonObject = envelope(fields).apply { addProperty("isSuccess", true) }

    /** A refused answer: the envelope with the server's message, shown to the user. */
    internal fun fail(message: String, vararg fields: Pair<String, Any?>): JsonObject = envelope(fields).apply {
        addProperty("isSuccess", false)
        add("error", JsonObject().apply { addProperty("visible", message) })
    }

    private fun envelope(fields: Array<out Pair<String, Any?>>) = JsonObject().apply {
        fields.forEach { (name, value) -> if (value != null) add(name, gson.toJsonTree(value)) }
    }

    companion object {
        const val SESSION_COOKIE = "SHOPSESSION"
    }
}

/** A file or page answered as it is. */
class Raw(val bytes: ByteArray, val type: String)

/** One request: its query, its body read as a model, and the user of its session. */
class Call(private val server: ShopServer, val exchange: HttpExchange) {
    val query: Map<String, String> = exchange.requestURI.rawQuery.orEmpty().split("&").filter { it.contains("=") }
        .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
    val text: String = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
    val path: String = exchange.requestURI.path

    private fun header(name: String): String? = exchange.requestHeaders.getFirst(name)

    private val token: String? = header("Authorization")?.removePrefix("Bearer ")
        ?: header("Cookie")?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("${ShopServer.SESSION_COOKIE}=") }?.substringAfter("=")

    val user: User? get() = token?.let { server.sessions[it] }

    fun <T> body(type: Class<T>): T = server.gson.fromJson(text.ifEmpty { "{}" }, type)

    /** Runs [block] for the signed-in user, else asks for a login: automatic when a session was sent. */
    fun signedIn(block: (User) -> Any?): Any? = user?.let(block)
        ?: JsonObject().apply { addProperty(if (token == null) "needsManualLogin" else "needsAutoLogin", true) }
}
