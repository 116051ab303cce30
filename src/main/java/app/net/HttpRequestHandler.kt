/*
 * Sends HTTP requests over HttpURLConnection and also fills several unrelated roles, chosen by
 * interface or by kind. performRequest merges the headers and opens a connection instrumented by
 * Firebase Performance. It then lets applyMethod set the verb and write any body through
 * writeBody, and wraps the status and the headers (flattened by toHeaders) in a RawResponse.
 * encode appends one run of characters from a MessageBuffer, adding a length prefix and a
 * position-based shift. The other methods print log lines to standard output and lazily create
 * shared broadcast helpers.
 */
package app.net

import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.group.listeners.MultiCallback
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import consumers.ObjectCallback
import core.AppBroadcastHelper
import core.ConfigFactory
import core.SdkBroadcastHelper
import core.SdkContext
import encoding.MessageBuffer
import encoding.MessageEncoder
import inject.ValueProvider
import modes.ModeSelector
import requests.HttpHeader
import requests.HttpRequest
import responses.HttpResponseBody
import responses.RawResponse
import tasks.TaskCallback
import values.DefaultValue
import java.io.DataOutputStream
import java.io.IOException
import java.io.OutputStream
import java.net.HttpURLConnection
import java.net.URL
import java.util.logging.Level

/**
 * kind only affects get(); every other member behaves the same for all kinds.
 */
