package com.solrera.mgmg.jy.base

import androidx.lifecycle.ViewModel

/**
 * Common base of the app's view models; screens get them through `by viewModels()`.
 */
open class BaseViewModel : ViewModel()
