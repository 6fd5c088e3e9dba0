// Stand-in for Facebook SDK: what the SDK writes to the log.
package com.facebook;

public enum LoggingBehavior {
    /**
     * The SDK's enum has more behaviours, such as REQUESTS.
     */
    INCLUDE_ACCESS_TOKENS
}
