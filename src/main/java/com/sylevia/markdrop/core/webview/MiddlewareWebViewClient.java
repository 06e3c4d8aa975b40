package com.sylevia.markdrop.core.webview;

import com.just.agentweb.core.client.MiddlewareWebClientBase;

/**
 * The app's middleware WebView client for pages built by Utils.createAgentWeb; it keeps the
 * base client's handling.
 */
public class MiddlewareWebViewClient extends MiddlewareWebClientBase {
}
