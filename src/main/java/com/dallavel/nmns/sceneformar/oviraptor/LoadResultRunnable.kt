/*
 * Applies one model-loading outcome for the nest node and is posted to the main looper by
 * LoadErrorHandler. Code 1 puts nestCleanRenderable on the nest root. Every other code shows a
 * long toast naming the model that failed, passed to MarkerFactory.showToastWithGravity with fixed
 * placement arguments.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.widget.Toast
import com.dallavel.nmns.multi_navi.MarkerFactory

// 模型載入結果處理
class LoadResultRunnable(private val eggModel: OviraptorNestNode, private val type: Int) : Runnable {
    override fun run() {
        when (type) {
            // Codes 0 and 2 show the same nest message; any code outside 0 to 5 shows the brush
            // message.
            0 -> MarkerFactory.showToastWithGravity(Toast.makeText(eggModel.context, "Unable to load nest renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            // If nestRootNode is null, the safe call skips the assignment and nothing is shown.
            1 -> eggModel.nestRootNode?.renderable = eggModel.nestCleanRenderable
            2 -> MarkerFactory.showToastWithGravity(Toast.makeText(eggModel.context, "Unable to load nest renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            3 -> MarkerFactory.showToastWithGravity(Toast.makeText(eggModel.context, "Unable to load stick renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            4 -> MarkerFactory.showToastWithGravity(Toast.makeText(eggModel.context, "Unable to load wheelSaw renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            5 -> MarkerFactory.showToastWithGravity(Toast.makeText(eggModel.context, "Unable to load broken stone renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
            else -> MarkerFactory.showToastWithGravity(Toast.makeText(eggModel.context, "Unable to load brush renderable", Toast.LENGTH_LONG), "makeText(...)", 17, 0, 0)
        }
    }
}
