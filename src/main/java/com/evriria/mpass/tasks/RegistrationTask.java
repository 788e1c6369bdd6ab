package com.evriria.mpass.tasks;

import android.os.AsyncTask;

import com.evriria.mpass.model.Globals;

import sdk.core.services.user.RegisterResultEntity;
import sdk.core.services.user.UserDetailsEntity;

/**
 * The Class RegistrationTask: registers a new account on the mPass server.
 */
public class RegistrationTask extends AsyncTask<UserDetailsEntity, Void, RegisterResultEntity> {

    @Override
    protected RegisterResultEntity doInBackground(UserDetailsEntity... params) {
        // Runs off the UI thread. Only the first argument is sent, and a call with none throws.
        return Globals.mSDKClient.register(params[0]);
    }
}
