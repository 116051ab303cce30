/*
 * Builds the activity's SoundPool and registers each sound effect it uses, storing every returned
 * sound ID in activity.soundIds under a string key for later playback lookups. invoke is a suspend
 * function but makes no suspending call, so it runs straight through on whatever dispatcher the
 * scope uses.
 */
package com.dallavel.nmns.sceneformar.oviraptor

import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.dallavel.nmns.R
import kotlinx.coroutines.CoroutineScope

internal class OviraptorARActivityPrepareSoundPoolClosure(
    private val activity: OviraptorARActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // At most five streams can play at once, and the legacy music stream type ties these
        // effects to media volume.
        activity.soundPool = SoundPool.Builder()
            .setMaxStreams(5)
            .setAudioAttributes(
                AudioAttributes.Builder()
                    .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                    .build()
            )
            .build()

        // load returns an ID at once while decoding continues in the background, so a play call
        // made too early may produce no sound. Every sound is loaded with priority 1.
        activity.soundIds["brush_sound"] = activity.soundPool?.load(activity, R.raw.brush_sound, 1)
        activity.soundIds["button_20"] = activity.soundPool?.load(activity, R.raw.button_20, 1)
        activity.soundIds["chainsaw_07"] = activity.soundPool?.load(activity, R.raw.chainsaw_07, 1)
        activity.soundIds["correct_answer"] = activity.soundPool?.load(activity, R.raw.correct_answer, 1)
        activity.soundIds["glue_sound"] = activity.soundPool?.load(activity, R.raw.glue_sound, 1)
        activity.soundIds["hammer_sound"] = activity.soundPool?.load(activity, R.raw.hammer_sound, 1)
        activity.soundIds["jack_hammer_sound"] = activity.soundPool?.load(activity, R.raw.jack_hammer_sound, 1)
        activity.soundIds["powerup03"] = activity.soundPool?.load(activity, R.raw.powerup03, 1)
        activity.soundIds["stick_sound"] = activity.soundPool?.load(activity, R.raw.stick_sound, 1)
        activity.soundIds["wrong_answer"] = activity.soundPool?.load(activity, R.raw.wrong_answer, 1)
        activity.soundIds["oviraptor_sound"] = activity.soundPool?.load(activity, R.raw.oviraptor_sound, 1)
    }
}
