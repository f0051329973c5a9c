/*
 * Runs the main screen's checks against both MainActivity classes in MAIN_SCREENS, each launched
 * through Robolectric after Device.typical has reported Wi-Fi connected and active, mobile data
 * off and an LTE SIM. The helpers launch, text and nextStarted read what a screen shows and which
 * activity it starts; PingTest imports launch and text as well. Only the interstitial test is
 * limited to the galvidex MainActivity, because it reaches the ad through a private field.
 */
package com.galvidex.supersignal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;

import com.google.android.gms.ads.InterstitialAd;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The main screen's jobs, in both MainActivity classes. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

	static final List<Class<? extends Activity>> MAIN_SCREENS =
		Arrays.asList(MainActivity.class, com.sellelor.supersignal.MainActivity.class);

	@Before
	public void setUp() throws Exception {
		// Runs before every test, so each launch sees the same device; a test that calls
		// Device.report afterwards replaces only the networks.
		Device.typical();
	}

	static Activity launch(Class<? extends Activity> type) {
		// setup() takes the activity through create, start and resume, so its views are filled
		// before any assertion reads them.
		return Robolectric.buildActivity(type).setup().get();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String nextStarted(Activity activity) {
		// Robolectric removes the intent it returns, so a later call in a loop sees the next
		// start, not the same one again.
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void mainScreenShowsConnectionOperatorRadioAndIp() {
		for (Class<? extends Activity> type : MAIN_SCREENS) {
			Activity activity = launch(type);
			// The expected text is the type name that Device.network wrote into the active
			// network.
			assertEquals("WIFI", text(activity, R.id.netStatus));
			assertEquals(Device.OPERATOR, text(activity, R.id.op));
			assertEquals("4G LTE", text(activity, R.id.net1));
			assertEquals(Device.WIFI_IP, text(activity, R.id.textView2));
		}
	}

	@Test
	public void connectionFallsBackToConnectedMobileThenToNotConnected() {
		for (Class<? extends Activity> type : MAIN_SCREENS) {
			// With no active network, the screen is expected to show a connected mobile network's
			// type name; once that network is disconnected, it shows a fixed message, trailing
			// space included.
			Device.report(null, Device.network(ConnectivityManager.TYPE_MOBILE, "MOBILE", true));
			assertEquals("MOBILE", text(launch(type), R.id.netStatus));
			Device.report(null, Device.network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
			assertEquals("Connection Status : Not Connected ", text(launch(type), R.id.netStatus));
		}
	}

	@Test
	public void switcherOpensEachRadioSettingsScreen() {
		String[] labels = { "SIM 1 (4G LTE Locked)", "DUAL SIM (4G LTE Locked)" };
		String[] screens = { "com.android.settings.RadioInfo", "com.android.settings.Settings$TestingSettingsActivity" };
		for (Class<? extends Activity> type : MAIN_SCREENS) {
			Activity activity = launch(type);
			for (int i = 0; i < labels.length; i++) {
				// The menu is clicked again each round, so each item is picked from a dialog of
				// its own.
				shadowOf(activity).clickMenuItem(R.id.switcher);
				AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
				assertEquals(Arrays.asList(labels), Arrays.asList(shadowOf(dialog).getItems()));
				shadowOf(dialog).clickOnItem(i);
				assertEquals(screens[i], nextStarted(activity));
			}
		}
	}

	@Test
	public void monitorOpensFromTheMenu() {
		for (Class<? extends Activity> type : MAIN_SCREENS) {
			Activity activity = launch(type);
			shadowOf(activity).clickMenuItem(R.id.monitor);
			assertEquals(Monitor.class.getName(), nextStarted(activity));
		}
	}

	@Test
	public void closingTheInterstitialOpensMonitor() {
		Activity activity = launch(MainActivity.class);
		// The private field is read by reflection; only this MainActivity class is tested for it.
		InterstitialAd interstitial = ReflectionHelpers.getField(activity, "mInterstitialAd");
		// Calls the ad listener directly, so no ad has to load for the close to be handled.
		interstitial.getAdListener().onAdClosed();
		assertEquals(Monitor.class.getName(), nextStarted(activity));
	}

	@Test
	public void backFinishesOnlyOnASecondPressWithinTwoSeconds() {
		for (Class<? extends Activity> type : MAIN_SCREENS) {
			Activity activity = launch(type);
			activity.onBackPressed();
			assertEquals("Please press the home button to run the application", ShadowToast.getTextOfLatestToast());
			// Moves the main looper's clock 2000 ms past the first press. The next press then only
			// restarts the wait and does not finish the activity; the press straight after it
			// does.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
			activity.onBackPressed();
			assertFalse(activity.isFinishing());
			activity.onBackPressed();
			assertTrue(activity.isFinishing());
		}
	}
}
