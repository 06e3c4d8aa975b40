// Stand-in for AgentWeb (MiddlewareWebClientBase), which no registry serves.
package com.just.agentweb.core.client;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The WebView's client. Web links load in the page; a link to another app opens once the user
 * agrees ({@link DefaultWebClient.OpenOtherPageWays#ASK}).
 */
public class MiddlewareWebClientBase extends WebViewClient {
    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, String url) {
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.startsWith("http") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("data")) {
            return false;
        }
        final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        new AlertDialog.Builder(view.getContext())
                .setMessage("是否前往其他应用？")
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    try {
                        view.getContext().startActivity(intent);
                    } catch (RuntimeException e) {
                        // no app takes the link
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
        return true;
    }
}
