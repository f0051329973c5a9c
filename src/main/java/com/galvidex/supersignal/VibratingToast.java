/*
 * Vibrates the device for 300 ms, then shows a separate standard toast built from the given text
 * and duration; the constructed object itself is never shown.
 */
package com.galvidex.supersignal;

import android.content.Context;
import android.os.Vibrator;
import android.widget.Toast;

/**
 * Custom toast that vibrates phone aswell
 */
public class VibratingToast extends Toast {
	
	@SuppressWarnings("ResourceType")
	public VibratingToast(Context context, CharSequence text, int duration) {
		super(context);

		Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(300);

		Toast.makeText(context, text, duration).show();
	}

}
