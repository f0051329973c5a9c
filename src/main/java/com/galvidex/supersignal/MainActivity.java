/*
 * Drives one screen that reports the device's connection. At creation it loads a banner ad and an
 * interstitial ad. It then fills views with the active network type, the SIM operator name, the
 * radio technology and the local IPv4 address. A dialog lets the user pick one of four resolver
 * addresses, which is pinged on an AsyncTask. On success the UI-thread result plays animations,
 * starts a chronometer and posts an ongoing notification; on failure it reports no connection. The
 * options menu opens a chooser for internal Settings screens, or opens Monitor, after the
 * interstitial when one is loaded.
 */
package com.galvidex.supersignal;

import adrt.ADRTLogCatReader;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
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
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

/**
 * Implements Pinger.OnPingListener; its three callbacks only post short toasts through
 * runOnUiThread. The views and animations held in fields are set in onCreate and read later by the
 * inner task classes.
 */
public class MainActivity extends AppCompatActivity implements Pinger.OnPingListener 
{
  public static final String TAG = MainActivity.class.getSimpleName();
  private InterstitialAd mInterstitialAd;
  /**
   * Holds the last address text written by NetwordDetect; it stays null until a connected Wi-Fi or
   * mobile network is found.
   */
  String IPaddress;
  Boolean IPValue;
  ImageView imageView;
  ImageView refresher;
  TextView net1;
  TextView NewText;
  TextView text;
  TextView textview;
  TextView txt1;
  private AdView mAdView;
  Animation slideUpAnimation;
  Animation slideDownAnimation;
  Animation refresh;
  TelephonyManager tel;
  String[] value = new String[] { "Experiment Mode 1", "Experiment Mode 2", "Experiment Mode 3", "Experiment Mode 4" };
  /**
   * Set by the first back press and cleared by ResetBackPressRunnable 2000 ms later; only a press
   * made while it is true leaves the screen.
   */
  boolean doubleBackToExitPressedOnce = false;
  TextView firstValid;
  
  protected void onCreate(Bundle savedInstanceState)
  {
    ADRTLogCatReader.onContext(this, "com.aide.ui");
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // Both ad requests are built with default builder settings and carry no extra targeting.
    AdView mAdView = (AdView)findViewById(R.id.banner);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);
    
    // The interstitial is loaded once, here. Its listener opens Monitor when the ad is closed,
    // which is how the menu's monitor item carries on after an ad.
    mInterstitialAd = new InterstitialAd(this);
    mInterstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    AdRequest adRequest1 = new AdRequest.Builder().build();
    
    mInterstitialAd.loadAd(adRequest1);
    mInterstitialAd.setAdListener(new InterstitialCloseListener());
    // Both lookups are done before any view is touched; the netStatus branch below reads them.
    ConnectivityManager connMgr = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo active = connMgr.getActiveNetworkInfo();
    NetworkInfo mobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
    
    // textview must be assigned before NetwordDetect runs, because that method writes the detected
    // address into it.
    textview = ((TextView)findViewById(R.id.textView2));
    NetwordDetect();
    
    TextView netStatus = (TextView)findViewById(R.id.netStatus);
    // The active network is used first. Mobile is consulted only when getActiveNetworkInfo returns
    // null because no network is active, and shown only when connected.
    if (active != null) {
      netStatus.setText("" + active.getTypeName());
    } else if (mobile != null && mobile.isConnected()) {
      netStatus.setText("" + mobile.getTypeName());
    } else {
      netStatus.setText("Connection Status : Not Connected ");
    }
    tel = ((TelephonyManager)getSystemService(TELEPHONY_SERVICE));
    text = ((TextView)findViewById(R.id.op));
    text.setText("" + tel.getSimOperatorName().toString());
    TelephonyManager dataNet = (TelephonyManager)getSystemService(TELEPHONY_SERVICE);
    
    // getNetworkType returns TelephonyManager's NETWORK_TYPE integer codes, and the case labels
    // are those raw values; for example 13 is NETWORK_TYPE_LTE, shown as "4G LTE". Any code
    // without a case, such as one above 15, falls to default and leaves net1 with its layout text.
    int networkType = dataNet.getNetworkType();
    net1 = ((TextView)findViewById(R.id.net1));
    switch (networkType)
    {
    case 1: 
      net1.setText("GPRS");
      break;
    case 2:
      net1.setText("EDGE");
      break;
    case 3:
      net1.setText("UMTS");
      break;
    case 8:
      net1.setText("HSDPA");
      break;
    case 11:
      net1.setText("iDen");
      break;
    case 9:
      net1.setText("HSUPA");
      break;
    case 6:
      net1.setText("EVDO rev. A");
      break;
    case 5:
      net1.setText("EVDO rev. 0");
      break;
    case 12:
      net1.setText("EVDO rev. B");
      break;
    case 13:
      net1.setText("4G LTE");
      break;
    case 15:
      net1.setText("HSPA+");
      break;
    case 10:
      net1.setText("HSPA");
      break;
    case 14:
      net1.setText("eHRPD");
      break;
    case 7:
      net1.setText("1xRTT");
      break;
    case 4:
      net1.setText("CDMA");
      break;
    case 0:
      net1.setText("Unknown");
      break;
    default:
      break;
    }
  
