/*
 * Shows a help page in an embedded web view, under the layout's own title text and back button,
 * with the status bar made translucent and light. initViews builds the AgentWeb inside the bound
 * container. The lifecycle overrides pass resume, pause and destroy on to it. The hardware back
 * key first steps back through the page history and is only left to the host when there is nothing
 * to go back to.
 */
package com.sylevia.markdrop.fragment.qsy;

import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.just.agentweb.core.AgentWeb;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.webview.BaseWebViewFragment;
import com.sylevia.markdrop.utils.Utils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;
import com.xuexiang.xui.utils.StatusBarUtils;
import com.xuexiang.xui.widget.actionbar.TitleBar;

@Page(name = "使用教程",anim = CoreAnim.slide)
public class JiaoChengFragment extends BaseWebViewFragment {

    /**
     * Bound by ButterKnife from the layout returned by getLayoutId, so it is only usable once
     * binding has run, as in initViews.
     */
    @BindView(R.id.mycontainer)
    LinearLayout fl_container;

    @BindView(R.id.btn_back)
    TextView btn_back;

    /**
     * Stays null until initViews runs, which is why every lifecycle method below checks it first.
     */
    private AgentWeb mAgentWeb;

    @BindView(R.id.title)
    TextView txt_title;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview2;
    }

    @Override
    protected void initViews() {
        // 自定义沉浸式
        StatusBarUtils.translucent(getActivity());
        StatusBarUtils.setStatusBarLightMode(getActivity());
        txt_title.setText("使用教程");
        mAgentWeb = Utils.createAgentWeb(this,fl_container, "http://static.vendor.example/html/qsy_help.html");
        btn_back.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popToBack();
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume, pause or destroy can arrive before initViews has created the web view; the check
        // skips forwarding in that case.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the key (true) only when the web view could step back a page, and clears its
        // cache on each such step. Otherwise false lets the host handle back, for example by
        // closing the page.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAgentWeb != null && mAgentWeb.back()) {
            mAgentWeb.clearWebCache();
            return true;
        }
        return false;
    }

    @Override
    protected TitleBar initTitle() {
        // Null means no TitleBar is built; the layout's txt_title and btn_back stand in for it.
        return null;
    }
}
