// Stand-in for AgentWeb, which no registry serves; built over android.webkit.WebView.
package com.just.agentweb.core;

import android.app.Activity;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.just.agentweb.core.client.DefaultWebClient;
import com.just.agentweb.core.client.MiddlewareWebClientBase;

/** A WebView (JavaScript on) placed in a parent, with an optional progress line on top. */
public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    /**
     * The activity is not kept; the WebView is built later from the parent's context, whereas
     * AgentWeb keeps the activity it is given.
     */
    public static Builder with(Activity activity) {
        return new Builder();
    }

    /**
     * Nothing of the fragment is kept either; only the parent set on the builder supplies a
     * context.
     */
    public static Builder with(Fragment fragment) {
        return new Builder();
    }

    /** Goes back in the page history; false when there is none. */
    public boolean back() {
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public void clearWebCache() {
        webView.clearCache(true);
    }

    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK && back();
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder();
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle();
    }

    public WebCreator getWebCreator() {
        return new WebCreator();
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class WebLifeCycle {
        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            View box = (View) webView.getParent();
            if (box != null && box.getParent() instanceof ViewGroup) {
                ((ViewGroup) box.getParent()).removeView(box);
            }
            webView.destroy();
        }
    }

    public class WebCreator {
        public WebView getWebView() {
            return webView;
        }
    }

    /**
     * Collects the settings; {@link #go(String)} builds the WebView and loads the page. Callers pass
     * only index -1, colour -1 and OpenOtherPageWays.ASK, so those are not kept.
     */
    public static class Builder {
        private ViewGroup parent;
        private ViewGroup.LayoutParams layoutParams;
        private int indicatorHeightDp;
        private MiddlewareWebClientBase client;

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams layoutParams) {
            this.parent = parent;
            this.layoutParams = layoutParams;
            return this;
        }

        public Builder setAgentWebParent(ViewGroup parent, int index, ViewGroup.LayoutParams layoutParams) {
            return setAgentWebParent(parent, layoutParams);
        }

        public Builder useDefaultIndicator() {
            return useDefaultIndicator(-1, 3);
        }

        /**
         * The colour is ignored, so the bar keeps the platform's default look, unlike AgentWeb,
         * which paints its indicator in the given colour.
         */
        public Builder useDefaultIndicator(int color, int heightDp) {
            indicatorHeightDp = heightDp;
            return this;
        }

        public Builder useMiddlewareWebClient(MiddlewareWebClientBase client) {
            this.client = client;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            return this;
        }

        public Builder createAgentWeb() {
            return this;
        }

        public Builder ready() {
            return this;
        }

        public AgentWeb go(String url) {
            WebView webView = new WebView(parent.getContext());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setDomStorageEnabled(true);
            webView.setWebViewClient(client == null ? new MiddlewareWebClientBase() : client);
            FrameLayout box = new FrameLayout(parent.getContext());
            box.addView(webView, new FrameLayout.LayoutParams(-1, -1));
            if (indicatorHeightDp > 0) {
                final ProgressBar bar = new ProgressBar(parent.getContext(), null, android.R.attr.progressBarStyleHorizontal);
                int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, indicatorHeightDp,
                        parent.getResources().getDisplayMetrics());
                box.addView(bar, new FrameLayout.LayoutParams(-1, height));
                webView.setWebChromeClient(new WebChromeClient() {
                    @Override
                    public void onProgressChanged(WebView view, int progress) {
                        bar.setProgress(progress);
                        bar.setVisibility(progress >= 100 ? View.GONE : View.VISIBLE);
                    }
                });
            }
            parent.addView(box, layoutParams);
            webView.loadUrl(url);
            return new AgentWeb(webView);
        }
    }
}
