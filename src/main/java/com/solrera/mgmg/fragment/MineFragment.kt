/*
 * Shows the nickname, user number, VIP state and whether a password is set. These values are read
 * from SPUtils and CApplication each time the tab becomes visible. Taps open the VIP page, the
 * about page or PasswordDialog, whose success callback refreshes the labels. A native ad fills
 * fl_native_ad when that ad position is enabled; otherwise the slot is hidden, and the ad is
 * destroyed with the view.
 */
package com.solrera.mgmg.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calbevik.common.CApplication
import com.calbevik.common.activity.VipActivity
import com.calbevik.common.ad.util.NativeAdUtil
import com.calbevik.common.util.SPUtils
import com.solrera.mgmg.R
import com.solrera.mgmg.activity.AboutActivity
import com.solrera.mgmg.dialog.PasswordDialog
import com.solrera.mgmg.myinterface.PasswordListener

/**
 * The 我的 tab: the user, the VIP state, entries to the VIP page, the password lock and the about
 * page, and a native ad slot.
 */
class MineFragment : Fragment(R.layout.fragment_mine) {
    private lateinit var tvNickname: TextView
    private lateinit var tvUserNumber: TextView
    private lateinit var tvVipState: TextView
    private lateinit var tvPasswordState: TextView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        tvNickname = view.findViewById(R.id.tv_nickname)
        tvUserNumber = view.findViewById(R.id.tv_user_number)
        tvVipState = view.findViewById(R.id.tv_vip_state)
        tvPasswordState = view.findViewById(R.id.tv_password_state)
        view.findViewById<View>(R.id.tv_vip_center).setOnClickListener {
            startActivity(Intent(requireContext(), VipActivity::class.java).putExtra("isShow", true))
        }
        view.findViewById<View>(R.id.ll_password).setOnClickListener { showPasswordDialog() }
        view.findViewById<View>(R.id.tv_about).setOnClickListener {
            startActivity(Intent(requireContext(), AboutActivity::class.java))
        }
        val flNativeAd = view.findViewById<FrameLayout>(R.id.fl_native_ad)
        // The same key serves both for the on/off check and as the ad position that is loaded.
        if (CApplication.getInstance().isShowAd("原生")) {
            NativeAdUtil.getInstance().loadNativeAd(requireActivity(), "原生", flNativeAd)
        } else {
            flNativeAd.visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            refresh()
        }
    }

    /** Login, VIP and password state can change on other screens, so they are read on each show. */
    private fun refresh() {
        // The casts expect the stored nickname to be a String and isPassword a Boolean. The
        // defaults are an empty string and false.
        tvNickname.text = SPUtils.getParam("nickname", "") as String
        // userNumber goes through a string template, so any stored type prints. A missing value
        // shows just "ID: ".
        tvUserNumber.text = "ID: ${SPUtils.getParam("userNumber", "")}"
        tvVipState.text = if (CApplication.getInstance().getIsVip()) "会员" else "普通用户"
        tvPasswordState.text = if (SPUtils.getParam("isPassword", false) as Boolean) "已设置" else "未设置"
    }

    private fun showPasswordDialog() {
        PasswordDialog(requireContext(), object : PasswordListener {
            override fun right() {
                refresh()
            }

            // A failed password leaves the labels unchanged.
            override fun error() {
            }
        }).show()
    }

    override fun onDestroyView() {
        NativeAdUtil.getInstance().destroyAd()
        super.onDestroyView()
    }
}
