package GRuV.PowerOffShedule.PowerOffShedule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

/** What the tests share: the app's settings, the main screen as a user reaches it, and the screens it opens. */
class Screens {

	static SharedPreferences prefs() {
		// The tests read and write the app's own settings file by this name.
		return RuntimeEnvironment.getApplication().getSharedPreferences("SettingsPowOfShedShedule", Context.MODE_PRIVATE);
	}

	/** The main screen as launched after the first time. */
	static MainActivity launchMain() {
		// A nonzero firstUse makes the main screen start as after its first launch.
		prefs().edit().putLong("firstUse", 1).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Builds the screen that the given one started last, which must be of the given class. */
	static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		// The started intent is passed on, so the new screen gets its extras.
		return Robolectric.buildActivity(type, intent).setup();
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A picker's button: row 0 is + and row 2 is -, in the given column. */
	static View button(ViewGroup picker, int column, int row) {
		return ((ViewGroup) picker.getChildAt(column)).getChildAt(row);
	}

	/** Runs what is due on the main thread until the condition holds, for up to 15 s. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// 300 rounds × 50 ms = 15 s at most.
		for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Runs the tasks posted to the main thread, such as the countdown's updates.
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(condition.getAsBoolean());
	}
}
