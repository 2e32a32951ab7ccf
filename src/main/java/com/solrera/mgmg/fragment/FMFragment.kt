/*
 * Lists the FM items stored in LitePal and drives a MusicService that stays bound for the life of
 * the view. A row tap, the song-list dialog or the next button records which list and index are
 * playing, then asks the service to stream that item. The player bar is redrawn from the service's
 * current item and playing flag after each action and whenever the service reports a stop. Until
 * the service connects, play, pause, next and favourite do nothing.
 */
package com.solrera.mgmg.fragment

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.solrera.mgmg.R
import com.solrera.mgmg.adapter.MusicAdapter
import com.solrera.mgmg.dialog.PlaySongListDialog
import com.solrera.mgmg.model.FMDetailData
import com.solrera.mgmg.service.MusicService
import org.litepal.LitePal

/**
 * The FM tab: the stored FM items and a player bar (title, play/pause, next, favourite, song list).
 * Playback runs in MusicService.
 */
class FMFragment : Fragment(R.layout.fragment_fm) {
    private val adapter = MusicAdapter()
    /**
     * This list is refreshed from the database in loadList. Adapter row positions index into it.
     */
    private var musicList: List<FMDetailData> = emptyList()

    /** The list the current item was picked from; next() walks through it. */
    private var playList: List<FMDetailData> = emptyList()
    /**
     * The value is -1 before anything has played. next() then tests whether playList is empty
     * instead of using this index.
     */
    private var playIndex = -1
    private var musicService: MusicService? = null

    private lateinit var tvCurrentTitle: TextView
    private lateinit var tvPlay: TextView
    private lateinit var tvFavourite: TextView

    private val connection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            musicService = (service as? MusicService.LocalBinder)?.getService()
            // Registering this callback lets a pause from elsewhere, the end of an item or an
            // error refresh the bar. onDestroyView clears it again.
            musicService?.setOnStopped { updatePlayerBar() }
            updatePlayerBar()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            musicService = null
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvCurrentTitle = view.findViewById(R.id.tv_current_title)
        tvPlay = view.findViewById(R.id.tv_play)
        tvFavourite = view.findViewById(R.id.tv_favourite)
        val rvFm = view.findViewById<RecyclerView>(R.id.rv_fm)
        rvFm.layoutManager = LinearLayoutManager(requireContext())
        rvFm.adapter = adapter
        adapter.setOnItemClickListener { _, _, position -> play(musicList, position) }
        tvPlay.setOnClickListener { togglePlay() }
        view.findViewById<View>(R.id.tv_next).setOnClickListener { next() }
        tvFavourite.setOnClickListener { toggleFavourite() }
        view.findViewById<View>(R.id.tv_song_list).setOnClickListener { showSongList() }
        requireContext().bindService(
            Intent(requireContext(), MusicService::class.java), connection, Context.BIND_AUTO_CREATE
        )
        // The bar shows its idle state straight away, because the service connection arrives
        // asynchronously.
        updatePlayerBar()
    }

    override fun onResume() {
        super.onResume()
        loadList()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            loadList()
        }
    }

    /** The FM list is downloaded during startup, so it is read again each time the tab shows. */
    private fun loadList() {
        musicList = LitePal.findAll(FMDetailData::class.java)
        adapter.setDataSafe(musicList)
    }

    private fun play(list: List<FMDetailData>, index: Int) {
        // Without a connected service the request is dropped and playList and playIndex keep their
        // old values.
        val service = musicService ?: return
        playList = list
        playIndex = index
        service.play(list[index])
        updatePlayerBar()
    }

    /** Pauses or resumes the current item; with none, plays the first one of the list. */
    private fun togglePlay() {
        val service = musicService ?: return
        when {
            // With nothing played yet, this starts the first stored item. An empty list leaves the
            // service idle.
            service.current == null -> if (musicList.isNotEmpty()) play(musicList, 0)
            service.isPlaying -> service.pause()
            else -> service.resume()
        }
        updatePlayerBar()
    }

    /** Plays the next item of the current list, the first one after the last. */
    private fun next() {
        if (playList.isEmpty()) {
            if (musicList.isNotEmpty()) play(musicList, 0)
            return
        }
        // The index wraps around: with 5 items and playIndex 4, (4 + 1) % 5 gives 0.
        play(playList, (playIndex + 1) % playList.size)
    }

    private fun toggleFavourite() {
        val item = musicService?.current ?: return
        // Any value other than "1", including null, becomes "1".
        item.isFavourite = if (item.isFavourite == "1") "0" else "1"
        item.save()
        // The service's current object was changed and saved, so the list is re-read to show the
        // new heart in its row.
        loadList()
        updatePlayerBar()
    }

    private fun showSongList() {
        val dialog = PlaySongListDialog(requireContext())
        // The dialog hands back its own list, which becomes playList, so next() continues within
        // that list.
        dialog.setOnSongSelectedListener { _, position, list -> play(list, position) }
        dialog.show()
    }

    private fun updatePlayerBar() {
        val current = musicService?.current
        tvCurrentTitle.text = current?.title ?: "未在播放"
        // This also reads true while the item is still loading, because the service sets its flag
        // before preparing.
        tvPlay.text = if (musicService?.isPlaying == true) "暂停" else "播放"
        tvFavourite.text = if (current?.isFavourite == "1") "已收藏" else "收藏"
    }

    override fun onDestroyView() {
        // The callback is removed before unbinding, so the service can no longer redraw a bar
        // whose view is gone.
        musicService?.setOnStopped(null)
        requireContext().unbindService(connection)
        musicService = null
        super.onDestroyView()
    }
}
