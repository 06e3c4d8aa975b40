/*
 * Shows an error toast with the error's message whenever XUpdate reports a failed update check.
 */
package com.sylevia.markdrop.utils.update;

import com.sylevia.markdrop.utils.XToastUtils;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;

/**
 * Tells the user that the version check failed.
 */
public class CustomUpdateFailureListener implements OnUpdateFailureListener {

    @Override
    public void onFailure(UpdateError error) {
        XToastUtils.error("版本更新失败: " + error.getMessage());
    }
}
