/*
 * Stands in for the ByteDance speech SDK's engine (com.bytedance.speech.speechengine), which is not
 * served here. Recognition takes 16 kHz mono 16-bit PCM and answers with a text computed from the
 * length of the audio it was fed. Synthesis "plays" a text on the main looper for a time in
 * proportion to its length, then reports the end.
 */
package com.bytedance.speech.speechengine;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Locale;

public class SpeechEngine {
    public static final int SAMPLE_RATE = 16000;
    private static final long MILLIS_PER_CHAR = 200;
    private static final long MIN_PLAY_MILLIS = 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean recognizing;
    private long fedBytes;
    private SynthesisListener playingListener;
    private Runnable playEnd;

    public interface SynthesisListener {
        void onSpeakStart(long durationMillis);

        void onSpeakEnd();
    }

    /** Starts a new utterance; audio fed before this is forgotten. */
    public synchronized void startRecognition() {
        recognizing = true;
        fedBytes = 0;
    }

    /** Takes the next piece of PCM; callable from the recording thread. Ignored when not started. */
    public synchronized void feedAudio(byte[] pcm, int length) {
        if (recognizing && pcm != null && length > 0) {
            fedBytes += Math.min(length, pcm.length);
        }
    }

    /**
     * Ends the utterance and returns its text, e.g. "语音消息(1.2秒)" for 1.2 s of audio, or "" when
     * no audio was fed.
     */
    public synchronized String stopRecognition() {
        long bytes = recognizing ? fedBytes : 0;
        recognizing = false;
        fedBytes = 0;
        if (bytes == 0) {
            return "";
        }
        double seconds = bytes / (SAMPLE_RATE * 2.0);
        return String.format(Locale.ROOT, "语音消息(%.1f秒)", seconds);
    }

    /**
     * Speaks text in voiceType; call on the main thread. A text still playing is ended first. The
     * play time is 200 ms per character, at least one second.
     */
    public void speak(String text, String voiceType, SynthesisListener listener) {
        stopSpeaking();
        long duration = Math.max(MIN_PLAY_MILLIS, (text == null ? 0 : text.length()) * MILLIS_PER_CHAR);
        Log.d("SpeechEngine", "speak " + voiceType + " " + duration + " ms: " + text);
        playingListener = listener;
        playEnd = this::finishSpeaking;
        listener.onSpeakStart(duration);
        mainHandler.postDelayed(playEnd, duration);
    }

    /** Ends the text playing now, if any, and reports its end. */
    public void stopSpeaking() {
        if (playEnd != null) {
            mainHandler.removeCallbacks(playEnd);
            finishSpeaking();
        }
    }

    public boolean isSpeaking() {
        return playEnd != null;
    }

    private void finishSpeaking() {
        SynthesisListener listener = playingListener;
        playingListener = null;
        playEnd = null;
        if (listener != null) {
            listener.onSpeakEnd();
        }
    }
}
