package com.lordetec.eyecarehealth.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.lordetec.eyecarehealth.screen.PaddyInitActivity;
import com.lordetec.eyecarehealth.service.MyServiceWindow;
import com.lordetec.eyecarehealth.utils.CustomNotification;

/**
 * Each ENABLE broadcast flips the stored "MY_ENABLE" flag, then starts MyServiceWindow and shows
 * the notification bar.
 */
public class BroardCastEnableApp  extends BroadcastReceiver {
	// boolean flag to check whether or not app should be enable or disable .
	private boolean my_enable;
	private SharedPreferences preference;
	private SharedPreferences.Editor mEditor;


	@Override
	public void onReceive(Context context, Intent intent) {

		if ("com.lordetec.eyecarehealth.ENABLE".equals(intent.getAction())) {
				
		
		preference = context.getSharedPreferences("EYES_HEALTH", Context.MODE_PRIVATE);
		mEditor = preference.edit();
		// getToggledEnable returns the opposite of the stored value, so every broadcast toggles
		// it. A missing key reads as true, as on the settings screen, and is stored as false.
		mEditor.putBoolean("MY_ENABLE", getToggledEnable(preference, context));

		// Committed before the re-read and the service start, so both see the toggled value.
		mEditor.commit();

		my_enable = preference.getBoolean("MY_ENABLE", false);
		// button_onoff is static; the switch is only updated when it is non-null.
		if(PaddyInitActivity.button_onoff!=null)
			PaddyInitActivity.button_onoff.setChecked(my_enable);

		context.startService(new Intent(context, MyServiceWindow.class));
		CustomNotification.showNotificationBar(context);
		
		}

	}

	/**
	 * Returns the negation of "MY_ENABLE", with true as the default.
	 */
	private boolean getToggledEnable(SharedPreferences preference,
			Context mContext) {

		return !preference.getBoolean("MY_ENABLE", true);

	}

}
