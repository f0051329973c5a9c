/*
 * Checks the Monitor screen and the rules of SignalStrengths' summary using SignalStrength values
 * built by hand. The first test pushes a signal through the shadow TelephonyManager and reads the
 * grid, where each method's level view is tagged with the method's name and follows its label. The
 * other tests call getFirstValid, getAverage and isValidLevel directly, with no screen.
 */
package com.galvidex.supersignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Looper;
import android.telephony.CellSignalStrengthCdma;
import android.telephony.CellSignalStrengthGsm;
import android.telephony.CellSignalStrengthLte;
import android.telephony.CellSignalStrengthNr;
import android.telephony.CellSignalStrengthTdscdma;
import android.telephony.CellSignalStrengthWcdma;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The Monitor screen's job, and the rules of its summary. */
@RunWith(RobolectricTestRunner.class)
public class MonitorTest {

	@Test
	public void monitorShowsEachMethodsLevelAndTheSummary() {
		// Only the LTE part holds a reading: its RSRP is -100, which is also what its getDbm
		// gives; the other parts keep their unavailable defaults.
		SignalStrength lte = new SignalStrength(new CellSignalStrengthCdma(), new CellSignalStrengthGsm(),
			new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
			new CellSignalStrengthLte(-60, -100, -10, 10, 5, 1), new CellSignalStrengthNr());
		ActivityController<Monitor> controller = Robolectric.buildActivity(Monitor.class).setup();
		Monitor monitor = controller.get();
		// The signal is set after setup, so it reaches the listener the screen registered; idling
		// the main looper delivers it.
		shadowOf(Device.service(TelephonyManager.class)).setSignalStrength(lte);
		shadowOf(Looper.getMainLooper()).idle();

		GridLayout grid = monitor.findViewById(R.id.gridLayout);
		for (SignalMethod method : SignalStrengths.getMethods()) {
			TextView level = (TextView) grid.findViewWithTag(method.getName());
			// The label sits immediately before its level view, so one index back must hold the
			// method's name.
			int row = grid.indexOfChild(level) - 1;
			assertEquals(method.getName(), ((TextView) grid.getChildAt(row)).getText());
		}
		TextView rsrp = (TextView) grid.findViewWithTag("LTE RSRP");
		assertEquals("-100.0", rsrp.getText().toString());
		assertEquals(Color.BLACK, rsrp.getCurrentTextColor());
		// CDMA reports the unavailable value here, which is out of range, so its level turns red.
		assertEquals(Color.RED, ((TextView) grid.findViewWithTag("CDMA dBm")).getCurrentTextColor());
		// The 0 to 4 level is excluded: never red, though it is no dBm.
		assertEquals(Color.BLACK, ((TextView) grid.findViewWithTag("Level (0-4)")).getCurrentTextColor());
		// Cell dBm and LTE RSRP are the only valid levels, both -100, so the first valid level is
		// -100 and the average is (-100 + -100) / 2 = -100.
		assertEquals("-100.0", ((TextView) monitor.findViewById(R.id.firstValid)).getText().toString());
		assertEquals("-100.0", ((TextView) monitor.findViewById(R.id.average)).getText().toString());

		// Once the screen is gone, a signal change no longer reaches it.
		controller.pause().stop().destroy();
		shadowOf(Device.service(TelephonyManager.class)).setSignalStrength(new SignalStrength());
		shadowOf(Looper.getMainLooper()).idle();
		// An empty SignalStrength would give 0, so the unchanged -100 shows the update never
		// reached the screen.
		assertEquals("-100.0", ((TextView) monitor.findViewById(R.id.firstValid)).getText().toString());
	}

	@Test
	public void summaryPassesOverInvalidExcludedAndThrowingMethods() {
		SignalStrength cdma = new SignalStrength(new CellSignalStrengthCdma(-80, -50, -90, -50, 5),
			new CellSignalStrengthGsm(), new CellSignalStrengthWcdma(), new CellSignalStrengthTdscdma(),
			new CellSignalStrengthLte(), new CellSignalStrengthNr());
		// Cell dBm gives -90 (the lower of CDMA and EVDO), LTE RSRP throws (no LTE), GSM's unknown
		// ASU is out of range, CDMA gives -80, EVDO -90; the 0 to 4 level is excluded.
		assertEquals(-90, SignalStrengths.getFirstValid(cdma), 0);
		// The three valid levels sum to -90 + -80 + -90 = -260, so the mean is -260 / 3, about
		// -86.67; the small delta allows for rounding in the division.
		assertEquals(-260 / 3.0, SignalStrengths.getAverage(cdma), 1e-9);
	}

	@Test
	public void summaryIsZeroWhenNoLevelIsValid() {
		// A default SignalStrength has no valid level, so both methods take their empty-list
		// branch and return 0 instead of dividing by zero.
		SignalStrength none = new SignalStrength();
		assertEquals(0, SignalStrengths.getFirstValid(none), 0);
		assertEquals(0, SignalStrengths.getAverage(none), 0);
	}

	@Test
	public void validLevelIsAReportedDbm() {
		// Both bounds are inclusive; half a dBm beyond either bound already fails.
		assertTrue(SignalUtils.isValidLevel(-140));
		assertTrue(SignalUtils.isValidLevel(-40));
		assertFalse(SignalUtils.isValidLevel(-140.5));
		assertFalse(SignalUtils.isValidLevel(-39.5));
		assertFalse(SignalUtils.isValidLevel(0));
		assertFalse(SignalUtils.isValidLevel(Integer.MAX_VALUE));
	}
}
