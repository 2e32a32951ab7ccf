package com.solrera.mgmg.jy

import android.app.Activity
import com.calbevik.common.CApplication
import com.calbevik.common.ad.myinterface.IntersititialAdListener
import com.calbevik.common.ad.util.InterstitialAdUtil

object AdJyUtils {

    /**
     * Loads the interstitial of the ad position [key] and shows it as soon as it is ready. Nothing
     * happens when the position is off.
     */
    fun showInsert(activity: Activity, key: String) {
        if (!CApplication.getInstance().isShowAd(key)) {
            return
        }
        InterstitialAdUtil.getInstance().loadAd(activity, key, object : IntersititialAdListener {
            override fun adLoaded() {
                InterstitialAdUtil.getInstance().showInterstitialFullAd()
            }

            override fun adLoadFail() {
            }

            override fun adClose() {
            }
        })
    }
}
