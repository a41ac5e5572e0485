package com.google.android.material.theme.a;

import androidx.appcompat.view.ContextThemeWrapper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.material.R;

public class a_2 {
	private static final int[] THEME_ATTRS = new int[] {
			android.R.attr.theme, R.attr.theme
	};
	private static final int[] MATERIAL_THEME_OVERLAY_ATTRS = new int[] {R.attr.materialThemeOverlay};

	/**
	 * Returns the android:theme id when set, else the second attribute's id; 0 when neither is
	 * set.
	 */
	private static int getThemeId(Context context, AttributeSet set) {
		TypedArray array = context.obtainStyledAttributes(set, THEME_ATTRS);
		int theme = array.getResourceId(0, 0);
		int materialTheme = array.getResourceId(1, 0);
		array.recycle();
		return theme != 0 ? theme : materialTheme;
	}

	private static int getMaterialThemeOverlayId(
			Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
		TypedArray array = context.obtainStyledAttributes(set, MATERIAL_THEME_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
		int overlay = array.getResourceId(0, 0);
		array.recycle();
		return overlay;
	}

	/**
	 * Wraps the context in a themed ContextThemeWrapper only when an overlay is found and differs from the one it
	 * already carries; otherwise returns the context unchanged.
	 */
	public static Context c(
			Context context, AttributeSet set, int defStyleAttr, int defStyleRes) {
		int overlay = getMaterialThemeOverlayId(context, set, defStyleAttr, defStyleRes);
		// skip wrapping when the context already carries this overlay
		boolean applyOverlay =
				!(context instanceof ContextThemeWrapper) || ((ContextThemeWrapper) context).getThemeResId() != overlay;
		if (overlay != 0 && applyOverlay) {
			Context wrapped = new ContextThemeWrapper(context, overlay);
			int theme = getThemeId(context, set);
			// The view's own theme is applied over the overlay with force true, so its values win.
			if (theme != 0) {
				wrapped.getTheme().applyStyle(theme, true);
			}
			return wrapped;
		}
		return context;
	}
}
