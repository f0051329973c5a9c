package com.galvidex.supersignal;

import android.telephony.SignalStrength;

/**
 * One way of reading the signal strength from the SignalStrength that the telephony service
 * reports.
 */
public abstract class SignalMethod {

	private final String name;
	private final boolean excluded;

	SignalMethod(String name, boolean excluded) {
		this.name = name;
		this.excluded = excluded;
	}

	/**
	 * Unique among the methods: Monitor finds a method's row by it.
	 */
	public String getName() {
		return name;
	}

	/**
	 * True for a reading that is not in dBm: it is shown, never marked invalid, and left out of
	 * the summary.
	 */
	public boolean isExcluded() {
		return excluded;
	}

	/**
	 * The level, in dBm unless the method is excluded. Throws when the running Android lacks the
	 * reading, or the signal strength holds none.
	 */
	public abstract double getLevel(SignalStrength signalStrength) throws Exception;
}
