/*
 * Shows the settings page and wires four of its rows; menuCommon and menuPush are bound but get no
 * listener. The privacy row opens the privacy address with app info parameters added. Change
 * account signs out at once, while log out first asks in a dialog. Both end in relogin, which
 * resets the saved session keys and replaces this screen with the login screen.
 */
package com.sylevia.markdrop.fragment;

import android.content.Intent;
import android.os.Build;

import butterknife.BindView;

import com.sylevia.markdrop.R;
import com.sylevia.markdrop.activity.webview.WebviewActivity;
import com.sylevia.markdrop.core.BaseFragment;
import com.sylevia.markdrop.fragment.qsy.JiaoChengFragment;
import com.sylevia.markdrop.login.LoginActivity;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.sylevia.markdrop.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.xuexiang.xui.widget.textview.supertextview.SuperTextView;

/**
 * 设置: privacy, help, change account and log out reuse what the app already does elsewhere;
 * the common and push rows have no action.
 */
@Page(name = "设置")
public class SettingsFragment extends BaseFragment {
    @BindView(R.id.menu_common)
    SuperTextView menuCommon;
    @BindView(R.id.menu_privacy)
    SuperTextView menuPrivacy;
    @BindView(R.id.menu_push)
    SuperTextView menuPush;
    @BindView(R.id.menu_helper)
    SuperTextView menuHelper;
    @BindView(R.id.menu_change_account)
    SuperTextView menuChangeAccount;
    @BindView(R.id.menu_logout)
    SuperTextView menuLogout;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_settings;
    }

    @Override
    protected void initViews() {
        menuPrivacy.setOnSuperTextViewClickListener(view -> {
            // Same as the login screen's privacy link.
            String url = Utils.addAppInfoParameter(getContext(), getString(R.string.ys_url));
            // Android 10 (API 29) and later open the page in the app's own WebviewActivity; older
            // versions hand the address to Utils.goWeb.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Intent intent = new Intent(getContext(), WebviewActivity.class);
                intent.putExtra("url", url);
                intent.putExtra("title", "隐私政策");
                startActivity(intent);
            } else {
                Utils.goWeb(getContext(), url);
            }
        });
        menuHelper.setOnSuperTextViewClickListener(view -> openNewPage(JiaoChengFragment.class));
        menuChangeAccount.setOnSuperTextViewClickListener(view -> relogin());
        menuLogout.setOnSuperTextViewClickListener(view -> new MaterialDialog.Builder(getContext())
                .title("退出登录")
                .content("确定要退出登录么？")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive((dialog, which) -> {
                    // The dialog is dismissed before relogin because relogin finishes the activity
                    // that hosts it.
                    dialog.dismiss();
                    relogin();
                })
                .show());
    }

    /**
     * The Mine page's log-out steps: clear the session (local records stay), then the login screen.
     */
    private void relogin() {
        // is_login and is_vip are the keys JurisdictionUtils reads, so after these writes isLogin
        // and isVip both return false. Saved video records in the database are left as they are.
        MMKVUtils.put("is_login", false);
        MMKVUtils.put("is_vip", 0);
        MMKVUtils.put("zt_id", "");
        MMKVUtils.put("xc_access_token", "");
        // The login screen starts first, then the host activity finishes, so Back does not return
        // to settings.
        LoginActivity.start(getActivity());
        getActivity().finish();
    }
}
