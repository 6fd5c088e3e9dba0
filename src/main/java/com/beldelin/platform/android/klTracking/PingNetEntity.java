/*
 * Carries one ping's target, count and timeout into PingNet.ping and brings its parsed time and
 * TTL back out. The caller supplies resultBuffer, and every output line is appended to that same
 * object.
 */
package com.beldelin.platform.android.klTracking;

/**
 * Input and result of one PingNet.ping run. Time and TTL stay empty when the ping gives no reply.
 */
public class PingNetEntity {
	private String ip;
	private int pingCount;
	private int pingWtime;
	/**
	 * StringBuffer is synchronized, so other threads can use this buffer while ping appends to it.
	 */
	private StringBuffer resultBuffer;
	/**
	 * Time and TTL start empty rather than null, so callers can read them with no null check even
	 * when no reply line was parsed.
	 */
	private String pingTime = "";
	private String pingTTL = "";

	/**
	 * pingWtime is the reply timeout in milliseconds.
	 */
	public PingNetEntity(String ip, int pingCount, int pingWtime, StringBuffer resultBuffer) {
		this.ip = ip;
		this.pingCount = pingCount;
		this.pingWtime = pingWtime;
		this.resultBuffer = resultBuffer;
	}

	public String getIp() {
		return ip;
	}

	public int getPingCount() {
		return pingCount;
	}

	public int getPingWtime() {
		return pingWtime;
	}

	public StringBuffer getResultBuffer() {
		return resultBuffer;
	}

	public String getPingTime() {
		return pingTime;
	}

	public void setPingTime(String pingTime) {
		this.pingTime = pingTime;
	}

	public String getPingTTL() {
		return pingTTL;
	}

	public void setPingTTL(String pingTTL) {
		this.pingTTL = pingTTL;
	}
}
