package com.solrera.mgmg.jy.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import com.calbevik.common.base.BaseActivity
import java.lang.reflect.ParameterizedType

/**
 * A BaseActivity whose content is a binding of type VB. BaseActivity leaves the content view to
 * this class (isUseMvvm), which sets it when mBinding is first used, normally in setView, and binds
 * LiveData with this activity as the lifecycle owner.
 */
abstract class BaseMvvMActivity<VB : ViewDataBinding, VM : BaseViewModel> : BaseActivity() {

    /** Created on first use from VB's static inflate(LayoutInflater, ViewGroup, boolean). */
    val mBinding: VB by lazy {
        @Suppress("UNCHECKED_CAST")
        val binding = bindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, layoutInflater, null, false) as VB
        setContentView(binding.root)
        binding.lifecycleOwner = this
        binding
    }

    abstract fun getMViewModel(): VM?

    override fun onCreate(savedInstanceState: Bundle?) {
        isUseMvvm = true
        super.onCreate(savedInstanceState)
        // A subclass whose setView does not touch the binding still gets its content view.
        mBinding
    }

    private fun bindingClass(): Class<*> {
        var type: Class<*> = javaClass
        while (type.superclass != BaseMvvMActivity::class.java) {
            type = type.superclass
        }
        return (type.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
    }
}
