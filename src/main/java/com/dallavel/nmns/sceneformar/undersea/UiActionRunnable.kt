/*
 * Runs one UI action, picked by kind, on whatever thread it is posted to, with target cast to the
 * type that kind expects. Most kinds show a long failure toast through MarkerFactory.centerToast
 * using the target's context; kind 2 notifies an AnimationEndCallback, and kind 3 swaps the scene
 * fragment into an activity.
 */
package com.dallavel.nmns.sceneformar.undersea

import android.os.Bundle
import android.widget.Toast
import callback.AnimationEndCallback
import com.dallavel.nmns.R
import com.dallavel.nmns.multi_navi.MarkerFactory

class UiActionRunnable(val target: Any, val kind: Int): Runnable {
    override fun run() {
        // The target must match the kind or the cast throws: 0 is BubuNode, 1 is FishNode, 2 is
        // AnimationEndCallback, 3 is UnderSeaARActivity, 4 is UnderSeaEnvNode, 5 is
        // UnderSeaFishNode, and anything else is CrabLoader.
        when (kind) {
            0-> {
                MarkerFactory.centerToast(
                    Toast.makeText(
                        (target as BubuNode).context,
                        "Unable to load Tiger renderable",
                        Toast.LENGTH_LONG,
                    ),
                    "makeText(...)", 17, 0, 0
                )
            }

            1 -> {
                MarkerFactory.centerToast(
                    Toast.makeText(
                        (target as FishNode).context,
                        "Unable to load Fish renderable",
                        Toast.LENGTH_LONG
                    ),
                    "makeText(...)", 17, 0, 0
                )
            }

            2 -> {
                (target as AnimationEndCallback).onAnimationEnd()
            }
            3 -> {
                val activity = target as UnderSeaARActivity
                // The class's toString serves as the fragment tag, so every replacement uses the
                // same tag.
                val fragmentTag = UnderSeaARSceneFragment::class.java.toString()
                // Replaces whatever is in sceneform_layout with a new UnderSeaARSceneFragment
                // built from an empty Bundle, keeps it off the back stack, and commits even if the
                // activity's state is already saved, accepting that the change may be lost on
                // restore.
                activity.supportFragmentManager.beginTransaction()
                    .replace(
                        R.id.sceneform_layout,
                        UnderSeaARSceneFragment::class.java,
                        Bundle(),
                        fragmentTag
                    ).disallowAddToBackStack()
                    .commitAllowingStateLoss()
            }

            4 -> {
                MarkerFactory.centerToast(
                    Toast.makeText(
                        (target as UnderSeaEnvNode).context,
                        "Unable to load Environment renderable",
                        Toast.LENGTH_LONG
                    ),
                    "makeText(...)", 17, 0, 0
                )
            }

            5 -> {
                MarkerFactory.centerToast(
                    Toast.makeText(
                        (target as UnderSeaFishNode).context,
                        "Unable to load Environment renderable",
                        Toast.LENGTH_LONG
                    ),
                    "makeText(...)", 17, 0, 0
                )
            }

            else -> {
                MarkerFactory.centerToast(
                    Toast.makeText(
                        (target as CrabLoader).context,
                        "Unable to load Crab renderable",
                        Toast.LENGTH_LONG,
                    ),
                    "makeText(...)", 17, 0, 0
                )
            }
        }
    }

}
