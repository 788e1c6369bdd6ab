package com.evriria.mpass.tasks;

import android.os.AsyncTask;

import com.evriria.mpass.model.Globals;

import sdk.core.services.user.EnableMobileDetailsEntity;
import sdk.core.services.user.EnableMobileResultEntity;

/**
 * The Class ActivationTask: enables this device for an account on the mPass server.
 */
public class ActivationTask extends AsyncTask<EnableMobileDetailsEntity, Void, EnableMobileResultEntity> {

    @Override
    protected EnableMobileResultEntity doInBackground(EnableMobileDetailsEntity... params) {
        // Runs off the UI thread. Only the first argument is sent, and a call with none throws.
        return Globals.mSDKClient.enableMobile(params[0]);
    }
}
