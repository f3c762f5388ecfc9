/*
 * Tests the ID photo screen against a LoanServer started on a free port for each test instance and
 * stopped after each test. start() builds the screen from an intent holding its source type, zip
 * flag, JSON body, queue id and an upload url on that server. Tests then play picker, camera and
 * permission results back into the activity and check the shown image, the compressed copy, the
 * uploaded body and the result handed back on back. post() talks to the server's API directly to
 * log in and get a token for the upload body.
 */
package com.welvivel.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.*;
import android.widget.ImageView;

import com.welvivel.R;

import loanserver.LoanServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

import java.io.*;
import java.net.*;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class IdentifyActivityTest {

    private final android.app.Application app = RuntimeEnvironment.getApplication();
    /**
     * Port 0 lets the system choose a free port; server.host() then names it.
     */
    private final LoanServer server = LoanServer.start(0);

    @After
    public void stopServer() {
        server.stop();
    }

    private ActivityController<IdentifyActivity> start(String type, boolean zip, String json) {
        // External storage is marked mounted before launch, since the compressed copy is read from
        // the external files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Intent intent = new Intent(app, IdentifyActivity.class).putExtra("type", type).putExtra("isZip", zip)
                .putExtra("jsonValue", json).putExtra("QueueId", "q7")
                .putExtra("uploadFileUrl", "http://" + server.host() + "/api/uploadIdPhoto");
        return Robolectric.buildActivity(IdentifyActivity.class, intent).setup();
    }

    private static File writeImage(File file, int width, int height) throws IOException {
        try (OutputStream out = new FileOutputStream(file)) {
            // A blank bitmap of the given size; PNG at quality 100 keeps those dimensions for
            // later bounds checks.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private String post(String api, String json) throws IOException {
        URLConnection c = new URL("http://" + server.host() + "/api/" + api).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(json.getBytes());
        // Reading the input stream sends the request and returns the reply body.
        return new String(c.getInputStream().readAllBytes());
    }

    private static boolean shown(Activity activity) {
        // A drawable on the image view is how the tests tell a photo is shown.
        return ((ImageView) activity.findViewById(R.id.image_identify)).getDrawable() != null;
    }

    @Test
    public void albumPhotoIsCompressedShownAndUploadPostsJson() throws Exception {
        String phone = "{\"phone\":\"6281234567891\"";  // a logged-in user's token names the upload
        post("verifyCode", phone + "}");
        // Requests a code, then logs in with the code the server last issued to that number, to
        // obtain a token.
        String login = post("login", phone + ",\"valid_code\":\"" + server.lastCode("6281234567891") + "\"}");
        String json = new JSONObject().put("token", new JSONObject(login).getString("token")).toString();
        // The album type starts a pick for a result as soon as the screen opens.
        IdentifyActivity activity = start("album", true, json).get();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // a picked item that names no file leaves the screen waiting for another
        activity.onActivityResult(0, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/9")));
        // A content Uri with no file behind it must not show a photo.
        assertFalse(shown(activity));

        // A 2000 x 1000 source; the compressed copy is expected 1280 pixels wide.
        File photo = writeImage(new File(app.getCacheDir(), "id.png"), 2000, 1000);
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        File compressed = new File(app.getExternalFilesDir(null), "gjj_identify/identifytopost.jpeg");
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // inJustDecodeBounds reads only the size without decoding pixels.
        BitmapFactory.decodeFile(compressed.getPath(), bounds);
        assertEquals(1280, bounds.outWidth);
        assertTrue(shown(activity));

        activity.findViewById(R.id.upload_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.showprogress_text).getVisibility());
        // The upload runs off the main thread, so the server is polled for up to 5 seconds, 50
        // times 100 ms.
        for (int i = 0; i < 50 && server.uploads().isEmpty(); i++) {
            Thread.sleep(100);
        }
        // The uploaded body must be exactly the JSON passed in the intent.
        assertEquals(Collections.singletonList(json), server.uploads());
        // back returns the server's answer to the upload
        for (int i = 0; i < 50 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(100);
        }
        shadowOf(Looper.getMainLooper()).idle();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("{\"uploaded\":true}", shadowOf(activity).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void cameraOpensAfterPermissionAndShowsThePhoto() throws Exception {
        IdentifyActivity activity = start("camera", false, null).get();
        ShadowActivity shadow = shadowOf(activity);
        // The camera type asks for the camera permission first, with request code 8738.
        assertEquals(8738, shadow.getNextStartedActivityForResult().requestCode);
        String[] camera = {Manifest.permission.CAMERA};
        // A denial starts nothing.
        activity.onRequestPermissionsResult(8738, camera, new int[]{-1});  // denied
        assertNull(shadow.getNextStartedActivityForResult());

        // The grant is set on the app as well as reported to the screen, so later checks find the
        // permission held.
        shadowOf(app).grantPermissions(camera);
        activity.onRequestPermissionsResult(8738, camera, new int[]{0});  // granted
        Intent take = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TakePhotoActivity.class.getName(), take.getComponent().getClassName());
        TakePhotoActivity photo = Robolectric.buildActivity(TakePhotoActivity.class, take).setup().get();
        Intent capture = shadowOf(photo).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // the camera app saves its picture to the file the shared Uri names
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.ixratec.betax.photos", output.getAuthority());
        // The test writes the picture itself into the external Pictures directory under the Uri's
        // last path segment.
        writeImage(new File(app.getExternalFilesDir(Environment.DIRECTORY_PICTURES), output.getLastPathSegment()), 40, 30);
        // The camera result carries no intent; the written file is the photo, and the photo screen
        // finishes.
        shadowOf(photo).receiveResult(capture, Activity.RESULT_OK, null);
        assertTrue(photo.isFinishing());
        // The photo screen's result is relayed to the identify screen, which then shows the
        // picture.
        shadow.receiveResult(take, shadowOf(photo).getResultCode(), shadowOf(photo).getResultIntent());
        assertTrue(shown(activity));

        // choosing again asks no more: the permission is held
        activity.findViewById(R.id.rechoose_btn).performClick();
        assertEquals(take.getComponent(), shadow.getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void backReturnsQueueIdAndCancelledPickerFinishes() {
        IdentifyActivity activity = start("album", true, null).get();
        // Back before any upload returns code 110, the queue id and an empty result.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals(110, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("q7", result.getStringExtra("QueueId"));
        assertEquals("", result.getStringExtra("result"));

        ActivityController<IdentifyActivity> controller = start("album", true, null);
        ShadowActivity shadow = shadowOf(controller.get());
        // Cancelling the picker, then a pause and resume, must finish the screen.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        controller.pause().resume();
        assertTrue(controller.get().isFinishing());
    }
}
