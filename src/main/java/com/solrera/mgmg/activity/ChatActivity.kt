/*
 * Runs a chat screen with text and hold-to-speak voice input, and delegates most of its work to
 * ChatVM. setView binds the views and gives the view model a back-reference to this activity.
 * setData then prepares the speech engine and recorder, registers a result launcher, and starts
 * the web ad, receiver and service. It also builds the intro from the DATA extra, sets up the list
 * and loads history. The touch listener on the speak button turns a press, an upward slide and a
 * release into starting, cancelling or sending a recording.
 */
package com.solrera.mgmg.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.util.Log
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.solrera.mgmg.R
import com.solrera.mgmg.databinding.ActivityChatBinding
import com.solrera.mgmg.jy.AdJyUtils
import com.solrera.mgmg.jy.base.BaseMvvMActivity
import com.solrera.mgmg.util.SpeechStreamRecorder
import com.solrera.mgmg.view.FakeVoiceWaveView
import com.solrera.mgmg.vm.ChatVM
import com.bytedance.speech.speechengine.SpeechEngineGenerator
import com.calbevik.common.CApplication
import com.calbevik.common.util.ToastUtil

class ChatActivity : BaseMvvMActivity<ActivityChatBinding, ChatVM>() {
    /**
     * Created in setData only when still null, so a recorder that already exists is kept.
     */
    var mStreamRecorder: SpeechStreamRecorder? = null
    /**
     * JvmName renames the generated getter, which would otherwise clash on the JVM with the
     * getMViewModel override below.
     */
    @get:JvmName("chatVm") private val mViewModel by viewModels<ChatVM>()


    /**
     * Assigned in setData; registerForActivityResult must be called before the activity reaches
     * STARTED.
     */
    lateinit var launcher: ActivityResultLauncher<Intent>
    /**
     * Distance in raw screen pixels that the finger must move up from its down point to mark the
     * recording as cancelled.
     */
    private val cancelOffset = 300
    /**
     * Raw Y of the latest ACTION_DOWN, the baseline for the cancel offset.
     */
    private var downY = 0f

    /// 会话态对话框
    lateinit var llBottomDialog: LinearLayout

    /// 重置话题
    lateinit var llReset: LinearLayout

    /// 重置话题图标
    lateinit var ivResetIcon: ImageView

    /// 推荐话题
    lateinit var llInspiration: LinearLayout

    /// 推荐话题图标
    lateinit var ivReplyIcon: ImageView

    /// 语音图标
    lateinit var ivMicKeyboard: ImageView

    /// 会话态.语音中
    lateinit var tvHoldToSpeak: TextView
    /**
     * Intro text returned by initUi; it must be set before initRv reads it, or the lateinit access
     * throws.
     */
    lateinit var jianjie:String
    /**
     * Reset on each press and set by an upward slide; ACTION_UP reads it to choose between cancel
     * and send.
     */
    private var isCancel = false

    override fun getMViewModel(): ChatVM {
        return mViewModel
    }

    override fun setLayout(): Int {
        return R.layout.activity_chat
    }

    override fun isShowAd(): Boolean {
        return CApplication.getInstance().isShowAd("热启动开屏1")
    }

    override fun getPlacementId(): String {
        return CApplication.getInstance().getPlacementId("热启动开屏1")
    }

    override fun getScenarioId(): String {
        return CApplication.getInstance().getSceneId("热启动开屏1")
    }

    override fun setView() {
        mBinding.vm = mViewModel
        // Gives the view model a back-reference so it can reach this activity.
        mViewModel.chatActivity = this

        llBottomDialog = findViewById(R.id.ll_bottom_dialog)
        llReset = findViewById(R.id.ll_reset)
        llInspiration = findViewById(R.id.ll_inspiration)
        ivResetIcon = findViewById(R.id.iv_show_reset)
        ivReplyIcon = findViewById(R.id.iv_show_inspiration)
        ivMicKeyboard = findViewById(R.id.iv_mic_keyboard)
        tvHoldToSpeak = findViewById(R.id.tv_press_to_speak)
    }

