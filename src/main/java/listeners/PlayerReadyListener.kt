package listeners

import com.dallavel.nmns.located_navi.customview.YouTubePlayerActivity
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerCallback
import java.util.regex.Pattern

/**
 * Once the player of [activity] is ready, plays the video of [url] (a YouTube address; its video
 * id is taken the way the app's other players take it) from the start.
 */
class PlayerReadyListener(val url: String, val activity: YouTubePlayerActivity) : YouTubePlayerCallback {
    override fun onYouTubePlayer(youTubePlayer: YouTubePlayer) {
        val matcher = Pattern.compile(
            "(?<=watch\\?v=|/videos/|embed\\/|youtu.be\\/|\\/v\\/|\\/e\\/|watch\\?v%3D|watch\\?feature=player_embedded&v=|%2Fvideos%2F|youtu.be%2F|%2Fv%2F)[^#\\&\\?\\n]*"
        ).matcher(url)
        youTubePlayer.loadVideo(if (matcher.find()) matcher.group() else url, 0f)
    }
}
