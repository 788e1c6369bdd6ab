/*
 * Collects a phone number and password, gathers this device's identifiers, validates them and
 * sends an activation request off the UI thread. A click runs loadUserDeviceData first, so that
 * validateForm can check the token and ids it stored in fields. Only then does a worker thread
 * call activate, which wraps everything in an EnableMobileDetailsEntity and waits on an
 * ActivationTask. The push registration id and advertising id come from Globals, where
 * MainActivity stores them. Each branch dismisses the progress dialog and reports through
 * DialogManager.
 */
package com.evriria.mpass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.evriria.mpass.managers.DialogManager;
import com.evriria.mpass.model.Errors;
import com.evriria.mpass.model.Globals;
import com.evriria.mpass.model.Validator;
import com.evriria.mpass.tasks.ActivationTask;

import sdk.core.lang.RespondCodes;
import sdk.core.services.user.EnableMobileDetailsEntity;
import sdk.core.services.user.EnableMobileResultEntity;

/**
 * The Class ActivationActivity.
 */
public class ActivationActivity extends AppCompatActivity {

	/** The progress dialog. */
	private ProgressDialog progressDialog;

	/** The edtxt mobile number. */
	private EditText edtxtMobileNumber = null;

	/** The edtxt password. */
	private EditText edtxtPassword = null;

	/** The activity a guard of activity instance */
	private final Handler handler = new Handler();
	/**
	 * Captured so that the anonymous Runnable below can pass this activity to DialogManager
	 * without qualifying this.
	 */
	private final Activity activity = this;

	/**
	 * Filled by loadUserDeviceData on every click and read by both validateForm and activate;
	 * strPhoneId stays null when there is no TelephonyManager or it reports a null or empty id.
	 */
	private String strAndroidDeviceToken, strPhoneId, strDeviceId;
	
	/*
	 * (non-Javadoc)
	 * 
	 * @see android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activation);

		init();

		// Replaced on every click by the dialog that ProgressDialog.show returns.
		progressDialog = new ProgressDialog(this);
	}

	/**
	 * On activate click.
	 * 
	 * @param v
	 *            the v
	 */
	public void onActivateClick(View v) {

		// The dialog is shown before validation, so a failed check has to dismiss it again, as the
		// error branch does.
		progressDialog = ProgressDialog.show(this, "",
				getString(R.string.dlgProcessing), true);
		// Must run before validateForm, because the token, phone id and device id it stores are
		// among the values being validated.
		loadUserDeviceData();

		final Errors error = validateForm();

		if (error.isError()) {
			progressDialog.dismiss();
			DialogManager.showThreadDialog(activity, this.handler, null,
					"Please provide required information:\n\n"
							+ error.toString(), false);
		} else {
			// activate blocks until its task returns a result, so it runs on its own thread; the
			// handler field goes along with each dialog call made from here.
			new Thread(new Runnable() {

				public void run() {

					final EnableMobileResultEntity enableResult = activate(
							edtxtMobileNumber.getText().toString(),
							edtxtPassword.getText().toString());

					// Null means activate caught an exception while waiting for the task.
					if (enableResult == null) {
						progressDialog.dismiss();
						DialogManager.showThreadDialog(activity, handler,
								"Activation", "Activation error",
								false);
					} else {
						if (enableResult.getCode() == RespondCodes.SUCCESS) {
							progressDialog.dismiss();
							DialogManager.showThreadSuccessDialog(activity,
									handler);
						} else {
							progressDialog.dismiss();
							// Any code other than SUCCESS is turned into a message by the SDK
							// client's handleRespondCode.
							DialogManager
									.showThreadDialog(
											activity,
											handler,
											"Activation",
											Globals.mSDKClient
													.handleRespondCode(enableResult
															.getCode()), false);
						}
					}
				}
			}).start();
		}
	}

	/**
	 * Inits the.
	 */
	private void init() {
		this.edtxtMobileNumber = findViewById(R.id.idTxtMobileNumberActivation);
		this.edtxtPassword = findViewById(R.id.idTxtPasswordActivation);
	}

	/**
	 * Loads the device token, phone id and device id used for activation.
	 */
	private void loadUserDeviceData() {
		// MainActivity's background registration sets this only when a non-empty token came back,
		// so it can still be null here, and validateForm then receives null for the Android GCM
		// Key check.
		strAndroidDeviceToken = Globals.mRegistrationID;
		System.out.println("STR ANDROID TOKEN: "+strAndroidDeviceToken);
		System.out.println("STR ANDROID TOKEN: "+strAndroidDeviceToken);
		System.out.println("STR ANDROID TOKEN: "+strAndroidDeviceToken);
		System.out.println("STR ANDROID TOKEN: "+strAndroidDeviceToken);
		System.out.println("STR ANDROID TOKEN: "+strAndroidDeviceToken);
		System.out.println("STR ANDROID TOKEN: "+strAndroidDeviceToken);
		// RETRIEVE PHONIE ID
		strPhoneId = null;
		TelephonyManager tm = (TelephonyManager) getApplicationContext()
				.getSystemService(Context.TELEPHONY_SERVICE);

		if (tm != null) {
			// getDeviceId is called twice; the first result is only used to reject a null or empty
			// id.
			if (!Validator.isStringNullOrEmpty(tm.getDeviceId())) {
				strPhoneId = tm.getDeviceId();
			}
		}

		// RETRIEVE DEVICE ID
		strDeviceId = Settings.Secure.getString(this.getContentResolver(),
				Settings.Secure.ANDROID_ID);
	}

	/**
	 * Activate.
	 * 
	 * @param phoneNumber
	 *            the phone number
	 * @param password
	 *            the password
	 * @return the enable mobile result entity
	 */
	private EnableMobileResultEntity activate(String phoneNumber,
			String password) {

		EnableMobileResultEntity enableMobileResultEntity = null;

		EnableMobileDetailsEntity enableMobileDetailsEntity = new EnableMobileDetailsEntity();
		enableMobileDetailsEntity.setAdvertisingId(Globals.mGAID);
		enableMobileDetailsEntity.setAndroidDeviceToken(strAndroidDeviceToken);
		enableMobileDetailsEntity.setPhoneId(strPhoneId);
		enableMobileDetailsEntity.setDeviceId(strDeviceId);
		enableMobileDetailsEntity.setPhoneNumber(phoneNumber);
		enableMobileDetailsEntity.setPassword(password);
		try {

			// get() waits for the task to finish; any exception it throws, such as an interruption
			// or a failure inside the task, is logged and turned into a null result.
			enableMobileResultEntity = new ActivationTask()
					.execute(enableMobileDetailsEntity).get();
		} catch (Exception ex) {
			Log.e("JD", ex.getClass().toString() + " message: "
					+ ex.getMessage());
			enableMobileResultEntity = null;
		}

		return enableMobileResultEntity;
	}

	/**
	 * Validate form.
	 * 
	 * @return the errors
	 */
	private Errors validateForm() {
		// Each Validator call adds its findings to this one Errors instance, and the caller checks
		// isError only after all five checks have run.
		Errors error = new Errors();
		/* Phone Number */
		Validator.validatePhoneNumber(edtxtMobileNumber.getText().toString(),
				error);
		/* Password */
		Validator.validatePassword(edtxtPassword.getText().toString(), error);
		/* Android Device Token */
		
		Validator.validateDeviceData(strAndroidDeviceToken,
				"Android GCM Key", error);
		/* Device ID */
		Validator.validateDeviceData(strDeviceId, "Device ID", error);
		/* Phone ID */
		Validator.validateDeviceData(strPhoneId, "Phone ID",
				error);

		return error;
	}
}
