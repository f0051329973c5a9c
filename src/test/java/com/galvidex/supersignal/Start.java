package com.galvidex.supersignal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, not a test: Robolectric does the host's part and launches an activity as Android
 * would (created, started, resumed, with the app's manifest and resources). It prints the texts
 * that the screen shows and writes a PNG of the window under target/. The activity is
 * com.galvidex.supersignal.MainActivity unless -Dactivity names another.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

	@Test
	public void start() throws Exception {
		Device.typical();
		Class<? extends Activity> type = Class.forName(System.getProperty("activity", MainActivity.class.getName()))
			.asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		View window = activity.getWindow().getDecorView();
		System.out.println("Screen of " + type.getName() + ":");
		printTexts(window);

		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target", type.getName() + ".png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Window written to " + png.getAbsolutePath());
	}

	private static void printTexts(View view) {
		if (view instanceof TextView && view.isShown()) {
			System.out.println("  " + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				printTexts(group.getChildAt(i));
			}
		}
	}
}
