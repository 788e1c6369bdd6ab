/*
 * Registers a new user and, only if that succeeds, activates the same phone number and password on
 * this device. A click validates the form and copies the field values, then a worker thread calls
 * register, which builds a UserDetailsEntity with the device's Wi-Fi MAC and waits on a
 * RegistrationTask. After that the worker calls activate, which gathers device ids and waits on an
 * ActivationTask. The push registration id and advertising id come from Globals, which
 * MainActivity fills. Each outcome dismisses the progress dialog and reports through
 * DialogManager.
 */
package com.evriria.mpass;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.evriria.mpass.managers.DialogManager;
import com.evriria.mpass.model.Errors;
import com.evriria.mpass.model.Globals;
import com.evriria.mpass.model.Validator;
import com.evriria.mpass.tasks.ActivationTask;
import com.evriria.mpass.tasks.RegistrationTask;

import java.sql.Timestamp;

import sdk.core.lang.RespondCodes;
import sdk.core.services.user.EnableMobileDetailsEntity;
import sdk.core.services.user.EnableMobileResultEntity;
import sdk.core.services.user.RegisterResultEntity;
import sdk.core.services.user.UserDetailsEntity;

/**
 * The Class RegistrationActivity.
 */
public class RegistrationActivity extends AppCompatActivity {

  /**
   * The progress dialog.
   */
  private ProgressDialog progressDialog;

  /**
   * The spn mobile number ext.
   */
  private Spinner spnMobileNumberExt = null;

  /**
   * The edtxt mobile number.
   */
  private EditText edtxtMobileNumber = null;

  /**
   * The edtxt password.
   */
  private EditText edtxtPassword = null;

  /**
   * The edtxt email.
   */
  private EditText edtxtEmail = null;

  /**
   * The edtxt full name.
   */
  private EditText edtxtFullName = null;

  /**
   * The spn age range.
   */
  private Spinner spnAgeRange = null;

  /**
   * The spn gender.
   */
  private Spinner spnGender = null;

  /**
   * The spn secret question.
   */
  private Spinner spnSecretQuestion = null;

  /**
   * The edtxt secret answer.
   */
  private EditText edtxtSecretAnswer = null;

  /**
   * The activity a guard of activity instance
   */
  private final Handler handler = new Handler();
  /**
   * Captured so that the worker Runnable can pass this activity to DialogManager.
   */
  private final Activity activity = this;

  /*
   * (non-Javadoc)
   *
   * @see android.support.v7.app.AppCompatActivity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_registration);

    // Init layout
    init();

    // Init Spinners
    setAgeRangeSpinner();
    // init must have found both spinners before their adapters are set here; validateForm later
    // reads their selected items.
    setGenderSpinner();
  }

  /*
   * (non-Javadoc)
   *
   * @see android.support.v4.app.FragmentActivity#onDestroy()
   */
  @Override
  protected void onDestroy() {
    super.onDestroy();

    // Drops the view references after the activity is destroyed, so these fields no longer hold on
    // to its layout.
    spnMobileNumberExt = null;
    edtxtMobileNumber = null;
    edtxtPassword = null;
    edtxtEmail = null;
    edtxtFullName = null;
    spnAgeRange = null;
    spnGender = null;
  }

