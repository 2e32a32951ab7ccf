/*
 * Shows the About screen. The version and record text goes into a LiveData that the layout reads
 * through the page binding. Contact and company text are written straight into views. An
 * interstitial ad is shown once the data is set. The three ad queries all look up the same key in
 * CApplication.
 */
package com.solrera.mgmg.activity

import androidx.lifecycle.MutableLiveData

import com.solrera.mgmg.databinding.ActivityAboutBinding
import com.solrera.mgmg.jy.AdJyUtils
import com.solrera.mgmg.jy.base.BaseMvvMActivity
import com.solrera.mgmg.jy.base.BaseViewModel
import com.calbevik.common.CApplication
import com.calbevik.common.R

class AboutActivity : BaseMvvMActivity<ActivityAboutBinding, BaseViewModel>() {
    private var mViewModel: BaseViewModel? = null

    /**
     * Starts empty and is filled in setData; the layout observes it through the page variable set
     * in setView.
     */
    val versionDes = MutableLiveData("")
    override fun setView() {
        mBinding.page = this
    }

    override fun setData() {
        versionDes.value = "版本号: V1.0 ${resources.getString(R.string.bei_an)}"
        mBinding.tvContact.text = "联系我们：${resources.getString(R.string.email)}"
        mBinding.tvCompany.text = resources.getString(R.string.company)
        AdJyUtils.showInsert(this, "插屏")
    }


    override fun getMViewModel(): BaseViewModel? {
        return mViewModel
    }

    override fun setLayout(): Int {
        // The fully qualified R is needed because the imported R belongs to the common library and
        // is used for the strings.
        return com.solrera.mgmg.R.layout.activity_about
    }

    override fun setClick() {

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
}