    NewText = ((TextView)findViewById(R.id.textView1));
    imageView = ((ImageView)findViewById(R.id.imageView));
    refresher = ((ImageView)findViewById(R.id.refresher));
    
    // The slide-up and rotate animations loaded here are shared by every successful ping result,
    // each of which restarts them on imageView and refresher.
    slideUpAnimation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.slide_up_animation);
    
    refresh = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.rotate);
  }
  
  public void onBtnPingClick(View view)
  {
    // A String[] can be assigned to CharSequence[] because Java arrays are covariant, so the
    // labels go to setItems unchanged.
    CharSequence[] list = value;
    
    AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
    
    builder.setCustomTitle(getLayoutInflater().inflate(R.layout.dialog_title, null));
    // Tapping an item dismisses the dialog and passes the item's position to
    // NotifyPingClickListener as which.
    builder.setItems(list, new NotifyPingClickListener());
    AlertDialog dialog = builder.create();
    dialog.show();
  }
  
  /**
   * Maps the chosen position to one address and starts a fresh task for it. An AsyncTask instance
   * can run only once, so a new one is created on every click.
   */
  private class NotifyPingClickListener
    implements DialogInterface.OnClickListener
  {
    public void onClick(DialogInterface dialog, int which)
    {
      PingGoogleDnsNotifTask googleDnsPingTask = null;
      PingQuad9DnsNotifTask quad9DnsPingTask = null;
      PingCloudflareDnsNotifTask cloudflareDnsTask = null;
      PingOpenDnsNotifTask openDnsPingTask = null;
      // A value of which outside 0 to 3 matches no case, and no ping is started.
      switch (which)
      {
      case 0: 
        googleDnsPingTask = new PingGoogleDnsNotifTask();
        googleDnsPingTask.execute(new String[] { "8.8.8.8" });
        
        break;
      case 1: 
        quad9DnsPingTask = new PingQuad9DnsNotifTask();
        quad9DnsPingTask.execute(new String[] { "9.9.9.9" });
        
        break;
      case 2: 
        cloudflareDnsTask = new PingCloudflareDnsNotifTask();
        cloudflareDnsTask.execute(new String[] { "1.1.1.1" });
        
        break;
      case 3: 
        openDnsPingTask = new PingOpenDnsNotifTask();
        openDnsPingTask.execute(new String[] { "208.67.222.222" });
      }
      
    }
    
    /**
     * Task for 208.67.222.222. Its result handling is shared in form with the three sibling tasks
     * below.
     */
    private class PingOpenDnsNotifTask
      extends AsyncTask<String, Void, Boolean>
    {
      /**
       * Pings each address in turn and stops at the first reachable one. Each task here receives
       * one address, so a single ping call with argument 3 decides the result. An empty params
       * array returns false.
       */
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = new Boolean(false);
        try {
          // The Pinger is built with the activity, which implements Pinger.OnPingListener.
          Pinger mPinger = new Pinger(MainActivity.this);
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      /**
       * Runs on the UI thread after doInBackground returns, so it may touch the activity's views
       * directly.
       */
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue())
        {
          // On success the path shows a vibrating toast and restarts both animations. It then sets
          // the status text, posts the notification and starts the chronometer.
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          // showNotif posts under the fixed id 115, so repeated successes replace one notification
          // rather than stacking new ones.
          MainActivity.this.showNotif();
          // The chronometer is looked up on every success rather than kept in a field. start()
          // counts from the current base and does not reset it, so a second success keeps the
          // earlier elapsed time.
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          // On failure only a toast and the status text change; animations, the notification and
          // the chronometer are left as they were.
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
    
    private class PingCloudflareDnsNotifTask extends AsyncTask<String, Void, Boolean> {
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = new Boolean(false);
        try {
          Pinger mPinger = new Pinger(MainActivity.this);
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue()) {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
    
    private class PingQuad9DnsNotifTask extends AsyncTask<String, Void, Boolean> {
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = new Boolean(false);
        try {
          Pinger mPinger = new Pinger(MainActivity.this);
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue())
        {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
    
    private class PingGoogleDnsNotifTask extends AsyncTask<String, Void, Boolean>
    {
      protected Boolean doInBackground(String... params)
      {
        // Boolean.valueOf(false) returns the shared FALSE instance, while new Boolean(false) in
        // the sibling tasks allocates one. booleanValue() treats both the same.
        Boolean isValid = Boolean.valueOf(false);
        try {
          Pinger mPinger = new Pinger(MainActivity.this);
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue())
        {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
  }
  
  /**
   * runOnUiThread queues the toast on the UI thread, or runs it at once when already there, so
   * this callback can be invoked from any thread.
   */
  public void onPingSuccess()
  {
    runOnUiThread(new ToastSuccessRunnable());
  }
  
  public void onPingFailure()
  {
    runOnUiThread(new ToastFailureRunnable());
  }
  
  public void onPingFinish()
  {
    runOnUiThread(new ToastFinishRunnable());
  }
  
  /**
   * Opens Monitor only once the interstitial is dismissed, so the menu's monitor item reaches
   * Monitor with or without an ad.
   */
  class InterstitialCloseListener extends AdListener {
    public void onAdClosed() {
      startActivity(new Intent(MainActivity.this, Monitor.class));
    }
  }
  
  /**
   * Posts an ongoing, high-importance notification whose tap reopens this activity.
   */
  private void showNotif()
  {
    NotificationManager nm = (NotificationManager)getApplicationContext().getSystemService(NOTIFICATION_SERVICE);
    
    NotificationChannel channel;
    // NotificationChannel exists only from API 26, so the channel is created only there, and older
    // versions ignore the builder's channel id. Creating a channel with an existing id again
    // leaves the existing channel in place.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // This id must match the one given to NotificationCompat.Builder below; on API 26 and later
      // a notification is only shown on a channel that exists.
      String id = "channel_androidnotif";
      CharSequence name = "Android Notif Channel";
      
      int importance = NotificationManager.IMPORTANCE_HIGH;
      channel = new NotificationChannel(id, name, importance);
      nm.createNotificationChannel(channel);
    }
    
    // ACTION_MAIN with CATEGORY_LAUNCHER matches the launcher's own intent for this activity, and
    // the bundle adds a "fromnotif" extra.
    Intent notificationIntent = new Intent(this, MainActivity.class);
    
    notificationIntent.setAction(Intent.ACTION_MAIN);
    notificationIntent.addCategory(Intent.CATEGORY_LAUNCHER);
    
    Bundle bundle = new Bundle();
    bundle.putString("fromnotif", "notif");
    notificationIntent.putExtras(bundle);
    
    // FLAG_CANCEL_CURRENT: each call cancels the previous pending intent for request code 0 and
    // issues a new one, so only the latest notification's tap target is live.
    PendingIntent pendingNotificationIntent = 
      PendingIntent.getActivity(this, 0, notificationIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    
    NotificationCompat.Builder builder = 
      new NotificationCompat.Builder(this, "channel_androidnotif");
    
    // setOngoing(true) together with setAutoCancel(false) keeps the notification in the shade
    // after a tap and stops the user from swiping it away.
    builder
      .setContentIntent(pendingNotificationIntent)
      .setSmallIcon(R.drawable.ic_launcher_background)
      .setTicker("notif starting")
      .setAutoCancel(false)
      .setOngoing(true)
      
      .setVibrate(new long[] { 1000L, 1000L, 1000L, 1000L, 1000L })
      .setLights(Color.RED, 3000, 3000)
      .setDefaults(Notification.DEFAULT_SOUND)
      .setContentTitle("SUPER SIGNAL")
      .setContentText("Status : Connected");
    
    NotificationManager nm1 = (NotificationManager)getSystemService(NOTIFICATION_SERVICE);
    nm1.notify(115, builder.build());
  }
  
  // Shows the device IP of the connected Wi-Fi or mobile network; mobile wins when both are up
  private void NetwordDetect()
  {
    // getAllNetworkInfo gives one entry per network type the device knows. Types are matched by
    // name, ignoring case, and a flag is set only when that type is connected.
    boolean WIFI = false;
    boolean MOBILE = false;
    ConnectivityManager CM = (ConnectivityManager)getSystemService(CONNECTIVITY_SERVICE);
    NetworkInfo[] networkInfo = CM.getAllNetworkInfo();
    for (NetworkInfo netInfo : networkInfo) {
      if (netInfo.getTypeName().equalsIgnoreCase("WIFI")) {
        if (netInfo.isConnected())
          WIFI = true;
      }
      if (netInfo.getTypeName().equalsIgnoreCase("MOBILE")) {
        if (netInfo.isConnected())
          MOBILE = true;
      }
    }
    // If neither flag is set, textview and IPaddress keep whatever they held before. When both are
    // set, the Wi-Fi address is written first and then replaced.
    if (WIFI == true)
    {
      IPaddress = GetDeviceipWiFiData();
      textview.setText(IPaddress);
    }
    if (MOBILE == true)
    {
      IPaddress = GetDeviceipMobileData();
      textview.setText(IPaddress);
    }
  }
  
  /**
   * Walks every interface and returns the first non-loopback IPv4 address, in the system's
   * enumeration order, which can be any interface's address. Returns null when none exists or when
   * the walk throws SocketException.
   */
  public String GetDeviceipMobileData()
  {
    try { Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces();
      while (en.hasMoreElements()) {
        NetworkInterface intf = en.nextElement();
        Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses();
        while (enumIpAddr.hasMoreElements()) {
          InetAddress inetAddress = enumIpAddr.nextElement();
          if (!inetAddress.isLoopbackAddress()) {
            // IPv6 addresses are skipped, so only dotted-quad text is returned.
            if ((inetAddress instanceof Inet4Address))
              return inetAddress.getHostAddress();
          }
        }
      }
    }
    catch (SocketException e) {
      e.printStackTrace(); }
    return null;
  }
  
  public String GetDeviceipWiFiData()
  {
    WifiManager wm = (WifiManager)getSystemService(WIFI_SERVICE);
    String ip = Formatter.formatIpAddress(wm.getConnectionInfo().getIpAddress());
    
    return ip;
  }
  
  /**
   * Returning true makes the inflated menu visible.
   */
  public boolean onCreateOptionsMenu(Menu menu)
  {
    MenuInflater inflater = getMenuInflater();
    inflater.inflate(R.menu.menu, menu);
    return true;
  }
  
  /**
   * The switcher item shows a chooser of two labels. The monitor item shows the interstitial when
   * loaded; otherwise it opens Monitor at once and returns true. Handled cases that break return
   * super's result.
   */
  public boolean onOptionsItemSelected(MenuItem item)
  {
    switch (item.getItemId()) {
    case R.id.switcher: 
      CharSequence[] list = switcher;
      AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.MyDialogTheme);
      
      builder.setCustomTitle(getLayoutInflater().inflate(R.layout.switcher, null));
      builder.setItems(list, new SwitcherClickListener());
      AlertDialog dialog = builder.create();
      dialog.show();
      
      break;
    case R.id.monitor: 
      // isLoaded is false while the ad is still loading or after a failed load. In that case
      // Monitor opens directly, so the user never waits for an ad.
      if (mInterstitialAd.isLoaded()) {
        mInterstitialAd.show();
      } else {
        startActivity(new Intent(this, Monitor.class));
        return true;
      }
      
      break;
    default: 
      return super.onOptionsItemSelected(item);
    }
    
    return super.onOptionsItemSelected(item);
  }
  
  /**
   * Opens internal screens of the Settings package by explicit component name: position 0 opens
   * RadioInfo, position 1 the testing settings screen. If a device lacks that component,
   * startActivity throws ActivityNotFoundException, and nothing here catches it.
   */
  private class SwitcherClickListener implements DialogInterface.OnClickListener
  {
    public void onClick(DialogInterface dialog, int which) {
      Intent netInfo = null;
      Intent lteIntent = null;
      switch (which)
      {
      case 0: 
        lteIntent = new Intent(Intent.ACTION_MAIN);
        lteIntent.setClassName("com.android.settings", "com.android.settings.RadioInfo");
        startActivity(lteIntent);
        
        break;
      case 1: 
        netInfo = new Intent(Intent.ACTION_MAIN);
        netInfo.setClassName("com.android.settings", "com.android.settings.Settings$TestingSettingsActivity");
        startActivity(netInfo);
      }
    }
  }
  
  /**
   * A field initializer, so it is set when the activity is constructed, before
   * onOptionsItemSelected reads it, even though it is declared after that method.
   */
  String[] switcher = { "SIM 1 (4G LTE Locked)", "DUAL SIM (4G LTE Locked)" };
  
  /**
   * These runnables capture only the outer activity, so the Pinger callbacks can hand toast work
   * to runOnUiThread.
   */
  private class ToastSuccessRunnable implements Runnable {
    public void run() { Toast.makeText(MainActivity.this, "Success", Toast.LENGTH_SHORT).show(); }
  }
  
  private class ToastFailureRunnable implements Runnable
  {
    public void run() {
      Toast.makeText(MainActivity.this, "Failure", Toast.LENGTH_SHORT).show();
    }
  }
  
  private class ToastFinishRunnable implements Runnable {
    public void run() {
      Toast.makeText(MainActivity.this, "Finish", Toast.LENGTH_SHORT).show();
    }
  }
  
  /**
   * Example: a press at 0 s shows the toast, and a press at 1.5 s leaves the screen; a press at
   * 2.5 s instead finds the flag cleared and shows the toast again.
   */
  public void onBackPressed()
  {
    if (doubleBackToExitPressedOnce) {
      super.onBackPressed();
    } else {
      doubleBackToExitPressedOnce = true;
      Toast.makeText(this, "Please press the home button to run the application", Toast.LENGTH_SHORT).show();
      
      // new Handler() binds to the calling thread's looper, here the UI thread, so the reset runs
      // on the same thread that reads the flag.
      new Handler().postDelayed(new ResetBackPressRunnable(), 2000L);
    }
  }
  
  private class ResetBackPressRunnable implements Runnable {
    public void run() {
      doubleBackToExitPressedOnce = false;
    }
  }
  
  /**
   * Same position-to-address mapping as NotifyPingClickListener, but its tasks build Pinger with
   * the no-argument constructor.
   */
  private class DnsPingClickListener implements DialogInterface.OnClickListener {
    public void onClick(DialogInterface dialog, int which) {
      PingGoogleDnsTask googleDnsPingTask = null;
      PingQuad9DnsTask quad9DnsPingTask = null;
      PingCloudflareDnsTask cloudflareDnsTask = null;
      PingOpenDnsTask openDnsPingTask = null;
      switch (which)
      {
      case 0: 
        googleDnsPingTask = new PingGoogleDnsTask();
        googleDnsPingTask.execute(new String[] { "8.8.8.8" });
        
        break;
      case 1: 
        quad9DnsPingTask = new PingQuad9DnsTask();
        quad9DnsPingTask.execute(new String[] { "9.9.9.9" });
        
        break;
      case 2: 
        cloudflareDnsTask = new PingCloudflareDnsTask();
        cloudflareDnsTask.execute(new String[] { "1.1.1.1" });
        
        break;
      case 3: 
        openDnsPingTask = new PingOpenDnsTask();
        openDnsPingTask.execute(new String[] { "208.67.222.222" });
      }
      
    }
    
    private class PingOpenDnsTask
      extends AsyncTask<String, Void, Boolean>
    {
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = new Boolean(false);
        try {
          // Unlike the tasks in NotifyPingClickListener, no activity is passed to Pinger here.
          Pinger mPinger = new Pinger();
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue())
        {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
    
    private class PingCloudflareDnsTask extends AsyncTask<String, Void, Boolean> {
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = new Boolean(false);
        try {
          Pinger mPinger = new Pinger();
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue()) {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
    
    private class PingQuad9DnsTask extends AsyncTask<String, Void, Boolean> {
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = new Boolean(false);
        try {
          Pinger mPinger = new Pinger();
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue())
        {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
    
    private class PingGoogleDnsTask extends AsyncTask<String, Void, Boolean>
    {
      protected Boolean doInBackground(String... params)
      {
        Boolean isValid = Boolean.valueOf(false);
        try {
          Pinger mPinger = new Pinger();
          
          for (int i = 0; i < params.length; i++) {
            isValid = Boolean.valueOf(mPinger.ping(params[i], 3));
            if (isValid.booleanValue())
            {
              break;
            }
          }
        }
        catch (InterruptedException e) {
          e.printStackTrace();
        }
        
        return isValid;
      }
      
      protected void onPostExecute(Boolean isValid)
      {
        if (isValid.booleanValue())
        {
          new VibratingToast(MainActivity.this.getApplicationContext(), "Connected", Toast.LENGTH_SHORT);
          MainActivity.this.imageView.startAnimation(MainActivity.this.slideUpAnimation);
          MainActivity.this.refresher.startAnimation(MainActivity.this.refresh);
          MainActivity.this.NewText.setText("Connected");
          MainActivity.this.showNotif();
          Chronometer simpleChronometer = (Chronometer)MainActivity.this.findViewById(R.id.simpleChronometer);
          simpleChronometer.start();
        } else {
          Toast.makeText(MainActivity.this.getApplicationContext(), "No Internet Connection", Toast.LENGTH_SHORT).show();
          MainActivity.this.NewText.setText("Not Connected");
        }
      }
    }
  }
}
