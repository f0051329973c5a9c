package com.galvidex.supersignal;

import android.os.Build;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The ways of reading the signal strength, and a summary of those that give a valid dBm.
 */
public final class SignalStrengths {

	private static final List<SignalMethod> METHODS = Arrays.asList(
		new SignalMethod("Cell dBm", false) {
			@Override
			public double getLevel(SignalStrength signalStrength) throws Exception {
				requireSdk(Build.VERSION_CODES.Q);
				return signalStrength.getCellSignalStrengths().get(0).getDbm();
			}
		},
		new SignalMethod("LTE RSRP", false) {
			@Override
			public double getLevel(SignalStrength signalStrength) throws Exception {
				requireSdk(Build.VERSION_CODES.Q);
				return signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class).get(0).getRsrp();
			}
		},
		new SignalMethod("GSM ASU to dBm", false) {
			@Override
			public double getLevel(SignalStrength signalStrength) {
				// dBm = 2 * ASU - 113; the unknown ASU, 99, gives a level out of range.
				return 2 * signalStrength.getGsmSignalStrength() - 113;
			}
		},
		new SignalMethod("CDMA dBm", false) {
			@Override
			public double getLevel(SignalStrength signalStrength) {
				return signalStrength.getCdmaDbm();
			}
		},
		new SignalMethod("EVDO dBm", false) {
			@Override
			public double getLevel(SignalStrength signalStrength) {
				return signalStrength.getEvdoDbm();
			}
		},
		new SignalMethod("Level (0-4)", true) {
			@Override
			public double getLevel(SignalStrength signalStrength) throws Exception {
				requireSdk(Build.VERSION_CODES.M);
				return signalStrength.getLevel();
			}
		});

	private SignalStrengths() {
	}

	public static List<SignalMethod> getMethods() {
		return METHODS;
	}

	/**
	 * The level of the first method, not excluded, whose level is valid; 0 when there is none.
	 */
	public static double getFirstValid(SignalStrength signalStrength) {
		List<Double> levels = validLevels(signalStrength);
		return levels.isEmpty() ? 0 : levels.get(0);
	}

	/**
	 * The mean of the valid levels of the methods that are not excluded; 0 when there is none.
	 */
	public static double getAverage(SignalStrength signalStrength) {
		List<Double> levels = validLevels(signalStrength);
		double sum = 0;
		for (double level : levels) {
			sum += level;
		}
		return levels.isEmpty() ? 0 : sum / levels.size();
	}

	/** The valid levels of the methods not excluded, in order; a method that throws is passed over. */
	private static List<Double> validLevels(SignalStrength signalStrength) {
		List<Double> levels = new ArrayList<>();
		for (SignalMethod method : METHODS) {
			if (method.isExcluded()) {
				continue;
			}
			try {
				double level = method.getLevel(signalStrength);
				if (SignalUtils.isValidLevel(level)) {
					levels.add(level);
				}
			} catch (Exception e) {
				// The running Android or the reported signal lacks this reading.
			}
		}
		return levels;
	}

	private static void requireSdk(int sdk) {
		if (Build.VERSION.SDK_INT < sdk) {
			throw new UnsupportedOperationException("Needs Android API " + sdk);
		}
	}
}
