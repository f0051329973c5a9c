/*
 * Shows the device's connection details when the screen is created (network type name, SIM
 * operator, radio technology and a local IPv4 address), then lets the user run a reachability
 * check against one of four fixed addresses picked from a dialog. Each choice starts an AsyncTask
 * that pings its host through Pinger on a background thread. Back on the UI thread, a success
 * plays the slide and rotate animations, marks the screen "Connected", posts an ongoing
 * notification and starts the chronometer; a failure shows a toast. onCreate must run first, since
 * it fills the view and animation fields that these tasks use. The options menu opens Monitor or a
 * dialog that launches system settings screens, and leaving with the back key takes two presses
 * within two seconds.
 */
package com.sellelor.supersignal;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.galvidex.supersignal.Monitor;
import com.galvidex.supersignal.Pinger;
import com.galvidex.supersignal.R;
import com.galvidex.supersignal.VibratingToast;
import com.startapp.android.publish.ads.banner.BannerListener;
import com.startapp.android.publish.adsCommon.StartAppSDK;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Each ping task passes this activity to the Pinger it builds. The three OnPingListener callbacks
 * hand their toasts to runOnUiThread, so they work whichever thread calls them.
 */
public class MainActivity extends AppCompatActivity implements Pinger.OnPingListener {
	
	public static final String TAG = MainActivity.class.getSimpleName();
	
	/**
	 * Labels for the ping dialog. The index of the tapped row selects the same-numbered case in
	 * PingDialogClickListener, so the order here fixes which address each label pings. A fifth
	 * label would fall into that switch's default case and do nothing.
	 */
	String[] value = {
		"Experiment Mode 1",
		"Experiment Mode 2",
		"Experiment Mode 3",
		"Experiment Mode 4"
	};
	
	ImageView imageView;
	
	ImageView refresher;

	/**
	 * Loaded once in onCreate and restarted on the image view by every successful ping.
	 */
	Animation slideUpAnimation;
	Animation slideDownAnimation;
	Animation refresh;
	TextView text;
	TextView txt1;
	TextView net1;
	/**
	 * Status label that the ping tasks set to "Connected" or "Not Connected".
	 */
	TextView NewText;
	/**
	 * Receives the address found by NetwordDetect, so it has to be bound before that method runs
	 * in onCreate.
	 */
	TextView textview;
	TextView firstValid;
	
	TelephonyManager tel;
	/**
	 * Labels for the options-menu dialog. Index 0 and index 1 map to the two cases of
	 * SwitcherClickListener.
	 */
	String[] switcher = {
		"SIM 1 (4G LTE Locked)",
		"DUAL SIM (4G LTE Locked)"
	};
	
	/**
	 * Holds the last address NetwordDetect looked up. It can be null when the interface scan finds
	 * no usable IPv4 address.
	 */
	String IPaddress;
	Boolean IPValue;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ADRTLogCatReader.onContext(this,"com.aide.ui");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_APP_ID", true);
		StartAppSDK.setUserConsent (this, "pas", System.currentTimeMillis(), true);
		StartAppSDK.setUserConsent (this, "pas", System.currentTimeMillis(), false);
		
