package com.galvidex.supersignal;

import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.DetailedState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.InetAddress;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

/**
 * What the device reports to the app, set on Robolectric's shadows before an activity starts.
 * Robolectric's own networks have no type names, which a device always gives.
 */
final class Device {

	static final String WIFI_IP = "10.0.2.15";
	static final String OPERATOR = "Android";

	private Device() {
	}

	/** Wi-Fi connected and active, mobile data off, an LTE SIM. */
	static void typical() throws Exception {
		NetworkInfo wifi = network(ConnectivityManager.TYPE_WIFI, "WIFI", true);
		report(wifi, wifi, network(ConnectivityManager.TYPE_MOBILE, "MOBILE", false));
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByName(WIFI_IP));
		shadowOf(service(WifiManager.class)).setConnectionInfo(wifiInfo);
		shadowOf(service(TelephonyManager.class)).setSimOperatorName(OPERATOR);
		shadowOf(service(TelephonyManager.class)).setNetworkType(TelephonyManager.NETWORK_TYPE_LTE);
	}

	static NetworkInfo network(int type, String typeName, boolean connected) {
		NetworkInfo network = ShadowNetworkInfo.newInstance(
			connected ? DetailedState.CONNECTED : DetailedState.DISCONNECTED, type, 0, true, connected);
		ReflectionHelpers.setField(network, "mTypeName", typeName);
		return network;
	}

	/** The active network, or null for none, and all the networks that the device has. */
	static void report(NetworkInfo active, NetworkInfo... networks) {
		ShadowConnectivityManager connectivity = shadowOf(service(ConnectivityManager.class));
		connectivity.clearAllNetworks();
		connectivity.setActiveNetworkInfo(active);
		for (NetworkInfo network : networks) {
			connectivity.setNetworkInfo(network.getType(), network);
		}
	}

	static <T> T service(Class<T> type) {
		return RuntimeEnvironment.getApplication().getSystemService(type);
	}
}
