/*
 * Bottom-sheet song picker backed by the LitePal database, with two tabs: every stored
 * FMDetailData row, or only rows whose isFavourite column is "1". The constructor binds the views,
 * init() loads the full list into a MusicAdapter, and switchClick() wires the tabs and item taps.
 * switchClick must run after init because it attaches a listener to the adapter that init creates.
 * currentList follows the tab that was last chosen, so a tapped song is reported together with the
 * list its position belongs to.
 */
package com.solrera.mgmg.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.mgmg.R;
import com.solrera.mgmg.adapter.MusicAdapter;
import com.solrera.mgmg.model.FMDetailData;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class PlaySongListDialog extends BottomSheetDialog {

    private RecyclerView rvContent;
    private MusicAdapter adapter;
    private TextView tvTotal;
    private TextView tvFavor;
    private View totalBg;
    private View favorBg;

    /**
     * The full list is queried once per dialog, while the favourites list is queried again on
     * every tap of its tab, so favourites changed elsewhere show up.
     */
    private List<FMDetailData> musicList;
    private List<FMDetailData> favorMusicList;
    private List<FMDetailData> currentList;
    private OnSongSelectedListener listener;
    public interface OnSongSelectedListener {
        void onSongSelected(
                FMDetailData song,
                int position,
                List<FMDetailData> musicList
        );
    }
    public PlaySongListDialog(Context context) {
        super(context, R.style.BaseDialogStyle);
        setContentView(R.layout.dialog_play_song_list);
        rvContent = findViewById(R.id.rv_songlist);
        totalBg = findViewById(R.id.v_total_list_bg);
        favorBg = findViewById(R.id.v_favor_list_bg);
        tvTotal = findViewById(R.id.tv_total_list);
        tvFavor = findViewById(R.id.tv_favourite_list);
        // Must come before switchClick(), which uses the adapter built here.
        init();
        switchClick();
    }
    private void init(){
        musicList = LitePal.findAll(FMDetailData.class);
        // 防止空
        if (musicList == null) {
            musicList = new ArrayList<>();
        }
        adapter = new MusicAdapter();
        adapter.setDataSafe(musicList);
        // Until a tab is tapped the dialog shows, and reports, the full list.
        currentList = musicList;

        LinearLayoutManager layoutManager = new LinearLayoutManager(
                getContext(), RecyclerView.VERTICAL, false
        );
        // Lets the layout manager measure the RecyclerView from its items when its size depends on
        // its content.
        layoutManager.setAutoMeasureEnabled(true);

        rvContent.setLayoutManager(layoutManager);
        rvContent.setAdapter(adapter);
    }
    private void switchClick(){
        tvTotal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                totalBg.setVisibility(View.VISIBLE);
                favorBg.setVisibility(View.INVISIBLE);
                // The inactive tab turns grey and the active one white; the favourites handler
                // below mirrors this.
                tvFavor.setTextColor(0xFFC1C1C1);
                tvTotal.setTextColor(0xFFFFFFFF);
                switchListWithAnim(musicList);
                // Set when the tab is tapped, while the adapter's data changes only after the
                // fade-out finishes.
                currentList = musicList;
            }
        });

        tvFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                favorBg.setVisibility(View.VISIBLE);
                totalBg.setVisibility(View.INVISIBLE);
                tvTotal.setTextColor(0xFFC1C1C1);
                tvFavor.setTextColor(0xFFFFFFFF);
                favorMusicList =
                        LitePal.where("isFavourite = ?", "1")
                                .find(FMDetailData.class);
                // Treats a null query result as an empty list so the adapter and listener never
                // get null.
                if (favorMusicList == null) {
                    favorMusicList = new ArrayList<>();
                }
                switchListWithAnim(favorMusicList);
                currentList = favorMusicList;
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
                if (listener != null) {
                    // The song is read from the adapter, and the position is its index in the list
                    // being shown.
                    FMDetailData song =
                            (FMDetailData) adapter.getItem(position);
                    listener.onSongSelected(song, position, currentList);
                }
                // The dialog closes on any row tap, even when no listener has been set.
                dismiss();
            }
        });
    }
    private void switchListWithAnim(List<FMDetailData> list) {

        // Fades out over 120 ms, swaps the data in the end action so the change is hidden, then
        // fades back in over 120 ms; a tab switch takes 240 ms in all.
        rvContent.animate()
                .alpha(0f)
                .setDuration(120)
                .withEndAction(() -> {
                    adapter.setDataSafe(list);
                    rvContent.animate()
                            .alpha(1f)
                            .setDuration(120)
                            .start();
                })
                .start();
    }
    /**
     * Optional; while it is null, a row tap only closes the dialog.
     */
    public void setOnSongSelectedListener(
            OnSongSelectedListener listener
    ) {
        this.listener = listener;
    }
}
