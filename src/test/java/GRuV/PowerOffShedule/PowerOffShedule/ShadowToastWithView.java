/*
 * Replaces Toast.makeText under Robolectric so that text toasts carry the system's transient
 * notification layout, with the text in its message field, and tests can read that text from the
 * toast's view. The resource-id overload ends in the CharSequence one.
 */
package GRuV.PowerOffShedule.PowerOffShedule;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Gives a text toast the view that the framework gives it on a device below target SDK 30. */
@Implements(Toast.class)
public class ShadowToastWithView extends ShadowToast {
	@Implementation
	protected static Toast makeText(Context context, CharSequence text, int duration) {
		// The base shadow builds the toast; only the view is added here.
		Toast toast = ShadowToast.makeText(context, text, duration);
		int layout = Resources.getSystem().getIdentifier("transient_notification", "layout", "android");
		View v = LayoutInflater.from(context).inflate(layout, null);
		((TextView) v.findViewById(android.R.id.message)).setText(text);
		toast.setView(v);
		return toast;
	}

	@Implementation
	protected static Toast makeText(Context context, int resId, int duration) {
		// Resolves the resource to text first, so that resource-id toasts get the same view.
		return makeText(context, context.getResources().getString(resId), duration);
	}
}
