// Stand-in for AgentWeb (DefaultWebClient), which no registry serves.
package com.just.agentweb.core.client;

public class DefaultWebClient {
    /** How a link to another app is opened: after asking the user (the only way callers use). */
    public enum OpenOtherPageWays {
        ASK
    }
}
