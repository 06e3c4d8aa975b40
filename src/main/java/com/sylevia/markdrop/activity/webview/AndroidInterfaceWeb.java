/*
 * Receives command strings from page scripts through a single bridge method. It runs each command
 * on the UI thread using the web view and activity given at construction. "buy" offers membership
 * to users without VIP status, and "goToLogin" either reloads the page or asks the user to log in.
 * Any other string is ignored.
 */
package com.sylevia.markdrop.activity.webview;

import android.app.Activity;
import android.webkit.JavascriptInterface;

import com.just.agentweb.core.AgentWeb;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;

/**
 * Bridge of WebviewActivity's pages (JS object "ztfunc"). Knows the same commands as the material
 * page's bridge: "buy" and "goToLogin".
 */
public class AndroidInterfaceWeb {

    private final AgentWeb agent;
    private final Activity activity;

    public AndroidInterfaceWeb(AgentWeb agent, Activity activity) {
        this.agent = agent;
        this.activity = activity;
    }

    /**
     * Returns the empty string at once, before the posted UI work has run, so scripts cannot learn
     * the outcome.
     */
    @JavascriptInterface
    public String callAndroid(String strData) {
        // Called on the bridge thread; dialogs and the web view need the UI thread.
        activity.runOnUiThread(() -> {
            if ("buy".equals(strData)) {
                // VIP users get no dialog and nothing else happens.
                if (!JurisdictionUtils.isVip()) {
                    new MaterialDialog.Builder(activity)
                            .title("会员专享资源")
                            .content("购买会员即可获取海量精品素材。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> UserCenterActivity.start(activity))
                            .show();
                }
            } else if ("goToLogin".equals(strData)) {
                // Both checks must pass: the login flag and a non-empty saved token. In that case
                // the page is reloaded rather than prompting.
                if (JurisdictionUtils.isLogin() && !StringUtils.isEmpty(MMKVUtils.getString("xc_access_token", ""))) {
                    agent.getWebCreator().getWebView().reload();
                } else {
                    // Login or token is missing: confirming opens the login screen and leaves the
                    // web page as it is.
                    new MaterialDialog.Builder(activity)
                            .title("去登录")
                            .content("请先登录，然后再进行操作。")
                            .positiveText("确定")
                            .negativeText("取消")
                            .onPositive((dialog, which) -> LoginActivity.start(activity))
                            .show();
                }
            }
        });
        return "";
    }
}
