package com.calbevik.common.util

import android.app.Activity
import com.calbevik.common.CApplication
import com.calbevik.common.model.PublicData
import com.calbevik.common.net.GenericsCallback
import com.calbevik.common.net.HttpBuiler
import com.calbevik.common.net.JsonGenericsSerializator
import com.google.gson.Gson
import okhttp3.Call

/**
 * Asks the backend whether this oaid came from a paid campaign.
 */
class SniperTargetAppUtils {
    companion object {
        private val sInstance = SniperTargetAppUtils()

        fun getInstance(): SniperTargetAppUtils = sInstance
    }

    /**
     * data true (a paid campaign) makes the user non-natural, false natural; an error or another
     * answer keeps isNature. callback runs once in every case.
     */
    fun getBuyUser(activity: Activity, callback: () -> Unit) {
        val app = CApplication.getInstance()
        val body = mapOf(
            "oaid" to app.oaid,
            "channel" to app.channel,
            "packageName" to PackageUtils.getPackageName(activity)
        )
        HttpBuiler.postStringBuilder("https://service.example/yg-api/advertisementController/user/buyUser")
            .content(Gson().toJson(body))
            .build()
            .execute(object : GenericsCallback<PublicData>(JsonGenericsSerializator()) {
                override fun onError(call: Call?, e: Exception?, id: Int) {
                    callback()
                }

                override fun onResponse(response: PublicData, id: Int) {
                    val data = response.data
                    if (response.code == 200 && data is Boolean) {
                        app.isNature = !data
                    }
                    callback()
                }
            })
    }
}
