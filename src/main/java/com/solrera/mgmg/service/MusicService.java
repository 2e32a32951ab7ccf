package com.solrera.mgmg.service;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.IBinder;
import android.util.Log;

import com.solrera.mgmg.model.FMDetailData;

import java.io.IOException;

/**
 * Bound service that plays FM items. FMFragment drives it; the chat screen binds it too, to pause
 * FM while it records or speaks.
 */
public class MusicService extends Service {
    private final IBinder binder = new LocalBinder();
    private MediaPlayer player;
    private FMDetailData current;
    private boolean prepared;
    /**
     * True from play() or resume() until pause(), the end of the item or an error; the item may
     * still be loading.
     */
    private boolean playing;
    private Runnable onStopped;

    public class LocalBinder extends Binder {
        public MusicService getService() {
            return MusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Stops what plays now and streams item from its mp3Url; playback starts once it is loaded.
     */
    public void play(FMDetailData item) {
        releasePlayer();
        current = item;
        playing = true;
        player = new MediaPlayer();
        player.setOnPreparedListener(mp -> {
            prepared = true;
            if (playing) {
                mp.start();
            }
        });
        player.setOnCompletionListener(mp -> stopped());
        player.setOnErrorListener((mp, what, extra) -> {
            stopped();
            return true;
        });
        try {
            player.setDataSource(item.getMp3Url());
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            Log.e("MusicService", "cannot play " + item.getMp3Url(), e);
            releasePlayer();
        }
    }

    public void pause() {
        if (prepared && player.isPlaying()) {
            player.pause();
        }
        stopped();
    }

    /**
     * Told on the main thread whenever playback stops without play() or resume(): pause() (also
     * from the chat screen), the end of the item or an error.
     */
    public void setOnStopped(Runnable listener) {
        onStopped = listener;
    }

    private void stopped() {
        playing = false;
        if (onStopped != null) {
            onStopped.run();
        }
    }

    /**
     * Goes on with the current item; does nothing when nothing was played yet.
     */
    public void resume() {
        if (player == null) {
            return;
        }
        playing = true;
        if (prepared) {
            player.start();
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * The item last given to play(), or null.
     */
    public FMDetailData getCurrent() {
        return current;
    }

    private void releasePlayer() {
        playing = false;
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onDestroy() {
        releasePlayer();
        super.onDestroy();
    }
}
