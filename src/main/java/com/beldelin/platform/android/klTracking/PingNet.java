/*
 * Runs the system ping command for one PingNetEntity and fills that same entity with the raw
 * output and the values parsed from it. ping copies every output line into the entity's buffer.
 * For each reply line it cuts out the text after "time=" and "ttl=" with valueOf and stores it
 * through the setters, so the entity carries both input and result.
 */
package com.beldelin.platform.android.klTracking;

import com.beldelin.platform.android.BeldelinUtil;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * Runs the system ping and reads the round-trip time and TTL of the last reply.
 */
public class PingNet {

	/**
	 * Blocks until ping ends. The output goes to the entity's buffer; without a ping binary or a
	 * reply the time and TTL stay empty.
	 */
	public static PingNetEntity ping(PingNetEntity entity) {
		// -W takes whole seconds.
		String timeout = String.valueOf(Math.max(1, (entity.getPingWtime() + 999) / 1000));
		try {
			// The timeout is rounded up to whole seconds with a floor of one: 1500 ms gives (1500
			// + 999) / 1000 = 2, and 0 ms gives 999 / 1000 = 0, raised to 1. Error output is
			// merged into the same stream, so it lands in the buffer too.
			Process process = new ProcessBuilder("ping", "-c", String.valueOf(entity.getPingCount()), "-W", timeout,
					entity.getIp()).redirectErrorStream(true).start();
			BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
			String line;
			// The output is read to the end of the stream before waitFor, so the process cannot
			// stall on a full output pipe. Each reply line overwrites time and TTL, so after the
			// loop they hold the last reply's values.
			while ((line = reader.readLine()) != null) {
				entity.getResultBuffer().append(line).append("\n");
				if (line.contains("time=")) {
					entity.setPingTime(valueOf(line, "time="));
				}
				if (line.contains("ttl=")) {
					entity.setPingTTL(valueOf(line, "ttl="));
				}
			}
			reader.close();
			process.waitFor();
		} catch (Exception e) {
			BeldelinUtil.logd("PingNet", "ping " + entity.getIp() + ":" + e.getMessage());
		}
		return entity;
	}

	/**
	 * The text after key up to the next space, e.g. "12.3" from "time=12.3 ms".
	 */
	private static String valueOf(String line, String key) {
		// The caller has checked that key occurs, so indexOf is never -1 here. With "ttl=64" at
		// the end of a line no space follows, and the whole rest, "64", is returned.
		String value = line.substring(line.indexOf(key) + key.length());
		int end = value.indexOf(' ');
		return end < 0 ? value : value.substring(0, end);
	}
}
