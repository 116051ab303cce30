/*
 * Pairs a default margin of 10 and two abstract hooks with a companion of unrelated static
 * helpers. fillRuns writes alternating boolean runs into a pattern array. compileShader loads an
 * asset through readShaderSource, which inlines #include files, and then compiles it with GLES20.
 * The other helpers drain GL errors, map activity codes to xAPI URIs, build a synthetic stack
 * frame, check the calling thread and wrap numbers into a range.
 */
package app.shared

import android.content.Context
import android.opengl.GLES20
import android.os.Looper
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Collections
import java.util.TreeMap
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * Subclasses supply encodePattern and buildSegments.
 */
public abstract class BaseBarcodeWriter {

    open fun getMargin(): Int {
        return 10
    }

    companion object{
        @JvmStatic
        fun coroutineStackFrame(sb: String, e: Exception): StackTraceElement {
            // The file name and line number come from the exception's top frame, so an empty stack
            // trace throws ArrayIndexOutOfBoundsException.
            val stackTraceElement = e.stackTrace[0]
            return StackTraceElement("_COROUTINE.".plus(sb), "_", stackTraceElement.fileName, stackTraceElement.lineNumber)
        }

        // Writes alternating runs of cur/!cur into bst starting at currentIndex; returns the total run length.
        @JvmStatic
        fun fillRuns(bst: BooleanArray, currentIndex: Int, runs: IntArray, cur: Boolean): Int {
            var currentIndex = currentIndex
            var cur = cur
            var totalLength = 0
            // Example: runs [2,1,3] with cur true from index 0 write T,T,F,T,T,T into positions 0
            // to 5 and return 6. bst needs room for currentIndex plus the sum of the runs.
            for (run in runs) {
                var i = 0
                while (i < run) {
                    bst[currentIndex] = cur
                    i++
                    currentIndex++
                }
                totalLength += run
                cur = !cur
            }
            return totalLength
        }

        @JvmStatic
        fun checkGlError(op: String) {
            var error: Int
            var lastError: Int = 0
            // GL can hold several error flags, so this loops until glGetError returns 0, and only
            // the last flag read is reported.
            while (GLES20.glGetError().also { error = it } != 0) {
                lastError = error
            }
            if (lastError != 0) {
                throw RuntimeException("$op: glError $lastError")
            }
        }

        @JvmStatic
        fun activityTypeUri(activityType: Int): String? {
            // Codes 0 to 6 map to fixed xAPI activity-type IRIs, and any other code yields null.
            return when (activityType) {
                0 -> "http://adlnet.gov/expapi/activities/interaction"
                1 -> "https://w3id.org/xapi/acrossx/activities/webpage"
                2 -> "https://w3id.org/xapi/acrossx/activities/video"
                3 -> "https://w3id.org/xapi/acrossx/activities/virtual-reality"
                4 -> "https://w3id.org/xapi/acrossx/activities/search-engine"
                5 -> "https://w3id.org/xapi/acrossx/activities/submission"
                6 -> "https://w3id.org/xapi/acrossx/activities/game"
                else -> null
            }
        }

        @JvmStatic
        fun <T> singletonList2(o: T): List<T> {
            // The result is an immutable one-element list, so trying to add or remove throws
            // UnsupportedOperationException.
            return Collections.singletonList(o)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun compileShader(context: Context?, shaderType: Int, filename: String?): Int {
            val defs = TreeMap<String, String?>()
            val source = readShaderSource(context, filename)
            var fullSource = ""
            for ((key, value) in defs) {
                fullSource += "#define " + key + " " + value + "\n"
            }
            fullSource += source
            var shader = GLES20.glCreateShader(shaderType)
            GLES20.glShaderSource(shader, fullSource)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            // A failed compile deletes the shader and zeroes the handle. A 0 from glCreateShader
            // also ends in the RuntimeException below.
            if (compileStatus[0] == 0) {
                GLES20.glGetShaderInfoLog(shader)
                GLES20.glDeleteShader(shader)
                shader = 0
            }
            if (shader == 0) {
                throw RuntimeException("Error creating shader.")
            }
            return shader
        }

        // Reads a shader asset, expanding #include lines recursively.
        @JvmStatic
        @Throws(IOException::class)
        fun readShaderSource(context: Context?, filename: String?): String {
            // use closes both the asset stream and the reader, even when a nested include throws
            // IOException.
            context!!.assets.open(filename!!).use { inputStream ->
                BufferedReader(
                    InputStreamReader(
                        inputStream
                    )
                ).use { reader ->
                    val shaderSourceBuilder = StringBuilder()
                    var line: String?
                    while (reader.readLine().also { line = it } != null) {
                        val tokens = line!!.split(" ")
                            .toTypedArray()
                        // When a line's first space-separated token is #include, the line is
                        // replaced by that file's expanded source with quotes stripped. For
                        // example, #include "lib.glsl" inlines lib.glsl.
                        if (tokens[0] == "#include") {
                            val includedFilename = tokens[1].replace("\"", "")
                            // Only a file that includes itself directly is rejected.
                            if (includedFilename == filename) {
                                throw IOException("Do not include the calling file.")
                            }
                            shaderSourceBuilder.append(readShaderSource(context, includedFilename))
                        } else {
                            // readLine drops the line terminator, so it is appended back here.
                            // Included text already ends with its own newlines.
                            shaderSourceBuilder.append(line)
                            shaderSourceBuilder.append("\n")
                        }
                    }
                    return shaderSourceBuilder.toString()
                }
            }
        }

        @JvmStatic
        fun checkMainThread() {
            // On any thread whose Looper is not the main one, check throws IllegalStateException
            // with this message.
            check(!(Looper.myLooper() != Looper.getMainLooper())) { "Must be invoked from the main thread." }
        }

        // Wraps value into the half-open interval [start, end).
        @JvmStatic
        fun wrapIntoRange(value: Double, start: Double, end: Double): Double {
            var value = value
            if (value >= start && value < end) {
                return value
            }
            // Kotlin's % keeps the dividend's sign, so range is added before a second % to map
            // negatives up. Example: in [0, 360), 370 gives 10, and -30 gives (-30 + 360) % 360 =
            // 330.
            val range = end - start
            value -= start
            value %= range
            return (value + range) % range + start
        }
    }
    /**
     * Java callers must handle SSLPeerUnverifiedException, and hints may be null.
     */
    @Throws(SSLPeerUnverifiedException::class)
    abstract fun buildSegments(contents: String, hints: List<*>?): List<*>

    abstract fun encodePattern(code: String): BooleanArray

}
