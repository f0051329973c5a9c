package com.galvidex.supersignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Pinger's rules: the command's exit code, a command that can't run, the listener and the host setting. */
public class PingerTest {

	private static final String HOST = "supersignal.ping.host";
	private String host;
	private final List<String> heard = new ArrayList<>();
	private final Pinger pinger = new Pinger(new Pinger.OnPingListener() {
		public void onPingSuccess() {
			heard.add("success");
		}

		public void onPingFailure() {
			heard.add("failure");
		}

		public void onPingFinish() {
			heard.add("finish");
		}
	});

	@Before
	public void useGivenHosts() {
		host = System.clearProperty(HOST);
	}

	@After
	public void restoreHost() {
		System.setProperty(HOST, host);
	}

	@Test
	public void exitCodeGivesTheResultAndTheListenerHearsEachPing() throws Exception {
		assertTrue(pinger.ping("127.0.0.1", 1));
		// ping refuses the broadcast address before it sends anything, and exits with 2.
		assertFalse(pinger.ping("255.255.255.255", 1));
		assertEquals(Arrays.asList("success", "finish", "failure", "finish"), heard);
	}

	@Test
	public void commandThatCannotRunIsAFailure() throws Exception {
		// ProcessBuilder refuses to start a command with a NUL in an argument.
		assertFalse(pinger.ping("127.0.0.1\0", 1));
		assertEquals(Arrays.asList("failure", "finish"), heard);
	}

	@Test
	public void hostSettingReplacesTheGivenHost() throws Exception {
		System.setProperty(HOST, "127.0.0.1");
		assertTrue(new Pinger().ping("255.255.255.255", 1));
	}
}