class HttpRequestHandler(val kind: Int) : TaskCallback,
	MessageEncoder, ObjectCallback,
	ValueProvider {

	companion object {
		@JvmStatic
		@Throws(IOException::class)
		fun writeBody(connection: HttpURLConnection, request: HttpRequest, body: ByteArray) {
			// doOutput is set before the output stream is opened. Content-Type from
			// request.contentType() is added only when no header has set it yet, so a header
			// passed into performRequest wins.
			connection.doOutput = true
			if (!connection.requestProperties.containsKey("Content-Type")) {
				connection.setRequestProperty("Content-Type", request.contentType())
			}
			val stream: OutputStream = DataOutputStream(connection.outputStream)
			stream.write(body)
			// Closing the wrapper also closes the connection's output stream, which ends the body
			// before the response code is read.
			stream.close()
		}

		@JvmStatic
		fun toHeaders(headerFields: Map<String?, List<String>>): ArrayList<HttpHeader> {
			// Capacity is the number of header names. A name with several values adds one
			// HttpHeader per value, so the list can grow past it.
			val list = ArrayList<HttpHeader>(headerFields.size)
			for ((name, values) in headerFields) {
				// HttpURLConnection reports the status line under a null key, and that entry is
				// skipped.
				if (name != null) {
					for (value in values) {
						list.add(HttpHeader(name, value))
					}
				}
			}
			return list
		}

		@JvmStatic
		@Throws(IOException::class)
		fun applyMethod(connection: HttpURLConnection, request: HttpRequest) {
			// For code -1, POST is set only when legacyPayload() is non-null; otherwise the
			// connection keeps its default method. Codes 1, 2 and 7 set the verb even when there
			// is no body. Codes 0 and 3 to 6 never write a body. Any other code throws before
			// anything is sent.
			when (request.method) {
				-1 -> {
					val body = request.legacyPayload()
					if (body != null) {
						connection.requestMethod = "POST"
						writeBody(connection, request, body)
					}
				}
				0 -> connection.requestMethod = "GET"
				1 -> {
					connection.requestMethod = "POST"
					val body = request.payload()
					if (body != null) {
						writeBody(connection, request, body)
					}
				}
				2 -> {
					connection.requestMethod = "PUT"
					val body = request.payload()
					if (body != null) {
						writeBody(connection, request, body)
					}
				}
				3 -> connection.requestMethod = "DELETE"
				4 -> connection.requestMethod = "HEAD"
				5 -> connection.requestMethod = "OPTIONS"
				6 -> connection.requestMethod = "TRACE"
				7 -> {
					connection.requestMethod = "PATCH"
					val body = request.payload()
					if (body != null) {
						writeBody(connection, request, body)
					}
				}
				else -> throw IllegalStateException("Unknown method type.")
			}
		}
	}

	override fun accept(o: Any?) {}

	/**
	 * Both log overloads print to standard output; the level appears only as a text prefix.
	 */
	override fun log(level: Level, s: String) {
		println("[$level] $s")
	}

	override fun log(level: Level, s: String, throwable: Throwable) {
		val out = System.out
		out.println("[$level] $s")
		throwable.printStackTrace(out)
	}

	/**
	 * kind 0 yields Constants.DEFAULT; any other kind yields a new DefaultValue(0) on each call.
	 */
	override fun get(): Any = if (kind == 0) Constants.DEFAULT else DefaultValue(0)

	override fun encode(buffer: MessageBuffer) {
		val encoded = StringBuilder()
		// Placeholder at index 0 reserves room for the length prefix, which is filled in later.
		encoded.append('\u0000')
		// Characters are taken while ModeSelector, looking ahead from the new position, keeps
		// answering 5. The first other answer sets nextMode to 0 and stops the loop, so one
		// character is consumed whenever any remain.
		while (buffer.hasMore()) {
			encoded.append(buffer.current())
			buffer.position++
			if (ModeSelector.nextModeAt(buffer.text, buffer.position, 5) != 5) {
				buffer.nextMode = 0
				break
			}
		}
		// Example: taking 300 characters makes encoded 301 long, so dataCount is 300.
		val dataCount = encoded.length - 1
		val output = buffer.output
		// This counts a one-character prefix. resizeSymbol may choose a larger capacity, and
		// mustPad detects that.
		val currentSize = output.length + dataCount + 1
		buffer.resizeSymbol(currentSize)
		val mustPad = buffer.symbol.capacity - currentSize > 0
		// The prefix is written only when input remains or padding follows; otherwise the 0
		// placeholder is kept.
		if (buffer.hasMore() || mustPad) {
			if (dataCount <= 249) {
				encoded.setCharAt(0, dataCount.toChar())
			} else if (dataCount <= 1555) {
				// Example: 300 gives 300/250+249 = 250, then 300%250 = 50 is inserted. The 1555
				// limit keeps the first character at most 255 (6+249).
				encoded.setCharAt(0, (dataCount / 250 + 249).toChar())
				encoded.insert(1, (dataCount % 250).toChar())
			} else {
				throw IllegalStateException("Message length not in valid ranges: $dataCount")
			}
		}
		// Each character, prefix included, is shifted by an amount from its 1-based output
		// position n: (n*149 mod 255)+1. Example: n=1 gives 150, so code 10 becomes 160.
		var i = 0
		val length = encoded.length
		while (i < length) {
			// 출력 길이가 글자마다 늘어나므로 매번 다시 계산한다
			var value = (output.length + 1) * 149 % 255 + 1 + encoded[i].code
			// Wraps sums above 255 back into range. Example: 150+200 = 350 becomes 94.
			if (value > 255) {
				value -= 256
			}
			buffer.write(value.toChar())
			i++
		}
	}

	@Throws(IOException::class)
	fun performRequest(request: HttpRequest, additionalHeaders: Map<String, String>): RawResponse {
		// extraHeaders are put last, so they override additionalHeaders that have the same name.
		val headers = HashMap<String, String>()
		headers.putAll(additionalHeaders)
		headers.putAll(request.extraHeaders())
		val url = URL(request.url)
		val connection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
		// Redirect handling follows the global HttpURLConnection default, not a per-request
		// setting.
		connection.instanceFollowRedirects = HttpURLConnection.getFollowRedirects()
		// One timeout from the retry policy bounds both connecting and each read.
		val timeoutMs = request.retryPolicy.timeoutMs
		connection.connectTimeout = timeoutMs
		connection.readTimeout = timeoutMs
		var keepConnection = false
		connection.useCaches = false
		connection.doInput = true
		"https" == url.protocol
		val response: RawResponse
		try {
			for (name in headers.keys) {
				connection.setRequestProperty(name, headers[name])
			}
			// Headers are set before applyMethod, because writing a body opens the output stream,
			// and request properties can no longer change after connecting.
			applyMethod(connection, request)
			val responseCode = connection.responseCode
			if (responseCode == -1) {
				throw IOException("Could not retrieve response code from HttpUrlConnection.")
			}
			// A body is expected unless the request is HEAD (code 4) or the status is 1xx, 204 or
			// 304. Example: a 200 on a GET returns a body; a 204 falls through.
			if (request.method != 4 && (100 > responseCode || responseCode >= 200) && responseCode != 204 && responseCode != 304) {
				// 본문을 읽어야 하므로 연결을 유지한다
				keepConnection = true
				// This return skips the disconnect below and leaves the connection open for
				// HttpResponseBody to read.
				return RawResponse(responseCode, toHeaders(connection.headerFields), connection.contentLength,
					HttpResponseBody(connection))
			}
			// Bodyless responses get length -1 and a null body, and the connection is closed right
			// after.
			response = RawResponse(responseCode, toHeaders(connection.headerFields), -1, null)
		} catch (e: Throwable) {
			// Any failure disconnects the connection unless it was kept for a body, then rethrows
			// the original throwable.
			if (!keepConnection) {
				connection.disconnect()
			}
			throw e
		}
		connection.disconnect()
		return response
	}

	fun getAppBroadcastHelper(): AppBroadcastHelper {
		// Fast path without locking. The check is repeated under the lock so that a waiting thread
		// does not replace an instance another caller on this handler just created.
		val current = AppBroadcastHelper.instance
		if (current != null) {
			return current
		}
		synchronized(this) {
			val existing = AppBroadcastHelper.instance
			if (existing != null) {
				return existing
			}
			val instance = LocalBroadcastManager.getInstance(SdkContext.applicationContext())
			val factory = ConfigFactory(0)
			val created = AppBroadcastHelper(instance, factory)
			AppBroadcastHelper.instance = created
			return created
		}
	}

	fun getSdkBroadcastHelper(): SdkBroadcastHelper {
		val current = SdkBroadcastHelper.instance
		if (current != null) {
			return current
		}
		synchronized(this) {
			val existing = SdkBroadcastHelper.instance
			if (existing != null) {
				return existing
			}
			val instance = LocalBroadcastManager.getInstance(SdkContext.applicationContext())
			val callback = MultiCallback(11)
			val created = SdkBroadcastHelper(instance, callback)
			SdkBroadcastHelper.instance = created
			return created
		}
	}

	@Synchronized
	fun getSharedSdkBroadcastHelper(): SdkBroadcastHelper {
		if (SdkBroadcastHelper.sharedInstance == null) {
			val instance = LocalBroadcastManager.getInstance(SdkContext.applicationContext())
			SdkBroadcastHelper.sharedInstance = SdkBroadcastHelper(instance, ConfigFactory(1))
		}
		return SdkBroadcastHelper.sharedInstance!!
	}
}
