// Stand-in for the UC/Aligames game SDK (aligames): SDK log levels.
package cn.gundam.sdk.shell.open;

public enum UCLogLevel {
    DEBUG, ERROR
}
