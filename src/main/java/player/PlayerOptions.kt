/*
 * Wraps a JSONObject of player settings whose toString is the JSON text, plus a shared DEFAULT
 * built once from DispatchCallback output.
 */
package player

import app.barcode.DispatchCallback
import org.json.JSONObject

class PlayerOptions(
    @JvmField val options: JSONObject
) {
    override fun toString(): String = options.toString()

    companion object {
        @JvmField
        val DEFAULT: PlayerOptions = run {
            val options = DispatchCallback(28).apply {
                putInt(1, "controls")
            }
            PlayerOptions(options.packedValue as JSONObject)
        }
    }
}
