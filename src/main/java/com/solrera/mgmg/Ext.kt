/*
 * Gates actions behind a saved login and converts dp values to pixels. isLoginForAi reads the
 * stored token and userId through SPUtils. If either is missing, it shows a toast and a login
 * dialog whose success callback runs the action. The getDp extensions multiply by the system
 * display density and truncate.
 */
package com.solrera.mgmg

import android.app.Activity
import android.content.res.Resources

import com.calbevik.common.dialog.LoginDialog
import com.calbevik.common.myinterface.LoginListener
import com.calbevik.common.util.SPUtils
import com.calbevik.common.util.ToastUtil

/**
 * Runs action immediately when logged in. Otherwise it opens the login dialog and runs action only
 * after a successful login. A failed login does nothing.
 */
fun isLoginForAi(
    context: Activity,
    action: () -> Unit
){
    val token = SPUtils.getParam("token", "") as String
    // An empty token counts as logged out, and the return skips the userId check.
    if (token.isEmpty()){
        ToastUtil.showShortToast("请先登录")
        LoginDialog(context, object : LoginListener{
            override fun LoginSuccess() {
              action()
            }

            override fun LoginFail() {

            }

        }).show()
        return
    }
    val userId = SPUtils.getParam("userId", 0L) as Long
    // 0L is the default passed to getParam, so it stands for "no stored user".
    if (userId == 0L){
        ToastUtil.showShortToast("请先登录")
        LoginDialog(context, object : LoginListener{
            override fun LoginSuccess() {
                action()
            }

            override fun LoginFail() {

            }

        }).show()
        return
    }
    action()
}


fun Int.getDp(): Int {
    val d: Float = Resources.getSystem().displayMetrics.density
    // toInt truncates rather than rounds, e.g. 3 at density 2.75 gives 8.25, which becomes 8.
    return (this * d).toInt()
}

fun Float.getDp(): Int {
    val d: Float = Resources.getSystem().displayMetrics.density
    return (this * d).toInt()
}
