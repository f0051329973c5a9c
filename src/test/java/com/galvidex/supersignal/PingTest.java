/*
 * Checks the Ping button on both main screens: its dialog, the ping of the mode that is picked,
 * and everything that reports the result, from the label and the toasts to vibration, animations,
 * the chronometer and notification 115. The supersignal.ping.host property, which Pinger reads, is
 * saved before each test and set back afterwards, so a test can send the ping to a host that
 * fails. pingMode does the clicking and waiting; assertConnected holds every check for an answered
 * ping.
 */
package com.galvidex.supersignal;

import static com.galvidex.supersignal.MainScreenTest.launch;
import static com.galvidex.supersignal.MainScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The ping button's job: the dialog, the ping of the picked mode's host and what reports it. */
@RunWith(RobolectricTestRunner.class)
public class PingTest {

	private static final String HOST = "supersignal.ping.host";
	private String host;

	@Before
	public void setUp() throws Exception {
		host = System.getProperty(HOST);
		// Sets up the device after the property is saved, so restoreHost always has the value from
		// before the test.
		Device.typical();
	}

	@After
	public void restoreHost() {
		System.setProperty(HOST, host);
	}

	/** Clicks the Ping button, checks the dialog, picks a mode and waits for the ping's end. */
	private static void pingMode(Activity activity, int mode) throws InterruptedException {
		ArrayList<View> buttons = new ArrayList<>();
		// The button is found by its visible text, and the first match is clicked.
		activity.getWindow().getDecorView().findViewsWithText(buttons, "Ping", View.FIND_VIEWS_WITH_TEXT);
		buttons.get(0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(Arrays.asList("Experiment Mode 1", "Experiment Mode 2", "Experiment Mode 3", "Experiment Mode 4"),
			Arrays.asList(shadowOf(dialog).getItems()));
		assertEquals(activity.getString(R.string.ping_title), ((TextView) shadowOf(dialog).getCustomTitleView()).getText());
		shadowOf(dialog).clickOnItem(mode);
		// Waits at most 400 rounds of 50 ms, about 20 s, idling the main looper each round so that
		// a posted result reaches the screen; it stops as soon as textView1 has text.
		for (int i = 0; i < 400 && text(activity, R.id.textView1).isEmpty(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private static void assertToasts(String... texts) {
		// The count must match exactly, so a toast beyond the expected ones fails the test.
		assertEquals(texts.length, ShadowToast.shownToastCount());
		for (String text : texts) {
			assertTrue(text, ShadowToast.showedToast(text));
		}
	}

	private static void assertConnected(Activity activity) {
		assertEquals("Connected", text(activity, R.id.textView1));
		assertToasts("Connected", "Success", "Finish");
		assertEquals(300, shadowOf(Device.service(Vibrator.class)).getMilliseconds());
		assertTrue(shadowOf((View) activity.findViewById(R.id.imageView)).getAnimations().get(0) instanceof TranslateAnimation);
		assertTrue(shadowOf((View) activity.findViewById(R.id.refresher)).getAnimations().get(0) instanceof RotateAnimation);
		// The chronometer's private started flag is read by reflection.
		assertTrue(ReflectionHelpers.<Boolean>getField(activity.findViewById(R.id.simpleChronometer), "mStarted"));

		Notification notification = shadowOf(Device.service(NotificationManager.class)).getNotification(115);
		assertEquals("SUPER SIGNAL", notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Status : Connected", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals("channel_androidnotif", notification.getChannelId());
		// The notification must be marked ongoing.
		assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(activity.getClass().getName(), tap.getComponent().getClassName());
		// Tapping the notification must reopen the same screen class, with the extra fromnotif set
		// to "notif".
		assertEquals("notif", tap.getStringExtra("fromnotif"));
	}

	@Test
	public void answeredPingReportsConnected() throws Exception {
		Activity activity = launch(MainActivity.class);
		pingMode(activity, 0);
		assertConnected(activity);
	}

	@Test
	public void unansweredPingReportsNoConnection() throws Exception {
		// ping refuses the broadcast address before it sends anything.
		System.setProperty(HOST, "255.255.255.255");
		Activity activity = launch(MainActivity.class);
		// With the property set, the picked mode's own host is replaced, so mode 3 pings the
		// broadcast address and fails; no notification may then be posted.
		pingMode(activity, 3);
		assertEquals("Not Connected", text(activity, R.id.textView1));
		assertToasts("No Internet Connection", "Failure", "Finish");
		assertNull(shadowOf(Device.service(NotificationManager.class)).getNotification(115));
	}

	@Test
	public void olderMainScreenPingsThroughItsDialog() throws Exception {
		Activity activity = launch(com.sellelor.supersignal.MainActivity.class);
		// The older screen is tested with mode 2 and must give the same connected result as the
		// newer one.
		pingMode(activity, 2);
		assertConnected(activity);
	}
}
