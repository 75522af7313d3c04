/*
 * Stand-in for the SDK's backend, which is not available here: a small HTTP server on a loopback
 * port (OkHttp's MockWebServer) with in-memory state, configured with a session description given
 * as JSON. It answers the calls of the SDK's Retrofit APIs (di.SessionApi, token.TokenApi,
 * app.sdk.session.SessionApi, verification.VerificationApi, media.MediaApi, app.nfc3's NFC upload)
 * from that state and prints each request it serves.
 */
package backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.util.Collections

/**
 * The session description (JSON):
 * ```
 * {
 *   "identityVerificationId": "iv-1",                  // the only id that gets tokens
 *   "sessionScreenRecording": true,
 *   "steps": [{"type": "Consent", "order": 1, "setupId": "consent-1"},
 *             {"type": "KycIdentification", "order": 2, "setupId": "kyc-setup-1"}],
 *   "config": {                                          // the identification config, as sent
 *     "document": {"enabled": true, "types": [{"name": "Passport", "parts": [{"name": "DataPage"}]}]},
 *     "face": {"enabled": true, "activeLivenessEnabled": true, "passiveLivenessEnabled": false},
 *     "resultsWaiting": {"enabled": true, "autoCompleteSkip": false},
 *     "additionalDocument": {"enabled": true, "types": [{"name": "SelfieWithDoc"}]},
 *     "nfc": {"enabled": true, "type": {"name": "Optional"}}
 *   },
 *   "identificationStatus": {"status": "Rejected", "statusReason": "FacesNotMatch"},  // or a list, answered in turn
 *   "failures": [{"path": "/liveness", "code": 400, "times": 1}]   // optional
 * }
 * ```
 * The identification status is reported as PendingIdentification until the KYC step of the
 * identification is completed.
 */
class BackendStandIn(sessionJson: String) {

    /**
     * What the stand-in received under one id (a KYC identification id, or the identity
     * verification id for registrations and device information), by kind: "document",
     * "additionalDocument", "media", "livenessRecord", "auditImages", "recording", "nfc",
     * "registration", "deviceInfo", "event".
     */
    class Stored(val kind: String, val body: ByteArray) {
        val text: String get() = String(body)
        val json: JsonElement get() = JsonParser.parseString(text)
    }

    private class Failure(val path: String, val code: Int, var times: Int)

    private val session: JsonObject = JsonParser.parseString(sessionJson).asJsonObject
    private val identityVerificationId = session.get("identityVerificationId").asString
    private val server = MockWebServer()
    private val tokens = mutableSetOf<String>()
    private val failures = mutableListOf<Failure>()
    private var tokenCount = 0
    private var statusAnswers = 0

    /** "METHOD /path" of every request served, in order. */
    val calls: MutableList<String> = Collections.synchronizedList(mutableListOf())
    /** The KYC identification ids handed out, in order. */
    val kycIds = mutableListOf<String>()
    val completedKyc = mutableSetOf<String>()
    val completedSessions = mutableSetOf<String>()
    val verificationRequests = mutableListOf<String>()
    val deviceTokens = mutableListOf<String>()
    private val stored = mutableMapOf<String, MutableList<Stored>>()

