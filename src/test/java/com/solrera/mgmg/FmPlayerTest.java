/*
 * Plays the FM tab's items against Robolectric's shadow media players. Setup makes every player
 * report a 1000 ms clip that takes 100 ms to prepare, and records each created player's shadow in
 * creation order, so last() returns the newest one. Each test starts from the launcher so that
 * startup fills the FMDetailData table. It then clicks through the playback bar and the song-list
 * dialog. assertPlaying checks four things together: the title, the 暂停 button, the player state
 * and the data source. stored() reads an item's row by fmId.
 */
package com.solrera.mgmg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.calbevik.backend.FakeBackend;
import com.solrera.mgmg.model.FMDetailData;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

/** J14: the FM tab lists startup's FM download and plays it through MusicService and the song list. */
@RunWith(RobolectricTestRunner.class)
public class FmPlayerTest {
    private FakeBackend backend;
    private final AppRunner app = new AppRunner();
    /**
     * Shadows are held in creation order; the assertions read the newest.
     */
    private final List<ShadowMediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() {
        backend = FakeBackend.start();
        // MusicService is bound for real; each served URL decodes as the backend's one-second WAV.
        System.setProperty("robolectric.bindRealServices", "true");
        // MediaInfo(1000, 100): 1000 ms of duration and 100 ms of preparation delay, whatever the
        // source.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new MediaInfo(1000, 100));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes in the same JVM do not bind services for real.
        System.clearProperty("robolectric.bindRealServices");
        backend.stop();
    }

    @Test
    public void startupDownloadIsListedPlayedAndPickedFromFavourites() {
        View root = startOnFmTab();
        // The four items with their mm:ss durations, and the bar before anything plays.
        assertTrue(AppRunner.texts(root).containsAll(List.of("晚安前的悄悄话", "02:05", "雨天的咖啡馆", "04:05",
                "清晨第一缕光", "01:01", "星空下的约定", "03:10", "未在播放", "播放")));
        // The stored URL is built from the api.base system property.
        assertEquals(System.getProperty("api.base") + "/yg-api/fm/audio/1.wav", stored(1).getMp3Url());

        AppRunner.click(root, "播放");
        assertPlaying(root, "晚安前的悄悄话", 1);
        AppRunner.click(root, "下一首");
        assertPlaying(root, "雨天的咖啡馆", 2);
        tap(root, "收藏");
        // isFavourite is stored as the string "1".
        assertEquals("1", stored(2).getIsFavourite());
        assertNotNull(AppRunner.find(root, "已收藏"));
        AppRunner.click(root, "下一首");
        assertPlaying(root, "清晨第一缕光", 3);

        View list = openSongList(root, "收藏");
        // Two tab labels come first, then only item 2 with its heart.
        assertEquals(List.of("全部", "收藏", "雨天的咖啡馆", "04:05", "♥"), AppRunner.texts(list));
        // row() climbs to the RecyclerView item, so the click reaches the row's own listener.
        AppRunner.row(list, "雨天的咖啡馆").performClick();
        assertPlaying(root, "雨天的咖啡馆", 2);
        // Picking an item closes the dialog.
        assertNull(AppRunner.dialog());
    }

    @Test
    public void nextWrapsFavouritesFilterAndEachListPlaysFromItself() {
        View root = startOnFmTab();
        // Playing the last item and pressing next wraps to item 1.
        AppRunner.row(root, "星空下的约定").performClick();
        AppRunner.click(root, "下一首");
        assertPlaying(root, "晚安前的悄悄话", 1);
        tap(root, "收藏");
        AppRunner.row(root, "清晨第一缕光").performClick();
        tap(root, "收藏");
        AppRunner.row(root, "雨天的咖啡馆").performClick();
        tap(root, "收藏");
        // Items 1, 3 and 2 are favourited, then 2 is unfavourited.
        tap(root, "已收藏");
        assertEquals("0", stored(2).getIsFavourite());

        // The favourites tab lists 1 and 3; its second row is 3, and next walks the favourites.
        View list = openSongList(root, "收藏");
        assertEquals(List.of("全部", "收藏", "晚安前的悄悄话", "02:05", "♥", "清晨第一缕光", "01:01", "♥"),
                AppRunner.texts(list));
        // Next, pressed while item 3 plays from the favourites list, wraps to 1 and skips 2.
        AppRunner.row(list, "清晨第一缕光").performClick();
        assertPlaying(root, "清晨第一缕光", 3);
        AppRunner.click(root, "下一首");
        assertPlaying(root, "晚安前的悄悄话", 1);

        AppRunner.click(root, "暂停");
        assertEquals(State.PAUSED, last().getState());
        AppRunner.click(root, "播放");
        assertPlaying(root, "晚安前的悄悄话", 1);
        // 1200 ms is longer than the 1000 ms clip, so playback completes.
        app.run(1200);
        assertEquals(State.PLAYBACK_COMPLETED, last().getState());
        assertNotNull("the bar follows the end of the item", AppRunner.find(root, "播放"));

        // An untouched dialog shows every item and plays from that list.
        AppRunner.row(openSongList(root, null), "雨天的咖啡馆").performClick();
        // With a null tab, the dialog's default list is used, and next moves from 2 to 3 in the
        // full list.
        assertPlaying(root, "雨天的咖啡馆", 2);
        AppRunner.click(root, "下一首");
        assertPlaying(root, "清晨第一缕光", 3);
    }

    private View startOnFmTab() {
        // The 60 s budget covers the whole launcher flow, including the startup download.
        View root = app.startToMain(60_000).getWindow().getDecorView();
        AppRunner.click(root, "FM");
        app.run(200);
        return root;
    }

    /** Taps and lets a frame pass, as a user's next tap would. */
    private void tap(View root, String text) {
        AppRunner.click(root, text);
        app.run(100);
    }

    private View openSongList(View root, String tab) {
        AppRunner.click(root, "列表");
        app.run(100);
        View list = AppRunner.dialog().getWindow().getDecorView();
        if (tab != null) {
            AppRunner.click(list, tab);
            // 300 ms lets the chosen tab's list load before rows are read.
            app.run(300);
        }
        return list;
    }

    private void assertPlaying(View root, String title, long fmId) {
        // 200 ms is longer than the 100 ms preparation delay, so the player can reach STARTED.
        app.run(200);
        assertEquals(title, ((TextView) root.findViewById(R.id.tv_current_title)).getText().toString());
        assertNotNull(AppRunner.find(root, "暂停"));
        assertEquals(State.STARTED, last().getState());
        // The player must be playing the URL stored for that fmId.
        assertEquals(DataSource.toDataSource(stored(fmId).getMp3Url()), last().getDataSource());
    }

    private ShadowMediaPlayer last() {
        return players.get(players.size() - 1);
    }

    private static FMDetailData stored(long fmId) {
        // The first row with that fmId is taken.
        return LitePal.where("fmId = ?", String.valueOf(fmId)).find(FMDetailData.class).get(0);
    }
}