    override fun setData() {


        // Prepares the speech engine environment before the recorder or view model uses it.
        SpeechEngineGenerator.PrepareEnvironment(applicationContext, application)

        if (mStreamRecorder == null) mStreamRecorder = SpeechStreamRecorder()



        launcher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // The UI refreshes only when the launched activity returns RESULT_OK.
                    mViewModel.refreshUI()
                }
            }

        mViewModel.initWebAd(mBinding.imgStartWebView)
        mViewModel.doRegisterReceiver() //广播
        mViewModel.bindService()
        // A missing extra is passed on as an empty string.
        jianjie=mViewModel.initUi(intent.getStringExtra(DATA)?:"")
        initRv()
        mViewModel.loadHistory()
        AdJyUtils.showInsert(this, "插屏")
    }

    private fun initRv() {
      val mLayoutManager=LinearLayoutManager(mContext)
        // Stacking from the end keeps the list anchored to the bottom, where the newest messages
        // sit.
        mLayoutManager.setStackFromEnd(true)
        mBinding.rvList.layoutManager = mLayoutManager
        mBinding.rvList.adapter = mViewModel.mAdapter
        mViewModel.mAdapter.setSecondDefaultData("简介\n\n"+jianjie)
        mViewModel.initAdapter()
    }


    override fun setClick() {
        // Returning true consumes every event, so the view keeps receiving the whole gesture after
        // ACTION_DOWN.
        tvHoldToSpeak.setOnTouchListener { view, event ->

            when (event.actionMasked) {
                MotionEvent.ACTION_DOWN -> {

                    isCancel = false

                    downY = event.rawY
                    try {
                        // A failure here is only logged, and the handler goes on to the permission
                        // check.
                        mViewModel.voiceMessageDialogShow()
                    } catch (e: Exception) {
                        Log.d("sjy", "setClick: e", e)
                    }
                    // Without the permission the dialog still shows, but recording does not start;
                    // ACTION_UP still calls recordBtnTouchUp.
                    if (hasRecordAudioPermission(this)) mViewModel.recordBtnTouchDown()
                }

                MotionEvent.ACTION_UP -> {
                    if (isCancel) {
                        Log.d("sjyauto", "取消发送")
                        mViewModel.recordBtnTouchCancel()
                        // Cancelling also clears the pending input text.
                        mViewModel.inputStr.value = ""
                        mViewModel.voiceMessageDialogDismiss()
                    } else {
                        Log.d("sjyauto", "正常发送")

                        mViewModel.voiceMessageDialogDismiss()
                        mViewModel.recordBtnTouchUp()
                    }
                }

                MotionEvent.ACTION_MOVE -> {
                    // Positive when the finger moved up, e.g. downY 1500 and rawY 1150 give 350,
                    // which exceeds 300 and cancels.
                    val offsetY = downY - event.rawY
                    Log.d(
                        "sjyauto",
                        "offsetY: ${offsetY}   downY: ${downY}   event.rawY: ${event.rawY}"
                    )
                    // The isCancel check makes the background switch and wave stop run once per
                    // gesture; sliding back down does not clear the cancel.
                    if (offsetY > cancelOffset && isCancel.not()) {
                        isCancel = true

                        mViewModel.getMView().findViewById<LinearLayout>(R.id.ll_voice_wave_bg)
                            .setBackgroundResource(R.drawable.wave_running_bg)
                        mViewModel.getMView().findViewById<FakeVoiceWaveView>(R.id.waveView).stop()
                    }
                }

                // A system cancel is handled like a normal release, so the recording is sent
                // rather than discarded.
                MotionEvent.ACTION_CANCEL -> {
                    mViewModel.voiceMessageDialogDismiss()
                    mViewModel.recordBtnTouchUp()
                }
            }
            true
        }
    }

    fun hasRecordAudioPermission(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
                PackageManager.PERMISSION_GRANTED
    }


    fun startSettingPermission() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // The package: URI opens this app's own details page in system settings.
        val uri = Uri.parse("package:$packageName")
        intent.data = uri
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
        ToastUtil.showLongToast("打开录音权限后,方可使用相关功能")
    }

    override fun onResume() {
        super.onResume()

        // Resumes the web ad each time the activity comes back to the foreground.
        mViewModel.onResumeWebAd(mBinding.webview)
    }


    companion object {
        /**
         * Intent extra key for the text that initUi turns into the intro.
         */
        const val DATA = "DATA"
    }

}
