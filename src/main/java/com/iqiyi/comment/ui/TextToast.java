/*
 * Wraps an Android Toast whose view is either the toast_txt layout, with the message placed in
 * toast_textView, or a caller-given layout. The static makeText factories build it from text or a
 * string resource. One factory raises the toast above the bottom edge by a third of the screen
 * height. A null context in the text constructor leaves the wrapped toast null, and show, cancel
 * and setGravity then do nothing.
 */
package com.iqiyi.comment.ui;

import android.content.Context;
import android.support.annotation.Keep;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.iqiyi.comment.R;
import com.iqiyi.libraries.utils.ScreenUtils;

import org.teldetix.newslib.ToastUtil;

@Keep
public class TextToast {

	Toast mToast;

	View	v;

	TextToast(Context context, CharSequence text, int duration) {
		if (null == context) {
			return;
		}
		Context appContext = context.getApplicationContext();
		// The view is inflated from the application context, while the Toast itself is created
		// with the context that was passed in.
		v = LayoutInflater.from(appContext).inflate(R.layout.toast_txt, null);
		TextView tv = (TextView) v.findViewById(R.id.toast_textView);
		tv.setText(text);
		mToast = new Toast(context);
		ToastUtil.fixToast(mToast);
		mToast.setDuration(duration);
		mToast.setView(v);
	}

	TextToast(Context context, int layoutId) {
		Context appContext = context.getApplicationContext();
		v = LayoutInflater.from(appContext).inflate(layoutId, null);
		mToast = new Toast(context);
		ToastUtil.fixToast(mToast);
		mToast.setView(v);
	}

	public static TextToast makeText(Context context, int resId, int duration) {
		String s = context.getResources().getString(resId);
		return new TextToast(context.getApplicationContext(), s, duration);
	}

	public static TextToast makeText(Context context, CharSequence text, int duration) {
		return new TextToast(context, text, duration);
	}

	/**
	 * Returns null for a null context instead of building a toast.
	 */
	public static TextToast makeText1_3rdBottom(Context context, int resId, int duration) {
		if (null == context) {
			return null;
		}
		String s = context.getResources().getString(resId);
		TextToast textToast = new TextToast(context.getApplicationContext(), s, duration);
		int screenHeight = ScreenUtils.getScreenHeight();
		// The offset is measured from the bottom edge and uses integer division, so a screen
		// height of 1920 gives 640 and 1000 gives 333.
		textToast.mToast.setGravity(Gravity.BOTTOM, 0, screenHeight / 3);
		return textToast;
	}

	public void cancel() {
		if (null != mToast) {
			mToast.cancel();
		}
	}

	public void setGravity(int gravity, int xOffset, int yOffset) {
		if (null != mToast) {
			mToast.setGravity(gravity, xOffset, yOffset);
		}
	}

	public void show() {
		if (null != mToast) {
			mToast.show();
		}
	}
}
