/*
 * Shows one web page in an AgentWeb view under a white title bar, and erases all WebStorage data
 * and cookies both before the page loads and after the screen is destroyed, so no web session
 * carries over between visits. initView reads the url, title and "token" flag from the launching
 * intent's extras. When the flag is set, it adds the stored access token to the url as a query
 * parameter. It then loads the page and registers a JavaScript bridge object. The mAgentWeb field
 * is shared by the title bar's back handler, the lifecycle callbacks and key handling, and each of
 * them checks it for null first.
 */
package com.sylevia.markdrop.activity.webview;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.githang.statusbar.StatusBarCompat;
import com.just.agentweb.core.AgentWeb;
import com.sylevia.markdrop.R;
import com.sylevia.markdrop.core.BaseActivity;
import com.sylevia.markdrop.utils.MMKVUtils;
import com.tencent.wxop.stat.StatService;
import com.xuexiang.xui.widget.actionbar.TitleBar;

public class WebviewActivity extends BaseActivity {

    /**
     * The layout must contain the titlebar and container views, because the generated binding
     * looks them up as required views.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview;
    }



    @BindView(R.id.titlebar)
    TitleBar titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView uses titlebar and container, so both must already be bound when super.onCreate
        // returns.
        initView();
    }
    public void initView(){
        try {
            // Storage and cookies are wiped before the page loads, so it starts with no saved
            // session. Any exception is only printed, so a failed wipe does not stop the page from
            // opening.
            WebStorage.getInstance().deleteAllData();
            //强制删除所有Cookie
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance() ;
            // On API 21 and above, flush() writes the cookie removal to storage. The older branch
            // syncs through CookieSyncManager, which is why createInstance runs first.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookie();
                CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        }catch (Exception e){
            e.printStackTrace();
        }


        StatusBarCompat.setStatusBarColor(WebviewActivity.this, Color.parseColor("#ffffff"));
        Intent intent=getIntent();
        // The url and title come from the extras, and the token flag defaults to true when that
        // extra is absent.
        String url=intent.getExtras().getString("url");

        String title=intent.getExtras().getString("title");
        Log.e("eee","eeeeee"+url);
        boolean appendToken=intent.getExtras().getBoolean("token",true);
        // Adding "" turns a null title into the text "null" instead of passing null to the title
        // bar.
        titlebar.setTitle(title+"");
        titlebar.setBackgroundColor(Color.parseColor("#ffffff"));
        titlebar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes back one page in the web history when it can, and closes the screen only
                // when AgentWeb reports there is nothing to go back to.
                if (mAgentWeb != null) {
                    if(!mAgentWeb.back())
                    {
                        finish();
                    }
                }
            }
        });
        if(appendToken)
        {
            if (url.toLowerCase().contains("?")) {
                url=url+"&token="+ MMKVUtils.getString("xc_access_token", "");
            } else {
                url=url+"?token="+MMKVUtils.getString("xc_access_token", "");
            }
        }
        // Creates the web view inside container, filling it in both directions, with the default
        // progress indicator, then starts loading the final url.
        mAgentWeb = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go(url);
        // Exposes an AndroidInterfaceWeb, built with this AgentWeb and this activity, to page
        // JavaScript under the name "ztfunc".
        mAgentWeb.getJsInterfaceHolder().addJavaObject("ztfunc", new AndroidInterfaceWeb(mAgentWeb, WebviewActivity.this));



    }

    private AgentWeb mAgentWeb;
    @BindView(R.id.container)
    LinearLayout container;
    @Override
    protected void onResume() {
        super.onResume();
        // Forwards resume to the statistics service and to the web view's lifecycle.
        StatService.onResume(this);
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Forwards pause the same way, so the web view pauses along with the activity.
        StatService.onPause(this);
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is torn down before super.onDestroy. Storage and cookies are then wiped
        // again, so nothing the page wrote during the visit stays behind.
        if (mAgentWeb != null) {
            mAgentWeb.getWebLifeCycle().onDestroy();
        }
        super.onDestroy();
        try {
            WebStorage.getInstance().deleteAllData();
            //强制删除所有Cookie
            CookieSyncManager.createInstance(getApplicationContext());
            CookieManager.getInstance() ;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookie();
                CookieManager.getInstance().flush();
            } else {
                CookieManager.getInstance().removeSessionCookies(null);
                CookieManager.getInstance().removeAllCookie();
                CookieSyncManager.getInstance().sync();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AgentWeb gets each key event first; for example, back moves through the web history.
        // Only events it does not handle fall through to the default behaviour.
        if (mAgentWeb != null && mAgentWeb.handleKeyEvent(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