  /**
   * On register and activate click.
   *
   * @param v the v
   */
  public void onRegisterAndActivateClick(View v) {

    // Shown before validation, so the error branch must dismiss it.
    progressDialog = ProgressDialog.show(this, "",
        getString(R.string.dlgProcessing), true);

    final Errors error = validateForm();

    if (error.isError()) {
      progressDialog.dismiss();
      DialogManager.showThreadDialog(activity, this.handler, null,
          "Please provide required information:\n\n" + error.toString(),
          false);
    } else {
      // The values are copied on the UI thread before the worker starts, so the worker only uses
      // these strings and never reads the views.
      final String mobileNumber = edtxtMobileNumber.getText().toString();
      final String password = edtxtPassword.getText().toString();
      final String email = edtxtEmail.getText().toString();
      final String ageRange = spnAgeRange.getSelectedItem().toString();
      final String gender = spnGender.getSelectedItem().toString();

      new Thread(new Runnable() {
        public void run() {
          // register returns null both when the MAC cannot be read and when the task fails; both
          // cases end in the same Registration error dialog.
          final RegisterResultEntity registerResult = register(
              mobileNumber,
              password, email, "", ageRange, gender, "",
              "");

          if (registerResult == null) {
            progressDialog.dismiss();
            DialogManager.showThreadDialog(activity, handler,
                "Registration",
                "Registration error", false);
          } else {

            // Activation runs only after a SUCCESS code, on the same worker thread, and reuses the
            // number and password that were just registered; any other code is turned into a
            // message by handleRespondCode.
            if (registerResult.getCode().equals(RespondCodes.SUCCESS)) {

              EnableMobileResultEntity enableResult = activate(
                  mobileNumber,
                  password);
              if (enableResult == null) {
                progressDialog.dismiss();
                DialogManager.showThreadDialog(activity, handler,
                    "Activation",
                    "Activation error", false);
              } else {
                // Even on success the message comes from handleRespondCode, and the dialog call
                // passes true where the failure paths pass false.
                if (enableResult.getCode() == RespondCodes.SUCCESS) {
                  progressDialog.dismiss();
                  DialogManager.showThreadDialog(
                      activity,
                      handler,
                      "Activation",
                      Globals.mSDKClient
                          .handleRespondCode(enableResult
                              .getCode()), true);
                } else {
                  progressDialog.dismiss();
                  DialogManager.showThreadDialog(
                      activity,
                      handler,
                      "Activation",
                      Globals.mSDKClient
                          .handleRespondCode(enableResult
                              .getCode()), false);
                }
              }

            } else {
              progressDialog.dismiss();
              DialogManager.showThreadDialog(activity,
                  handler,
                  "Registration",
                  Globals.mSDKClient
                      .handleRespondCode(registerResult
                          .getCode()), false);
            }
          }
        }
      }).start();
    }
  }

  /**
   * Register.
   *
   * @param phoneNumber       the phone number
   * @param password          the password
   * @param email             the email
   * @param fullName          the full name
   * @param ageRange          the age range
   * @param gender            the gender
   * @param secretQuestion    the secret question
   * @param securityAnswer the secret answer
   * @return the register result entity, or null if the MAC address can't be read or the request fails
   */
  private RegisterResultEntity register(String phoneNumber, String password,
                                        String email, String fullName, String ageRange, String gender,
                                        String secretQuestion, String securityAnswer) {

    // Stays null unless the task returns a result; the early return in the MAC block also hands
    // back this null.
    RegisterResultEntity registerResultEntity = null;
    String mac;

    try {

      WifiManager wimanager = (WifiManager) this
          .getSystemService(Context.WIFI_SERVICE);

      // Any failure here, such as a missing Wi-Fi service, missing connection info or a null MAC,
      // throws and ends registration before a request is built.
      mac = wimanager.getConnectionInfo().getMacAddress().toString();
    } catch (Exception e) {
      return registerResultEntity;
    }

    UserDetailsEntity userDetailsEntity = new UserDetailsEntity();

    // Apart from the phone number, password, email, age range, gender and MAC, the entity gets
    // fixed values: phone extension 44, country code GB, realm 4, device type Android, and set
    // texts for the name, question and answer.
    userDetailsEntity.setPhoneNumberExt("44");
    userDetailsEntity.setPhoneNumber(phoneNumber);
    userDetailsEntity.setPassword(password);
    userDetailsEntity.setEmail(email);
    userDetailsEntity.setFullName("AFA USER");
    userDetailsEntity.setAgeRange(ageRange);
    userDetailsEntity.setGender(gender);
    userDetailsEntity.setSecretQuestion("Question");
    userDetailsEntity.setSecurityAnswer("Anwser");
    userDetailsEntity.setCountryCode("GB");
    userDetailsEntity.setMac(mac);
    userDetailsEntity.setDeviceType("Android");
    userDetailsEntity.setRealmId(4);
    // The registration time is the device clock at the moment the request is built, as a
    // java.sql.Timestamp.
    userDetailsEntity.setRegistrationTime(new Timestamp(System
        .currentTimeMillis()));
    userDetailsEntity.setApplicationName("AFA");
    userDetailsEntity.setMiscData("");
    userDetailsEntity
        .setSystemInfo("");
    userDetailsEntity.setNetworkName("BPM");

    try {

      // get() blocks this worker thread until the task finishes; any exception it throws is
      // logged, and the method then returns null.
      registerResultEntity = new RegistrationTask()
          .execute(userDetailsEntity).get();
    } catch (Exception ex) {
      Log.e("JD", ex.getClass().toString() + " message: "
          + ex.getMessage());
      registerResultEntity = null;
    }

    return registerResultEntity;
  }