    init {
        session.getAsJsonArray("failures")?.forEach {
            val failure = it.asJsonObject
            failNext(failure.get("path").asString, failure.get("code")?.asInt ?: 500, failure.get("times")?.asInt ?: 1)
        }
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = serve(request)
        }
    }

    /** Starts the server on a loopback port and returns its base URL. */
    fun start(): String {
        server.start(java.net.InetAddress.getLoopbackAddress(), 0)
        return url
    }

    val url: String get() = server.url("/").toString()

    fun shutdown() = server.shutdown()

    /** Everything of [kind] stored under [id]. */
    @Synchronized
    fun stored(id: String, kind: String): List<Stored> = stored[id].orEmpty().filter { it.kind == kind }

    /** The next [times] requests whose path ends with [pathEnding] fail with [code]. */
    @Synchronized
    fun failNext(pathEnding: String, code: Int = 500, times: Int = 1) {
        failures.add(Failure(pathEnding, code, times))
    }

    @Synchronized
    private fun serve(request: RecordedRequest): MockResponse {
        val path = request.requestUrl!!.encodedPath
        val method = request.method!!
        val response = try {
            route(method, path, request)
        } catch (e: Exception) {
            error(400, "bad request: $e")
        }
        calls.add("$method $path")
        println("BACKEND STAND-IN: $method $path -> ${response.status.substringAfter(' ')}")
        return response
    }

    private fun route(method: String, path: String, request: RecordedRequest): MockResponse {
        failures.firstOrNull { it.times > 0 && path.endsWith(it.path) }?.let {
            it.times--
            return error(it.code, "failure asked for by the run")
        }
        val parts = path.trim('/').split('/')
        val id = parts.getOrNull(3).orEmpty()
        // Token calls are the only ones made without a token.
        if (parts.size == 5 && parts[2] == "identity-verifications" && parts[4] == "token" && method == "POST") {
            if (id != identityVerificationId) return error(401, "unknown identity verification id")
            val token = "${parts[1]}-token-${++tokenCount}"
            tokens.add(token)
            return json(JsonObject().apply { addProperty("accessToken", token); addProperty("tokenType", "Bearer") })
        }
        val auth = request.getHeader("Authorization").orEmpty()
        if (!auth.startsWith("Bearer ") || auth.removePrefix("Bearer ") !in tokens) return error(401, "no valid token")

        val body = request.body.readByteArray()
        val rest = parts.drop(2).joinToString("/")
        return when {
            method == "POST" && rest == "identity-verifications/setup" -> {
                if (parse(body).get("identityVerificationId")?.asString != identityVerificationId) return error(401, "unknown identity verification id")
                json(JsonObject().apply {
                    addProperty("id", "setup-$identityVerificationId")
                    addProperty("applicationId", session.get("applicationId")?.asString ?: "application-1")
                    add("sessionScreenRecording", JsonObject().apply { addProperty("enabled", session.get("sessionScreenRecording")?.asBoolean ?: false) })
                    add("steps", session.get("steps") ?: JsonArray())
                })
            }
            method == "POST" && rest == "identity-verifications/$id/session" -> knownVerification(id) { store(id, "deviceInfo", body) }
            method == "PATCH" && rest == "identity-verifications/$id/registration" -> knownVerification(id) { store(id, "registration", body) }
            method == "POST" && rest == "identity-verifications/$id/complete" -> knownVerification(id) { completedSessions.add(id); ok() }
            method == "POST" && rest == "kyc-identifications" -> {
                val setup = parse(body)
                val kycSetupId = session.getAsJsonArray("steps")?.map { it.asJsonObject }
                    ?.firstOrNull { it.get("type")?.asString == "KycIdentification" }?.get("setupId")?.asString
                if (setup.get("identityVerificationId")?.asString != identityVerificationId || setup.get("setupId")?.asString != kycSetupId) {
                    return error(400, "no such KYC setup")
                }
                val kycId = "kyc-${kycIds.size + 1}"
                kycIds.add(kycId)
                json(JsonObject().apply { addProperty("id", kycId) })
            }
            method == "POST" && rest == "device-token" -> {
                deviceTokens.add(request.requestUrl!!.queryParameter("token").orEmpty())
                ok()
            }
            method == "GET" && rest == "liveness/license" -> json(session.getAsJsonObject("license") ?: JsonObject().apply {
                addProperty("key", "stand-in-license-key")
                addProperty("appId", "com.teldabex.sdk")
                addProperty("expiryDate", "2099-12-31")
                addProperty("deviceKeyIdentifier", "stand-in-device-key")
                addProperty("publicFaceScanEncryptionKey", "stand-in-public-key")
            })
            method == "GET" && rest == "liveness/session-token" ->
                json(JsonObject().apply { addProperty("sessionToken", "liveness-session-${++tokenCount}") })
            parts.getOrNull(2) == "kyc-identifications" -> kyc(method, id, parts.drop(4).joinToString("/"), body)
            else -> error(404, "no such endpoint")
        }
    }

    private fun kyc(method: String, id: String, action: String, body: ByteArray): MockResponse {
        if (id !in kycIds) return error(404, "unknown KYC identification id")
        val kind = mapOf(
            "documents" to "document", "additional-documents" to "additionalDocument", "media" to "media",
            "liveness" to "livenessRecord", "liveness/audit-images" to "auditImages", "recording" to "recording",
            "nfc" to "nfc",
        )
        return when {
            method == "GET" && action == "" -> json(
                if (id in completedKyc) identificationStatus()
                else JsonObject().apply { addProperty("status", "PendingIdentification") }
            )
            method == "GET" && action == "config" -> json((session.getAsJsonObject("config") ?: JsonObject()).deepCopy().apply { addProperty("id", id) })
            method == "POST" && action == "complete" -> { completedKyc.add(id); ok() }
            method == "POST" && action == "verification" -> { verificationRequests.add(id); ok() }
            method == "POST" && action == "events" -> {
                JsonParser.parseString(String(body)).asJsonArray.forEach { store(id, "event", it.asString.toByteArray()) }
                ok()
            }
            method == "POST" && action in kind -> store(id, kind.getValue(action), body)
            else -> error(404, "no such endpoint")
        }
    }

    /** The status in the session description, or the next of a list of them (the last one stays). */
    private fun identificationStatus(): JsonElement {
        val status = session.get("identificationStatus") ?: return JsonObject()
        if (!status.isJsonArray) return status
        return status.asJsonArray.let { it[minOf(statusAnswers++, it.size() - 1)] }
    }

    private fun knownVerification(id: String, answer: () -> MockResponse) =
        if (id == identityVerificationId) answer() else error(401, "unknown identity verification id")

    private fun store(id: String, kind: String, body: ByteArray): MockResponse {
        stored.getOrPut(id) { mutableListOf() }.add(Stored(kind, body))
        return ok()
    }

    private fun parse(body: ByteArray) = JsonParser.parseString(String(body)).asJsonObject

    private fun ok() = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody("{}")

    private fun json(body: JsonElement) = MockResponse().setResponseCode(200).setHeader("Content-Type", "application/json").setBody(body.toString())

    private fun error(code: Int, message: String) =
        MockResponse().setResponseCode(code).setHeader("Content-Type", "application/json")
            .setBody(JsonObject().apply { addProperty("message", message) }.toString())
}
