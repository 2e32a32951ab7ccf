package com.solrera.mgmg.vm

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import com.bytedance.speech.speechengine.SpeechEngine
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.calbevik.common.CApplication
import com.calbevik.common.activity.VipActivity
import com.calbevik.common.net.ConvertUtil
import com.calbevik.common.net.GenericsCallback
import com.calbevik.common.net.HttpBuiler
import com.calbevik.common.net.JsonGenericsSerializator
import com.calbevik.common.util.ToastUtil
import com.calbevik.common.util.WordCountUtil
import com.google.gson.Gson
import com.solrera.mgmg.R
import com.solrera.mgmg.activity.ChatActivity
import com.solrera.mgmg.adapter.ChatAdapter
import com.solrera.mgmg.isLoginForAi
import com.solrera.mgmg.jy.base.BaseViewModel
import com.solrera.mgmg.model.ChatListData
import com.solrera.mgmg.model.ChatMsg
import com.solrera.mgmg.model.ChatReplyModel
import com.solrera.mgmg.model.WordCountUseModel
import com.solrera.mgmg.service.MusicService
import com.solrera.mgmg.view.FakeVoiceWaveView
import com.solrera.mgmg.wxapi.WXPayEntryActivity
import okhttp3.Call
import org.litepal.LitePal

/**
 * The chat with one character: its messages (saved as ChatMsg), text and voice input, spoken
 * replies paid from the voice-word balance, and the chat tools (reset, recommended topic, promo
 * page). FM playback is paused while recording or speaking.
 */
class ChatVM : BaseViewModel() {
    lateinit var chatActivity: ChatActivity

    /** The input box's text (bound both ways). */
    val inputStr = MutableLiveData("")

    /** The character's name, shown as the title. */
    val title = MutableLiveData("")

    /** The voice-word balance once known. */
    val wordCount = MutableLiveData<Int>()

    /** true while the hold-to-speak button replaces the input box. */
    val voiceMode = MutableLiveData(false)

    val mAdapter = ChatAdapter()

