package com.calbevik.common.net;

import android.content.Context;

import com.calbevik.common.model.BaseModel;
import com.calbevik.common.util.SPUtils;
import com.calbevik.common.util.ToastUtil;

/**
 * Takes the data out of an answer. The result type follows the answer's model, not T.
 */
public class ConvertUtil<T> {
    private final Context context;

    public ConvertUtil(Context context) {
        this.context = context;
    }

    public <D> D convert(BaseModel<D> response) {
        if (response == null) {
            return null;
        }
        if (response.getCode() == 200) {
            return response.getData();
        }
        if (response.getCode() == 401) {
            // The token has expired: log out.
            SPUtils.setParam("token", "");
            SPUtils.setParam("userId", 0L);
        } else if (response.getMessage() != null && !response.getMessage().isEmpty()) {
            ToastUtil.showShortToast(response.getMessage());
        }
        return null;
    }
}
