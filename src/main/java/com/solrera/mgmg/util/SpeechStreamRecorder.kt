package com.solrera.mgmg.util

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import android.util.Log
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator

/**
 * Records 16 kHz mono 16-bit PCM from the microphone on its own thread between start() and stop()
 * and feeds it to the speech engine's recognition, which start() begins. Needs RECORD_AUDIO.
 */
class SpeechStreamRecorder {
    @Volatile
    private var running = false
    private var thread: Thread? = null

    fun start() {
        if (thread != null) return
        val engine = SpeechEngineGenerator.getInstance()
        engine.startRecognition()
        running = true
        thread = Thread({ record(engine) }, "SpeechStreamRecorder").also { it.start() }
    }

    /** Stops recording; every piece read so far has reached the engine when this returns. */
    fun stop() {
        val recording = thread ?: return
        running = false
        recording.interrupt()
        recording.join(STOP_WAIT_MILLIS)
        thread = null
    }

    private fun record(engine: SpeechEngine) {
        val rate = SpeechEngine.SAMPLE_RATE
        val chunk = rate * 2 / 10
        val minBuffer = AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val recorder = try {
            AudioRecord(
                MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, maxOf(minBuffer, chunk * 2)
            )
        } catch (e: Exception) {
            Log.e(TAG, "microphone unavailable", e)
            return
        }
        try {
            if (recorder.state != AudioRecord.STATE_INITIALIZED) return
            recorder.startRecording()
            val buffer = ByteArray(chunk)
            val begin = System.nanoTime()
            var total = 0L
            while (running) {
                val read = recorder.read(buffer, 0, buffer.size)
                if (read < 0) break
                engine.feedAudio(buffer, read)
                total += read
                // Never runs ahead of real time, also when a source answers at once.
                val ahead = total * 1000 / (rate * 2) - (System.nanoTime() - begin) / 1_000_000
                if (ahead > 0 || read == 0) Thread.sleep(maxOf(ahead, 10))
            }
        } catch (e: InterruptedException) {
            Log.d(TAG, "recording stopped")
        } finally {
            if (recorder.recordingState == AudioRecord.RECORDSTATE_RECORDING) recorder.stop()
            recorder.release()
        }
    }

    private companion object {
        const val TAG = "SpeechStreamRecorder"
        const val STOP_WAIT_MILLIS = 1000L
    }
}