    private var card = ChatListData("", "", "", "", 0, "", 0, "")
    private val appContext: Context get() = CApplication.getInstance()
    private var voiceView: View? = null
    private var voiceDialog: Dialog? = null
    private var payReceiver: BroadcastReceiver? = null
    private var musicService: MusicService? = null
    private var serviceBound = false
    private val musicConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
            musicService = (binder as? MusicService.LocalBinder)?.getService()
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            musicService = null
        }
    }

    /** Reads the character card (JSON of ChatListData); shows its name and returns its intro. */
    fun initUi(json: String): String {
        Gson().fromJson(json, ChatListData::class.java)?.let { card = it }
        title.value = card.roleName.orEmpty()
        return card.intro.orEmpty()
    }

    /** Shows this character's saved messages, oldest first. */
    fun loadHistory() {
        mAdapter.setList(LitePal.where("roleName = ?", roleName()).order("time asc").find(ChatMsg::class.java))
        scrollToLast()
    }

    fun initAdapter() {
        mAdapter.setOnSpeakClickListener { speakReply(it) }
    }

    /** Sends the input box's text. */
    fun sendInput() {
        send(inputStr.value.orEmpty())
    }

    /** Asks the character for a topic. */
    fun recommendTopic() {
        send("推荐话题")
    }

    /** Deletes this character's messages. */
    fun resetTopic() {
        SpeechEngineGenerator.getInstance().stopSpeaking()
        LitePal.deleteAll(ChatMsg::class.java, "roleName = ?", roleName())
        mAdapter.clear()
    }

    fun switchInputMode() {
        voiceMode.value = voiceMode.value != true
    }

    private fun send(text: String) {
        val message = text.trim()
        if (message.isEmpty()) {
            ToastUtil.showShortToast("请输入内容")
            return
        }
        isLoginForAi(chatActivity) {
            addMessage(ChatMsg(roleName(), message, ChatAdapter.TYPE_USER, System.currentTimeMillis()))
            inputStr.value = ""
            requestReply(message)
        }
    }

    private fun requestReply(message: String) {
        val body = Gson().toJson(mapOf("roleName" to roleName(), "prompt" to card.prompt.orEmpty(), "message" to message))
        HttpBuiler.postStringBuilder("https://app-server.example/yg-api/chat/send").content(body).build()
            .execute(object : GenericsCallback<ChatReplyModel>(JsonGenericsSerializator()) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    ToastUtil.showShortToast("网络异常,请稍后再试")
                }

                override fun onResponse(response: ChatReplyModel?, id: Int) {
                    val reply: String? = ConvertUtil<ChatReplyModel>(appContext).convert(response)
                    if (!reply.isNullOrEmpty()) {
                        addMessage(ChatMsg(roleName(), reply, ChatAdapter.TYPE_AI, System.currentTimeMillis()))
                    }
                }
            })
    }

    private fun addMessage(msg: ChatMsg) {
        msg.save()
        mAdapter.addData(msg)
        scrollToLast()
    }

    private fun scrollToLast() {
        chatActivity.mBinding.rvList.scrollToPosition(mAdapter.itemCount - 1)
    }

    /**
     * Speaks a reply in the character's voice when the balance covers its length, charging it
     * first; a short balance opens the VIP page, whose RESULT_OK refreshes this screen. A tap on the
     * reply being spoken stops it.
     */
    private fun speakReply(msg: ChatMsg) {
        val engine = SpeechEngineGenerator.getInstance()
        if (engine.isSpeaking && mAdapter.isPlaying(msg)) {
            engine.stopSpeaking()
            return
        }
        val length = msg.content.orEmpty().length
        WordCountUtil.getWordCount(object : WordCountUtil.WordCountCallback {
            override fun onSuccess(count: Int) {
                wordCount.value = count
                if (count >= length) useWordsAndSpeak(msg, length) else openVip()
            }

            override fun onFail(e: Exception?) {
                ToastUtil.showShortToast("网络异常,请稍后再试")
            }
        })
    }

    private fun useWordsAndSpeak(msg: ChatMsg, length: Int) {
        HttpBuiler.postStringBuilder("https://app-server.example/yg-api/pay/useWordCount")
            .content(Gson().toJson(mapOf("count" to length))).build()
            .execute(object : GenericsCallback<WordCountUseModel>(JsonGenericsSerializator()) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    ToastUtil.showShortToast("网络异常,请稍后再试")
                }

                override fun onResponse(response: WordCountUseModel?, id: Int) {
                    val left: Int = ConvertUtil<WordCountUseModel>(appContext).convert(response) ?: return
                    wordCount.value = left
                    speak(msg)
                }
            })
    }

    private fun speak(msg: ChatMsg) {
        pauseMusic()
        SpeechEngineGenerator.getInstance().speak(msg.content, card.voiceType, object : SpeechEngine.SynthesisListener {
            override fun onSpeakStart(durationMillis: Long) {
                mAdapter.setPlaying(msg)
            }

            override fun onSpeakEnd() {
                mAdapter.setPlaying(null)
            }
        })
    }

    private fun openVip() {
        val intent = Intent(chatActivity, VipActivity::class.java).putExtra("isFromVideo", true)
        chatActivity.launcher.launch(intent)
    }

    /** Reloads the voice-word balance. */
    fun refreshUI() {
        WordCountUtil.getWordCount(object : WordCountUtil.WordCountCallback {
            override fun onSuccess(count: Int) {
                wordCount.value = count
                mAdapter.notifyDataSetChanged()
            }

            override fun onFail(e: Exception?) {
            }
        })
    }

    /** Shows the promo image when a promote page is configured; a tap opens or closes the page. */
    fun initWebAd(imageView: ImageView) {
        val url = CApplication.getInstance().promoteWebData?.webUrl
        if (url.isNullOrEmpty()) {
            imageView.visibility = View.GONE
            return
        }
        imageView.visibility = View.VISIBLE
        imageView.setOnClickListener {
            val webView = chatActivity.mBinding.webview
            if (webView.visibility == View.VISIBLE) {
                webView.visibility = View.GONE
            } else {
                webView.settings.javaScriptEnabled = true
                webView.webViewClient = WebViewClient()
                webView.visibility = View.VISIBLE
                webView.loadUrl(url)
            }
        }
    }

    fun onResumeWebAd(webView: WebView) {
        webView.onResume()
    }

    /** Refreshes when a payment succeeds (the app's pay-success broadcast). */
    fun doRegisterReceiver() {
        if (payReceiver != null) return
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                refreshUI()
            }
        }
        val filter = IntentFilter(WXPayEntryActivity.ACTION_PAY_SUCCESS)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            appContext.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED)
        } else {
            appContext.registerReceiver(receiver, filter)
        }
        payReceiver = receiver
    }

    /** Binds the FM playback service, so recording and spoken replies can pause it. */
    fun bindService() {
        if (serviceBound) return
        serviceBound = appContext.bindService(Intent(appContext, MusicService::class.java), musicConnection, Context.BIND_AUTO_CREATE)
    }

    private fun pauseMusic() {
        musicService?.takeIf { it.isPlaying() }?.pause()
    }

    /**
     * The voice-message view: ll_voice_wave_bg around the waveView. It and its window are made anew
     * for a new chatActivity.
     */
    fun getMView(): View {
        return voiceView?.takeIf { it.context === chatActivity }
            ?: LayoutInflater.from(chatActivity).inflate(R.layout.dialog_voice_message, null).also {
                voiceView = it
                voiceDialog = null
            }
    }

    /** Shows the voice-message window; it lets touches through to the hold-to-speak button. */
    fun voiceMessageDialogShow() {
        val view = getMView()
        view.findViewById<LinearLayout>(R.id.ll_voice_wave_bg).setBackgroundResource(R.drawable.wave_normal_bg)
        view.findViewById<FakeVoiceWaveView>(R.id.waveView).start()
        val dialog = voiceDialog ?: Dialog(chatActivity).apply {
            requestWindowFeature(Window.FEATURE_NO_TITLE)
            setContentView(view)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            window?.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
        }.also { voiceDialog = it }
        dialog.show()
    }

    fun voiceMessageDialogDismiss() {
        voiceView?.findViewById<FakeVoiceWaveView>(R.id.waveView)?.stop()
        voiceDialog?.dismiss()
    }

    /** Pauses FM and starts recording into the recogniser. */
    fun recordBtnTouchDown() {
        pauseMusic()
        chatActivity.mStreamRecorder?.start()
    }

    /** Stops recording and drops what was said. */
    fun recordBtnTouchCancel() {
        chatActivity.mStreamRecorder?.stop()
        SpeechEngineGenerator.getInstance().stopRecognition()
    }

    /**
     * Without RECORD_AUDIO, opens the settings prompt. Otherwise stops recording and sends the
     * recognised text as a message.
     */
    fun recordBtnTouchUp() {
        if (!chatActivity.hasRecordAudioPermission(chatActivity)) {
            chatActivity.startSettingPermission()
            return
        }
        chatActivity.mStreamRecorder?.stop()
        inputStr.value = SpeechEngineGenerator.getInstance().stopRecognition()
        sendInput()
    }

    private fun roleName(): String = card.roleName.orEmpty()

    override fun onCleared() {
        SpeechEngineGenerator.getInstance().stopSpeaking()
        payReceiver?.let { appContext.unregisterReceiver(it) }
        payReceiver = null
        if (serviceBound) appContext.unbindService(musicConnection)
        serviceBound = false
        musicService = null
        super.onCleared()
    }
}
