/*
 * Implements GoogleApiClient's connection-failure callback and an activity-result handler taking a
 * UserDetailPresenter; both bodies are empty, so either call has no effect.
 */
package com.ixratec.betax.model.login;

import android.content.Intent;

import com.ixratec.betax.model.userinfo.UserDetailPresenter;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

public class LoginLogic implements GoogleApiClient.OnConnectionFailedListener {

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {

    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data, UserDetailPresenter presenter) {

    }
}