  /**
   * Activate.
   *
   * @param phoneNumber the phone number
   * @param password    the password
   * @return the enable mobile result entity
   */
  private EnableMobileResultEntity activate(String phoneNumber,
                                            String password) {

    EnableMobileResultEntity enableMobileResultEntity = null;

    String strAndroidDeviceToken, strPhoneId, strDeviceId;

    // Unlike ActivationActivity, activate gathers the device data itself into locals; the
    // registration id can still be null if MainActivity's token fetch has not stored one yet.
    strAndroidDeviceToken = Globals.mRegistrationID;

    // RETRIEVE PHONIE ID
    strPhoneId = null;
    TelephonyManager tm = (TelephonyManager) getApplicationContext()
        .getSystemService(Context.TELEPHONY_SERVICE);

    if (tm != null) {
      // The phone id stays null when there is no TelephonyManager or its id is null or empty.
      if (!Validator.isStringNullOrEmpty(tm.getDeviceId())) {
        strPhoneId = tm.getDeviceId();
      }
    }

    // RETRIEVE DEVICE ID
    strDeviceId = Settings.Secure.getString(this.getContentResolver(),
        Settings.Secure.ANDROID_ID);

    EnableMobileDetailsEntity enableMobileDetailsEntity = new EnableMobileDetailsEntity();
    enableMobileDetailsEntity.setAdvertisingId(Globals.mGAID);
    enableMobileDetailsEntity.setAndroidDeviceToken(strAndroidDeviceToken);
    enableMobileDetailsEntity.setPhoneId(strPhoneId);
    enableMobileDetailsEntity.setDeviceId(strDeviceId);
    enableMobileDetailsEntity.setPhoneNumber(phoneNumber);
    enableMobileDetailsEntity.setPassword(password);
    try {

      // Same blocking pattern as register: a thrown exception becomes a null result, which the
      // caller reports as an Activation error.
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
   * Inits the.
   */
  private void init() {
    // TELEPHONE
    this.edtxtMobileNumber = findViewById(R.id.idTxtMobileNumber);
    // PASSWORD
    this.edtxtPassword = findViewById(R.id.idTxtPassword);
    // EMAIL
    this.edtxtEmail = findViewById(R.id.idTxtEmail);
    // AGE RANGE
    this.spnAgeRange = findViewById(R.id.idSpinnerAgeRange);
    // GENDER
    this.spnGender = findViewById(R.id.idSpinnerGender);
  }

  /**
   * Sets the age range spinner.
   */
  private void setAgeRangeSpinner() {
    // Entries come from the agerange_array resource, and the same blue_spinner layout is used for
    // both the closed view and the drop-down.
    ArrayAdapter<CharSequence> spnAgeRangeAdapter = ArrayAdapter
        .createFromResource(this, R.array.agerange_array,
            R.layout.blue_spinner);
    spnAgeRangeAdapter.setDropDownViewResource(R.layout.blue_spinner);
    spnAgeRange.setAdapter(spnAgeRangeAdapter);
  }

  /**
   * Sets the gender spinner.
   */
  private void setGenderSpinner() {
    // Same setup as the age range spinner, filled from gender_array.
    ArrayAdapter<CharSequence> spnGenderAdapter = ArrayAdapter
        .createFromResource(this, R.array.gender_array,
            R.layout.blue_spinner);
    spnGenderAdapter.setDropDownViewResource(R.layout.blue_spinner);
    spnGender.setAdapter(spnGenderAdapter);
  }

  /**
   * Validate form.
   *
   * @return the errors
   */
  private Errors validateForm() {
    // All five checks write into one Errors, and the caller decides with isError once they have
    // all run. Both spinners need at least one entry, because getSelectedItem returns null when
    // nothing is selected and toString is called on its result.
    Errors error = new Errors();

    /* Phone Number */
    Validator.validatePhoneNumber(edtxtMobileNumber.getText().toString(),
        error);
    /* Password */
    Validator.validatePassword(edtxtPassword.getText().toString(), error);
    /* Email */
    Validator.validateEmail(edtxtEmail.getText().toString(), error);
    /* Age Range */
    Validator.validateAgeRange(spnAgeRange.getSelectedItem().toString(),error);
    /* Gender */
    Validator.validateGender(spnGender.getSelectedItem().toString(), error);

    return error;
  }
}
