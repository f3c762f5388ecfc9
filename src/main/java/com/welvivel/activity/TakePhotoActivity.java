package com.welvivel.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Asks the camera app for a photo into a new file in the app's external pictures directory and
 * returns that file's Uri as the result's data, or RESULT_CANCELED when no photo was taken.
 */
public class TakePhotoActivity extends Activity {

    private static final String KEY_FILE = "photo_file";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // the camera is already open
            photoFile = (File) savedInstanceState.getSerializable(KEY_FILE);
            return;
        }
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "identify_" + System.currentTimeMillis() + ".jpeg");
        // from Android 7 file: Uris may not leave the app
        Uri output = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".photos", photoFile)
                : Uri.fromFile(photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable(KEY_FILE, photoFile);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && photoFile.length() > 0) {
            // addressed to this app, so the file: Uri stays inside it
            setResult(RESULT_OK, new Intent().setData(Uri.fromFile(photoFile)).setPackage(getPackageName()));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}
