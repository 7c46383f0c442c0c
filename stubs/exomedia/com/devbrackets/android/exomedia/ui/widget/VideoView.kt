// Stand-in for ExoMedia's VideoView (not served as called): plays its URI with android.media.MediaPlayer on a TextureView.
package com.devbrackets.android.exomedia.ui.widget

import android.content.Context
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.net.Uri
import android.util.Log
import android.view.Surface
import android.view.TextureView
import android.widget.FrameLayout
import com.devbrackets.android.exomedia.core.video.scale.ScaleType

open class VideoView(context: Context) : FrameLayout(context), TextureView.SurfaceTextureListener {
    private val texture = TextureView(context).also { it.surfaceTextureListener = this; addView(it) }
    private var player: MediaPlayer? = null
    private var uri: Uri? = null
    private var surface: Surface? = null
    private var prepared = false
    private var playWhenPrepared = false
    private var scaleType: ScaleType? = null
    private var onPrepared: (() -> Unit)? = null
    private var onCompletion: (() -> Unit)? = null

    fun setScaleType(type: ScaleType) { scaleType = type; requestLayout() }

    fun setOnPreparedListener(listener: () -> Unit) { onPrepared = listener }

    fun setOnCompletionListener(listener: () -> Unit) { onCompletion = listener }

    fun setVideoURI(uri: Uri?) {
        release()
        this.uri = uri
        if (uri == null) return
        val mp = MediaPlayer()
        player = mp
        mp.setOnPreparedListener {
            prepared = true
            requestLayout()
            onPrepared?.invoke()
            if (playWhenPrepared) start()
        }
        mp.setOnCompletionListener { onCompletion?.invoke() }
        mp.setOnVideoSizeChangedListener { _, _, _ -> requestLayout() }
        try {
            mp.setDataSource(context, uri)
            surface?.let(mp::setSurface)
            mp.prepareAsync()
        } catch (e: Exception) {
            Log.e("VideoView", "Cannot play $uri", e)
        }
    }

    fun start() {
        playWhenPrepared = true
        if (prepared) player?.start()
    }

    fun pause() {
        playWhenPrepared = false
        if (prepared && player?.isPlaying == true) player?.pause()
    }

    /**
     * This returns nothing and does nothing until the source is prepared. ExoMedia's restart
     * returns a Boolean telling whether playback restarted.
     */
    fun restart() {
        if (!prepared) return
        player?.seekTo(0)
        start()
    }

    private fun release() {
        player?.release()
        player = null
        prepared = false
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (player == null) uri?.let(::setVideoURI)
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        playWhenPrepared = false
        release()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        val w = right - left
        val h = bottom - top
        val mp = player?.takeIf { prepared }
        val vw = mp?.videoWidth ?: 0
        val vh = mp?.videoHeight ?: 0
        if (vw <= 0 || vh <= 0) return texture.layout(0, 0, w, h)
        val scale = if (scaleType == ScaleType.CENTER_CROP) maxOf(w.toFloat() / vw, h.toFloat() / vh)
        else minOf(w.toFloat() / vw, h.toFloat() / vh)
        val sw = (vw * scale).toInt()
        val sh = (vh * scale).toInt()
        texture.measure(MeasureSpec.makeMeasureSpec(sw, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(sh, MeasureSpec.EXACTLY))
        texture.layout((w - sw) / 2, (h - sh) / 2, (w + sw) / 2, (h + sh) / 2)
    }

    override fun onSurfaceTextureAvailable(st: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(st).also { player?.setSurface(it) }
    }

    override fun onSurfaceTextureDestroyed(st: SurfaceTexture): Boolean {
        player?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureSizeChanged(st: SurfaceTexture, width: Int, height: Int) {}

    override fun onSurfaceTextureUpdated(st: SurfaceTexture) {}
}
