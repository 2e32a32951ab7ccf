package com.solrera.mgmg.jy.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import java.lang.reflect.ParameterizedType

/**
 * Fragment with a binding of type [VB] and a view model of type [VM]. The binding is created from
 * VB's static inflate(LayoutInflater, ViewGroup, boolean); initVB and then initData run once the
 * view exists.
 */
abstract class BaseFragment<VB : ViewDataBinding, VM : BaseViewModel> : Fragment() {

    abstract val mViewModel: VM

    protected lateinit var mBinding: VB

    abstract fun initVB()

    abstract fun initData(savedInstanceState: Bundle?)

    /** The layout that VB inflates. */
    abstract fun getLayoutIds(): Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mBinding = createBinding(inflater, container)
        return mBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.lifecycleOwner = viewLifecycleOwner
        initVB()
        initData(savedInstanceState)
    }

    @Suppress("UNCHECKED_CAST")
    private fun createBinding(inflater: LayoutInflater, container: ViewGroup?): VB {
        val inflate = bindingClass().getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        )
        return inflate.invoke(null, inflater, container, false) as VB
    }

    private fun bindingClass(): Class<*> {
        var cls: Class<*> = javaClass
        while (true) {
            val type = cls.genericSuperclass
            if (type is ParameterizedType && type.rawType == BaseFragment::class.java) {
                return type.actualTypeArguments[0] as Class<*>
            }
            cls = cls.superclass
        }
    }
}