		  // The connectivity state is read once here and is not refreshed afterwards, so the
		  // labels set below show the state at creation time.
		  ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);

		  NetworkInfo activeNetworkInfo = connectionManager.getActiveNetworkInfo();
		  NetworkInfo mobileNetworkInfo = connectionManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        
        // Must come before NetwordDetect, which writes into this view.
        textview = (TextView) findViewById(R.id.textView2);
        
		NetwordDetect();
		
		TextView netStatus = (TextView) findViewById(R.id.netStatus);
		
		// The active network wins. Mobile info is used only when there is no active network, and
		// its type name is shown only when it is connected.
		if (activeNetworkInfo != null) {
			netStatus.setText("" + activeNetworkInfo.getTypeName());

			
            } else if (mobileNetworkInfo != null && mobileNetworkInfo.isConnected()) {
    			netStatus.setText("" + mobileNetworkInfo.getTypeName());
    			
			
			
			} else {
			netStatus.setText("Connection Status : Not Connected ");
		}
		
		// The operator label is filled from the SIM's operator name once, at creation.
		tel = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		text = (TextView) findViewById(R.id.op);
		text.setText("" + tel.getSimOperatorName().toString());
		
		// Maps the numeric radio type to a display name. For example, 13 shows "4G LTE" and 0
		// shows "Unknown". A value with no case here leaves net1 with whatever text the layout
		// gave it.
		int networkType = ((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).getNetworkType();
		net1 = (TextView) findViewById(R.id.net1);
		
        switch (networkType)
        {
            case 7:
				net1.setText("1xRTT");
                break;
            case 4:
				net1.setText("CDMA");
                break;
            case 2:
				net1.setText("EDGE");
                break;
            case 14:
				net1.setText("eHRPD");
                break;
            case 5:
				net1.setText("EVDO rev. 0");
                break;
            case 6:
				net1.setText("EVDO rev. A");
                break;
            case 12:
				net1.setText("EVDO rev. B");
                break;
            case 1:
				net1.setText("GPRS");
                break;
            case 8:
				net1.setText("HSDPA");
                break;
            case 10:
				net1.setText("HSPA");
                break;
            case 15:
				net1.setText("HSPA+");
                break;
            case 9:
				net1.setText("HSUPA");
                break;
            case 11:
				net1.setText("iDen");
                break;
            case 13:
				net1.setText("4G LTE");
                break;
            case 3:
				net1.setText("UMTS");
                break;
            case 0:
                net1.setText("Unknown");
                break;
        }

    NewText = (TextView) findViewById(R.id.textView1);
			
		// Slide animation
	   imageView = (ImageView) findViewById(R.id.imageView);
	   refresher = (ImageView) findViewById(R.id.refresher);
		
		// Both animations are loaded once and reused. They are started only from a ping task's
		// onPostExecute after a successful ping.
		slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(),
		R.anim.slide_up_animation);

		refresh = AnimationUtils.loadAnimation(getApplicationContext(),
		R.anim.rotate);
	}

    /**
     * Builds a fresh dialog on every call. Tapping a row passes its index to
     * PingDialogClickListener, which starts exactly one background ping.
     */
    public void onBtnPingClick(View view) {
		
			AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
			LayoutInflater inflater = getLayoutInflater();
			View customTitle = inflater.inflate(R.layout.dialog_title, null);
			builder.setCustomTitle(customTitle);
		
			builder.setItems(value, new PingDialogClickListener());
			AlertDialog alert = builder.create();
			alert.show();
		}
              
	@Override
	public void onPingSuccess() {
		// Toasts must be shown from the UI thread, so each callback posts a small Runnable instead
		// of showing the toast directly.
		MainActivity.this.runOnUiThread(new SuccessToastRunnable());
	}

	@Override
	public void onPingFailure() {
		MainActivity.this.runOnUiThread(new FailureToastRunnable());
	}

	@Override
	public void onPingFinish() {
		MainActivity.this.runOnUiThread(new FinishToastRunnable());
	}


		//For Notification 
		private void showNotif() {
			// On Android O and later, a notification has to belong to a channel, so the channel is
			// created on every call. The builder below uses the same channel id string.
			NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

			if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.O) {
				NotificationChannel notificationChannel = new NotificationChannel("channel_androidnotif", "Android Notif Channel", NotificationManager.IMPORTANCE_HIGH);
				notificationManager.createNotificationChannel(notificationChannel);
			}

			Intent intent = new Intent(this, MainActivity.class); // activity opened on notification tap
			intent.setAction(Intent.ACTION_MAIN);
			intent.addCategory(Intent.CATEGORY_LAUNCHER);
			Bundle args = new Bundle();
			args.putString("fromnotif", "notif"); // to pass data to access activity
			intent.putExtras(args);
			// FLAG_CANCEL_CURRENT cancels any earlier pending intent with request code 0 and makes
			// a new one, so a tap always delivers the current "fromnotif" extra.
			PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

			NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this,"channel_androidnotif")
			.setContentIntent(pendingIntent)
			.setSmallIcon(R.drawable.ic_launcher_background)
			.setTicker("notif starting")
			.setAutoCancel(false)
			.setOngoing(true);
			// In the vibration pattern, the first value is a 1000 ms delay and the values after it
			// alternate 1000 ms on and 1000 ms off. The lights blink red for 3000 ms on and 3000
			// ms off.
			notificationBuilder.setVibrate(new long[]{1000,1000,1000,1000,1000}).setLights(Color.RED,3000,3000).setDefaults(Notification.DEFAULT_SOUND);
			notificationBuilder.setContentTitle("SUPER SIGNAL");
            notificationBuilder.setContentText("Status : Connected");

			NotificationManager notificationmanager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			// Posting again under the same id replaces the earlier notification, so repeated
			// successful pings keep a single entry. Because it is ongoing and not auto-cancelled,
			// tapping it does not remove it.
			notificationmanager.notify(115, notificationBuilder.build());

		}	

		  /**
		   * Scans every network the system reports and records whether a WIFI one and a MOBILE one
		   * are connected. If both are, the mobile lookup runs second and its address overwrites
		   * the Wi-Fi one in the view. If neither is connected, the view keeps its previous text.
		   */
		  private void NetwordDetect() {

			boolean WIFI = false;

			boolean MOBILE = false;
			ConnectivityManager CM = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
			NetworkInfo[] networkInfo = CM.getAllNetworkInfo();
			for (NetworkInfo netInfo : networkInfo) {

				// These are nested if statements without braces. Each inner isConnected check
				// applies only when the type name on its outer line matches.
				if (netInfo.getTypeName().equalsIgnoreCase("WIFI"))

					if (netInfo.isConnected())

						WIFI = true;

				if (netInfo.getTypeName().equalsIgnoreCase("MOBILE"))

					if (netInfo.isConnected())

						MOBILE = true;
			}

			if(WIFI == true) {

				 IPaddress = GetDeviceipWiFiData();

				textview.setText(IPaddress);

			}
			    if(MOBILE == true){

				 IPaddress = GetDeviceipMobileData();

				textview.setText(IPaddress);

			}

		}
		
		/**
		 * Walks every network interface in enumeration order and returns the first non-loopback
		 * IPv4 address it meets. That address is not necessarily the mobile interface's. It
		 * returns null when no address qualifies or when listing the interfaces throws
		 * SocketException.
		 */
		public String GetDeviceipMobileData() {
			try {
				for (Enumeration en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements();) {
					NetworkInterface intf = (NetworkInterface) en.nextElement();
					for (Enumeration enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements();) {
						InetAddress inetAddress = (InetAddress) enumIpAddr.nextElement();
						if (!inetAddress.isLoopbackAddress() && inetAddress instanceof Inet4Address) {
							String ipAddress = inetAddress.getHostAddress(); 
							return ipAddress;
						}

					}

				}
			} catch (SocketException ex) {
				
				ex.printStackTrace();
			}
			return null;
		}

		public String GetDeviceipWiFiData() {
			WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
			
			@SuppressWarnings("deprecation")
			String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
			
			return ip;
		}

    @Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu, menu);
		// Returning true makes the inflated menu visible.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
			case R.id.monitor:{
				startActivity(new Intent(this, Monitor.class));
				return true;
			}
			
			// Opens a dialog built like the ping dialog, but with the switcher labels and the
			// switcher title layout.
			case R.id.switcher:{
				
			
			AlertDialog.Builder builders = new AlertDialog.Builder(this, R.style.MyDialogTheme);
			LayoutInflater inflaters = getLayoutInflater();
			View customTitles = inflaters.inflate(R.layout.switcher, null);
			builders.setCustomTitle(customTitles);
			
			builders.setItems(switcher, new SwitcherClickListener());
			AlertDialog alerts = builders.create();
			alerts.show();
			return true;
		}
		default:
			// Items not handled here, such as the home or up button, go to the default handling.
			return super.onOptionsItemSelected(item);
		}
	}

	class SuccessToastRunnable implements Runnable {
		@Override
		public void run() {

			Toast.makeText(MainActivity.this, "Success", Toast.LENGTH_SHORT).show();
			
		}
	}
	
	class FailureToastRunnable implements Runnable {
		@Override
		public void run() {

			Toast.makeText(MainActivity.this, "Failure", Toast.LENGTH_SHORT).show();
		}
	}
	
	class FinishToastRunnable implements Runnable {
		@Override
		public void run() {

			Toast.makeText(MainActivity.this, "Finish", Toast.LENGTH_SHORT).show();
		}
	}

	class SwitcherClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			
			switch (which) {
				case 0: {
					Intent intent = new Intent(Intent.ACTION_MAIN);
				    intent.setClassName("com.android.settings", "com.android.settings.RadioInfo");           
				    MainActivity.this.startActivity(intent);
					break;
				}
				
				case 1: {
					Intent intent = new Intent(Intent.ACTION_MAIN);
				    intent.setClassName("com.android.settings", "com.android.settings.Settings$TestingSettingsActivity");           
				    MainActivity.this.startActivity(intent);
					break;
				}
				
				default:
					
				break;
			}
		}
	}
	
	/**
	 * All four cases have the same shape and differ only in the address they ping. Each defines a
	 * local AsyncTask, builds a one-element host array and executes the task once.
	 */
	class PingDialogClickListener implements DialogInterface.OnClickListener {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
				case 0: {
					class PingGoogleDnsTask extends AsyncTask<String, Void, Boolean> {

						@Override
						protected Boolean doInBackground(String... hosts) {
							try {
								// Hosts are tried in order, and the first successful ping returns
								// true at once. If the thread is interrupted, the error is printed
								// and the task reports false, the same as an unreachable host.
								Pinger pinger = new Pinger(MainActivity.this);
								for (int i = 0; i < hosts.length; i++) {
									if (pinger.ping(hosts[i], 3)) {
										return new Boolean(true);
										}
									}
							}
							catch (InterruptedException exception) {
								exception.printStackTrace();
							}
							return new Boolean(false);
						}

						@Override
						protected void onPostExecute(Boolean result) {
						// onPostExecute runs on the UI thread, so views, animations, the
						// notification and the chronometer can be touched directly. findViewById
						// works here because the local class can reach the enclosing activity's
						// members.
						if (result.booleanValue()) {
						
						    new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
                        	imageView.startAnimation(slideUpAnimation);
                        	refresher.startAnimation(refresh);
                        	NewText.setText("Connected");
                        	showNotif();
                        	((Chronometer) findViewById(R.id.simpleChronometer))
                                .start();
                       
						} else {
							Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
							NewText.setText("Not Connected");
								}
							}
						}
					// The task receives this array as its varargs hosts parameter.
					String[] hosts = { "8.8.8.8" };
					PingGoogleDnsTask task = new PingGoogleDnsTask();
					task.execute(hosts);
					break;
				}
				case 1: {
					class PingQuad9Task extends AsyncTask<String, Void, Boolean> {

						@Override
						protected Boolean doInBackground(String... hosts) {
							try {
								// Same steps as the first case's task: each host in order, and the
								// first success wins.
								Pinger pinger = new Pinger(MainActivity.this);
								for (int i = 0; i < hosts.length; i++) {
									if (pinger.ping(hosts[i], 3)) {
										return new Boolean(true);}
									}
							}
							catch (InterruptedException exception) {
								exception.printStackTrace();
							}
							return new Boolean(false);
						}
						
						@Override
						protected void onPostExecute(Boolean result) {
						// A success and a failure update the screen exactly as in the first case's
						// task.
						if (result.booleanValue()) {
						
							new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
							imageView.startAnimation(slideUpAnimation);
							refresher.startAnimation(refresh);
							NewText.setText("Connected");
							showNotif();
							((Chronometer) findViewById(R.id.simpleChronometer))
                                .start();
							} else {
						Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
								NewText.setText("Not Connected");
							}
						}
					}
					String[] hosts = { "9.9.9.9" };
					PingQuad9Task task = new PingQuad9Task();
					task.execute(hosts);
					break;
				}
				case 2: {
					class PingCloudflareTask extends AsyncTask<String, Void, Boolean> {

						@Override
						protected Boolean doInBackground(String... hosts) {
							try {
								// Same background ping loop. Only the address passed to execute
								// differs.
								Pinger pinger = new Pinger(MainActivity.this);
								for (int i = 0; i < hosts.length; i++) {
									if (pinger.ping(hosts[i], 3)) {
										return new Boolean(true);}
									}
							}
							catch (InterruptedException exception) {
								exception.printStackTrace();
								}
							return new Boolean(false);
						}

						@Override
						protected void onPostExecute(Boolean result) {
						
						// A success plays the animations, marks the label, posts the notification
						// and starts the chronometer. A failure shows a toast and marks the label.
						if (result.booleanValue()) {
                        
						new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
					    imageView.startAnimation(slideUpAnimation);
						refresher.startAnimation(refresh);
						NewText.setText("Connected");
						showNotif();
						((Chronometer) findViewById(R.id.simpleChronometer))
                                .start();
						 } else {

							Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
								NewText.setText("Not Connected");
							}
						}
					}
					String[] hosts = { "1.1.1.1" };
					PingCloudflareTask task = new PingCloudflareTask();
					task.execute(hosts);
					break;
				}
				case 3: {
					class PingOpenDnsTask extends AsyncTask<String, Void, Boolean> {

						@Override
						protected Boolean doInBackground(String... hosts) {
							try {
								// Same background ping loop as the other three cases.
								Pinger pinger = new Pinger(MainActivity.this);
								for (int i = 0; i < hosts.length; i++) {
									if (pinger.ping(hosts[i], 3)) {
										return new Boolean(true);}
									}
							}
							catch (InterruptedException exception) {
								exception.printStackTrace();
								}
							return new Boolean(false);
						}

						@Override
						protected void onPostExecute(Boolean result) {
						
						// Same success and failure handling as the other three cases.
						if (result.booleanValue()) {
						new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
					    imageView.startAnimation(slideUpAnimation);
						refresher.startAnimation(refresh);
						NewText.setText("Connected");
						showNotif();
						((Chronometer) findViewById(R.id.simpleChronometer))
                                .start();
						} else {
							Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
								NewText.setText("Not Connected");
							}
						}
					}
					String[] hosts = { "208.67.222.222" };
					PingOpenDnsTask task = new PingOpenDnsTask();
					task.execute(hosts);
					break;
				}
			// A row index outside 0 to 3 starts no ping.
			default:
				break;
			}
		}
	}

	/**
	 * True during the two-second window after a first back press. The next back press inside that
	 * window leaves the activity.
	 */
	boolean doubleBackToExitPressedOnce = false;

	class ExitPromptResetRunnable implements Runnable {
		@Override
		public void run() {
			// Runs 2000 ms after a first back press and closes the window, so a later press shows
			// the toast again.
			MainActivity.this.doubleBackToExitPressedOnce = false;
		}
	}

	class ClearBackPressRunnable implements Runnable {
		@Override
		public void run() {
			MainActivity.this.doubleBackToExitPressedOnce = false;
		}
	}

	@Override
	public void onBackPressed() {
		// The first press sets the flag, shows the toast and schedules the reset. A second press
		// before the reset calls the default back handling. Example: presses at 0 s and 1.5 s
		// leave the activity, while presses at 0 s and 2.5 s show the toast twice.
		if (doubleBackToExitPressedOnce) {
			super.onBackPressed();
		} else {
			doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please press the home button to run the application", Toast.LENGTH_SHORT).show();
			// A Handler created without a looper binds to the current thread's looper, which is
			// the UI thread here, so the reset runs on that thread.
			new Handler().postDelayed(new ExitPromptResetRunnable(), 2000);
			}
		}

	/**
	 * All three banner callbacks have empty bodies, so banner events cause no action in this
	 * activity.
	 */
	class BannerAdListener implements BannerListener  {
		@Override
		public void onReceiveAd(View view) {}

		@Override
		public void onFailedToReceiveAd(View view) {}

		@Override
		public void onClick(View view) {}
		}
}
