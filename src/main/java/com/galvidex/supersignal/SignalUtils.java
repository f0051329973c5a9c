package com.galvidex.supersignal;

public final class SignalUtils {

	/** The weakest and strongest dBm that a phone reports. */
	private static final double MIN_DBM = -140;
	private static final double MAX_DBM = -40;

	private SignalUtils() {
	}

	/**
	 * True for a dBm that a phone reports. False for 0, for the framework's unavailable value
	 * (Integer.MAX_VALUE) and for anything else out of range.
	 */
	public static boolean isValidLevel(double level) {
		return level >= MIN_DBM && level <= MAX_DBM;
	}
}
