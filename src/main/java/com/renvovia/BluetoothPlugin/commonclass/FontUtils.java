package com.renvovia.BluetoothPlugin.commonclass;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.Hashtable;

/**
 * Loads the app's asset fonts once and gives every TextView that a screen inflates the default
 * font.
 */
public class FontUtils {

	private static final String DEFAULT_FONT = "fonts/helvetica_neue.otf";
	private static final Hashtable<String, Typeface> fonts = new Hashtable<String, Typeface>();

	public static String getDefaultFont() {
		return DEFAULT_FONT;
	}

	public static Typeface getFonts(Context context, String name) {
		Typeface typeface = fonts.get(name);
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), name);
			fonts.put(name, typeface);
		}
		return typeface;
	}

	/**
	 * Must run before super.onCreate, so the factory is set before anything is inflated with
	 * the activity's LayoutInflater.
	 */
	public static void loadLayoutInflaterForFont(final Activity activity) {
		final LayoutInflater inflater = activity.getLayoutInflater();
		inflater.setFactory2(new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				return onCreateView(name, context, attrs);
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				View view;
				try {
					view = inflater.createView(name, name.indexOf('.') == -1 ? "android.widget." : null, attrs);
				} catch (Exception e) {
					// Not a widget class (android.view.View, a fragment...): the inflater makes it
					return null;
				}
				if (view instanceof TextView) {
					((TextView) view).setTypeface(getFonts(activity, DEFAULT_FONT));
				}
				return view;
			}
		});
	}
}
