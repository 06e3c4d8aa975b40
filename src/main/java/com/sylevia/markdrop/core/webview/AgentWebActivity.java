/*
 * Builds its layout in code: a vertical column with a title bar on top and a container filling the
 * rest. AgentWeb loads the URL from the intent into that container. Back presses go to the web
 * view first. Resume, pause and destroy are forwarded to AgentWeb's web lifecycle.
 */
package com.sylevia.markdrop.core.webview;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentActivity;

import com.just.agentweb.core.AgentWeb;
import com.xuexiang.xui.widget.actionbar.TitleBar;

/**
 * Shows the web page whose address is in the extra {@link #KEY_URL}.
 */
public class AgentWebActivity extends FragmentActivity {

    /**
     * Callers put the page address under this key; onCreate reads it.
     */
    public static final String KEY_URL = "com.xuexiang.xuidemo.base.webview.key_url";

    private AgentWeb mAgentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TitleBar titleBar = new TitleBar(this);
        titleBar.setLeftClickListener(v -> finish());
        root.addView(titleBar);
        FrameLayout container = new FrameLayout(this);
        // Width -1 means match parent, and height 0 with weight 1 lets the web container take all
        // height left under the title bar.
        root.addView(container, new LinearLayout.LayoutParams(-1, 0, 1));
        setContentView(root);
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new FrameLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(getIntent().getStringExtra(KEY_URL));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The web view consumes back while it has history to go back through; otherwise the
        // activity handles the key as usual.
        return mAgentWeb.handleKeyEvent(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes the web view after the activity resumes.
        mAgentWeb.getWebLifeCycle().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mAgentWeb.getWebLifeCycle().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Tears down the web view with the activity so it does not outlive the screen.
        mAgentWeb.getWebLifeCycle().onDestroy();
    }
}
