// Stand-in for AgentWeb (DefaultWebClient), which no registry serves.
package com.just.agentweb.core.client;

public class DefaultWebClient {
    /** How a link to another app is opened: at once, after asking the user, or not at all. */
    public enum OpenOtherPageWays {
        DERECT, ASK, DISALLOW
    }
}
