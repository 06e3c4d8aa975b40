/*
 * Shows a material library page in a web view, passing the stored access token as a query
 * parameter, and registers a JavaScript object named "Android" that the page calls to ask the app
 * to act. For "buy", callAndroid shows a membership prompt to non-VIP users. For "goToLogin", it
 * either rebuilds the page with the current token, when the user is logged in with a non-empty
 * token, or offers the login screen. The back key steps through page history before the host
 * handles it.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.mine.UserCenterActivity;
import com.sylevia.markdrop.core.webview.BaseWebViewFragment;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.JurisdictionUtils;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.actionbar.TitleBar;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xutil.common.StringUtils;

@Page(name = "实用素材")
public class MaterialFragment extends BaseWebViewFragment {


    @BindView(R.id.fl_container)
    FrameLayout flContainer;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_js_webview;
    }

    @Override
    protected TitleBar initTitle() {
        return null;
    }

    @Override
    protected void initViews() {
        // With no stored token the default is empty, so the URL ends in "token=" and the page
        // opens without one.
        String token = MMKVUtils.getString("xc_access_token", "");
        mAgentWeb = Utils.createAgentWeb(this,flContainer, "https://app.vendor.example/VideoResource/Index?token=" + token);
        AndroidInterface androidInterface = new AndroidInterface();
        // The page reaches this object under the name "Android"; only methods marked
        // @JavascriptInterface are callable from it.
        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", androidInterface);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null && mAgentWeb.back()) {
            mAgentWeb.clearWebCache();
            return true;
        }
        return false;
    }

    /**
     * Inner rather than static, so its callbacks can use the fragment's getActivity, getContext
     * and the mAgentWeb field.
     */
    public class AndroidInterface {
        @JavascriptInterface
        public String callAndroid(String strData) {
            switch (strData) {
                case "buy":
                    boolean vip = JurisdictionUtils.isVip();
                    // Only non-VIP users get this prompt, and confirming opens the user center.
                    // VIP users get no reaction from this method. The page calls in on its bridge
                    // thread, so the dialog is built on the UI thread.
                    if (!vip) {
                        getActivity().runOnUiThread(() ->
                        new MaterialDialog.Builder(getContext())
                                .title("会员专享资源")
                                .content("购买会员即可获取海量精品素材。")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        UserCenterActivity.start(getActivity());
                                    }
                                }).show());
                    }

                    break;
                case "goToLogin":
                    boolean isLogin = JurisdictionUtils.isLogin();
                    // The token is read again here rather than reused from initViews, so a login
                    // finished after the page first opened is picked up.
                    String token = MMKVUtils.getString("xc_access_token", "");
                    // Both checks must pass for a rebuild. A logged-in state with an empty token
                    // still falls to the login dialog.
                    if (isLogin && !StringUtils.isEmpty(token)){
                        // The page calls in on its bridge thread; views are built on the UI thread.
                        getActivity().runOnUiThread(() -> {
                        // The old web view is destroyed before a new one is created in the same
                        // container. The field is then replaced, and a fresh "Android" object is
                        // registered because the bridge belongs to each AgentWeb instance.
                        mAgentWeb.getWebLifeCycle().onDestroy();
                        mAgentWeb = Utils.createAgentWeb(MaterialFragment.this,flContainer, "https://app.vendor.example/VideoResource/Index?token=" + token);
                        AndroidInterface androidInterface = new AndroidInterface();
                        mAgentWeb.getJsInterfaceHolder().addJavaObject("Android", androidInterface);
                        });
                    } else {
                        getActivity().runOnUiThread(() ->
                        new MaterialDialog.Builder(getContext())
                                .title("去登录")
                                .content("请先登录，然后再进行操作。")
                                .positiveText("确定")
                                .negativeText("取消")
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // Only opens the login screen; nothing here rebuilds the
                                        // page once login completes, which a later "goToLogin"
                                        // call does.
                                        LoginActivity.start(getContext());
                                    }
                                }).show());
                    }
                    break;
            }
            return "";
        }
    }
}
