package com.galvidex.supersignal;

import java.io.IOException;

/**
 * Pings a host with the system's ping command. When the system property supersignal.ping.host is
 * set, that host is pinged in place of the one given.
 */
public class Pinger {

	/**
	 * Told after each ping: success or failure, then finish.
	 */
	public interface OnPingListener {
		void onPingSuccess();

		void onPingFailure();

		void onPingFinish();
	}

	private final OnPingListener listener;

	public Pinger() {
		this(null);
	}

	public Pinger(OnPingListener listener) {
		this.listener = listener;
	}

	/**
	 * Sends count echo requests and waits for the command. True when the host answers (exit code
	 * 0); false when it doesn't or when the command can't run.
	 */
	public boolean ping(String host, int count) throws InterruptedException {
		String target = System.getProperty("supersignal.ping.host", host);
		boolean answered;
		try {
			Process process = new ProcessBuilder("ping", "-c", String.valueOf(count), target)
				.redirectErrorStream(true).start();
			answered = process.waitFor() == 0;
		} catch (IOException e) {
			answered = false;
		}
		if (listener != null) {
			if (answered) {
				listener.onPingSuccess();
			} else {
				listener.onPingFailure();
			}
			listener.onPingFinish();
		}
		return answered;
	}
}
