/*
 * Builds a table that pairs each signal method's name with its live reading, plus two summary
 * readings for the first valid level and the average. onCreate creates one name cell and one value
 * cell per method from SignalStrengths.getMethods(), then registers a listener with the telephony
 * service. On each signal-strength change, the listener looks up every value cell by its tag (the
 * method name) and rewrites it. onDestroy unregisters the listener.
 */
package com.galvidex.supersignal;

import adrt.ADRTLogCatReader;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.widget.GridLayout;
import android.widget.TextView;

/**
 * Monitors signal strengths to compare different methods
 */
public class Monitor extends AppCompatActivity {

	private GridLayout gridLayout;
	private TextView firstValid, average;
	private TelephonyManager telephonyManager;
	private PhoneStateListener phoneStateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this, "com.aide.ui");
        super.onCreate(savedInstanceState);
		setContentView(R.layout.monitor);

		gridLayout = (GridLayout) findViewById(R.id.gridLayout);
		firstValid = (TextView) findViewById(R.id.firstValid);
		average = (TextView) findViewById(R.id.average);

		for (SignalMethod method : SignalStrengths.getMethods()) {
			TextView sigMethod = new TextView(this);
			sigMethod.setPadding(10, 10, 10, 10);
			sigMethod.setText(method.getName());

			TextView level = new TextView(this);
			level.setPadding(10, 10, 10, 10);
			// The name doubles as the lookup key in the listener, so two methods with the same
			// name would update only one cell.
			level.setTag(method.getName());

			gridLayout.addView(sigMethod);
			gridLayout.addView(level);
		}

		telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		int events = PhoneStateListener.LISTEN_SIGNAL_STRENGTHS;
		phoneStateListener = new SignalStrengthListener();
		// Registration starts the callbacks at once, so every grid cell must already exist by this
		// point.
		telephonyManager.listen(phoneStateListener, events);
	}

	@Override
	protected void onDestroy() {
		// Stops callbacks so the listener no longer writes into views of a destroyed activity.
		telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
		super.onDestroy();
	}

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    class SignalStrengthListener extends PhoneStateListener {
		@Override
		public void onSignalStrengthsChanged(SignalStrength signalStrength) {
			super.onSignalStrengthsChanged(signalStrength);

			firstValid.setText(String.valueOf(SignalStrengths.getFirstValid(signalStrength)));
			average.setText(String.valueOf(SignalStrengths.getAverage(signalStrength)));

			for (SignalMethod method : SignalStrengths.getMethods()) {
				double value = 0;
				try {
					value = method.getLevel(signalStrength);
				}
				catch (Exception e) {
					e.printStackTrace();
				}

				TextView level = (TextView) gridLayout.findViewWithTag(method.getName());
				// Excluded methods are always black; the others turn red when
				// SignalUtils.isValidLevel rejects the value.
				level.setTextColor(method.isExcluded() ? Color.BLACK : (SignalUtils.isValidLevel(value) ? Color.BLACK : Color.RED));
				level.setText(String.valueOf(value));
			}
		}
	}

}
