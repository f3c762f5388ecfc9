/*
 * Runs one version check each time the service is started: the request runs on an io thread and
 * the answer is handled on the main thread, where the server's code is compared with the installed
 * versionCode from PackageManager.
 */
package com.ixratec.betax.model.update;

import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.IBinder;

import com.ixratec.betax.bean.VersionBean;
import com.ixratec.betax.common.http.JSONNetData;
import com.ixratec.betax.common.http.NetWorkManager;
import com.ixratec.betax.common.utils.IntentTool;
import com.framelib.util.LogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Asks the server for the newest app version; when it is newer than this one, opens its download
 * link. Stops itself once answered.
 */
public class UpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // subscribeOn puts the network call on an io thread; observeOn moves onNext, onCompleted
        // and onError to the main thread, where the URL is opened and stopSelf is called.
        NetWorkManager.getInstance().getApiService().checkVersion(JSONNetData.create(null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<VersionBean>() {
                    @Override
                    public void onNext(VersionBean version) {
                        // A null answer or an equal or older code does nothing. For example,
                        // server code 12 against installed 11 opens the link, and 11 against 11
                        // does not.
                        if (version != null && version.getVersionCode() > installedVersionCode()) {
                            IntentTool.openUrl(UpdateService.this, version.getUrl());
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // stopSelf with no start id stops the service even if a later start is
                        // still waiting on its own check.
                        stopSelf();
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.debug("version check failed: " + e.getMessage());
                        stopSelf();
                    }
                });
        // START_NOT_STICKY: if the process is killed during a check, the system does not restart
        // the service, so no check runs until the next start.
        return START_NOT_STICKY;
    }

    private int installedVersionCode() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // When the package can't be found, the installed code counts as 0, so any positive
            // server code is taken as newer.
            return 0;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
