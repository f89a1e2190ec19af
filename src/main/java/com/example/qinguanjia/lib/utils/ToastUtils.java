/*
 * Shows short messages through one shared Toast that later calls reuse. show updates the text on
 * the main thread and restarts a timer on h that later cancels and clears the toast. showToast
 * builds a centered toast from item_toast_bg when none exists and then sets its text.
 */
package com.example.qinguanjia.lib.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.example.qinguanjia.R;

public class ToastUtils {
	private static TextView textView;
	private static Toast toast;

	public static void showShort(String message) {
		show(AppUtils.getContext(), message, Toast.LENGTH_SHORT);
	}

	public static void showLong(String message) {
		show(AppUtils.getContext(), message, Toast.LENGTH_LONG);
	}

	/**
	 * Created when the class initializes, so it uses the looper of the thread that first loads
	 * ToastUtils.
	 */
	private static Handler h = new Handler();
	private static Runnable run = new Runnable() {
		@Override
		public void run() {
			if (toast != null) {
				toast.cancel();
				toast=null;
			}
		}
	};

	public static void show(Context con, final String message, int duration) {
		// Duration is fixed when the toast is built; later calls reuse it with their own text but
		// keep the first call's length.
		if (toast == null) {
			toast = Toast.makeText(con, message, duration);
		}
		// Captured so the posted update still has a toast even if run has cleared the field in the
		// meantime.
		final Toast current = toast;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {

				current.setText(message);
				current.show();
			}
		});
		
		// The toast is cancelled and dropped 15 s after the last short call, or 30 s after the last
		// other one, so a later call builds a fresh one.
		h.removeCallbacks(run);
		h.postDelayed(run, duration == Toast.LENGTH_SHORT ? 15000
                : 30000);
	}

	public static void showToast(Context context, String str) {
		if (toast == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			View view = inflater.inflate(R.layout.item_toast_bg, null);
			textView = (TextView) view.findViewById(R.id.tv_toast_text);
			toast = new Toast(context);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.setDuration(Toast.LENGTH_SHORT);
			toast.setView(view);
		}
		textView.setText(str);

		toast.show();
	}
}
