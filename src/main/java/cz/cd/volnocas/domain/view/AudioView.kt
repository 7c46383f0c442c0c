/*
 * Drives one MediaPlayer from a row holding a play button, a seek bar and a time label.
 * setAudioUri builds the player and prepares it asynchronously, and until the prepared callback
 * fires, play and user seeks do nothing and the display reads zero. While playing, a runnable
 * posted on the view redraws the progress every half second. release clears that runnable, the
 * player and the prepared flag together, and the lifecycle callbacks call pause and release.
 */
package cz.cd.volnocas.domain.view

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cz.cd.volnocas.R

import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.wrapContent

import timber.log.Timber

/**
 * Player of one audio file (a trip's or a stop's): play/pause button, seek bar and the played and
 * whole time. The file is prepared when its URI is set; the owner's pause pauses the playback and
 * its end releases the player, so the view is added to the owner's lifecycle as an observer.
 */
class AudioView(context: Context) : LinearLayout(context), DefaultLifecycleObserver {

    private var player: MediaPlayer? = null
    private var audioUri: Uri? = null
    /**
     * Set only by the prepared callback and cleared by release; position, duration, start and seek
     * are used only while it is true.
     */
    private var prepared = false
    private val playButton = ImageView(context)
    private val seekBar = SeekBar(context)
    private val timeText = TextView(context)
    /**
     * Reposts itself every 500 ms while the player is playing, so the single post in play keeps
     * the display moving; its last run draws the stopped state.
     */
    private val progressUpdate = object : Runnable {
        override fun run() {
            showProgress()
            if (player?.isPlaying == true) postDelayed(this, 500)
        }
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playButton.setImageResource(android.R.drawable.ic_media_play)
        playButton.setColorFilter(context.getColor(R.color.blueCommonLight))
        playButton.setOnClickListener { if (player?.isPlaying == true) pause() else play() }
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(bar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek: showProgress also sets the progress, and that change must
                // not seek the player.
                if (fromUser && prepared) player?.seekTo(progress)
                if (fromUser) showProgress()
            }
            override fun onStartTrackingTouch(bar: SeekBar) = Unit
            override fun onStopTrackingTouch(bar: SeekBar) = Unit
        })
        timeText.textColorResource = R.color.blueCommonLight
        addView(playButton, LayoutParams(dip(48), dip(48)))
        addView(seekBar, LayoutParams(0, wrapContent, 1f))
        addView(timeText, LayoutParams(wrapContent, wrapContent))
        showProgress()
    }

    /**
     * Prepares the file at uri, stopped at its start; the uri already set keeps its player and
     * position.
     */
    fun setAudioUri(uri: Uri) {
        if (uri == audioUri && player != null) return
        // Frees the previous player first, so no old player or prepared flag outlives the URI
        // change.
        release()
        audioUri = uri
        player = MediaPlayer().also { mp ->
            mp.setOnPreparedListener {
                prepared = true
                // Seek bar units are milliseconds, matching seekTo and currentPosition.
                seekBar.max = it.duration
                showProgress()
            }
            mp.setOnCompletionListener {
                // Rewinds on completion, so the next play starts over and the display shows 0:00.
                it.seekTo(0)
                showProgress()
            }
            try {
                mp.setDataSource(context, uri)
                mp.prepareAsync()
            } catch (e: Exception) {
                Timber.w(e, "Cannot play %s", uri)
            }
        }
    }

    fun play() {
        if (!prepared) return
        player?.start()
        post(progressUpdate)
    }

    fun pause() {
        if (prepared && player?.isPlaying == true) player?.pause()
        showProgress()
    }

    private fun release() {
        removeCallbacks(progressUpdate)
        player?.release()
        player = null
        prepared = false
        showProgress()
    }

    private fun showProgress() {
        val mp = player?.takeIf { prepared }
        val position = mp?.currentPosition ?: 0
        seekBar.progress = position
        playButton.setImageResource(if (mp?.isPlaying == true) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
        timeText.text = "${formatTime(position)} / ${formatTime(mp?.duration ?: 0)}"
    }

    /**
     * Minutes do not wrap into hours: 3725000 ms gives 62:05.
     */
    private fun formatTime(millis: Int) = "%d:%02d".format(millis / 60000, millis / 1000 % 60)

    override fun onPause(owner: LifecycleOwner) = pause()

    override fun onDestroy(owner: LifecycleOwner) = release()
}
