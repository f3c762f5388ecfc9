/*
 * Gets one image, either from the gallery picker or from TakePhotoActivity after a permission
 * request, and shows it; the upload button then posts the jsonValue extra to the uploadFileUrl
 * extra and keeps the server's JSON reply. onCreate wires the buttons, and readIntentExtras then
 * starts the source chosen by the type extra. Both sources return through onActivityResult with
 * request code 0, which may compress the image, shows it and sets uploadFile, the file the upload
 * button requires. sourceType decides how rechoose restarts, and resultCode lets onResume close
 * the screen after a cancel.
 */
package com.welvivel.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.welvivel.R;
import com.welvivel.network.DataServerRequest;
import com.welvivel.utils.CompressImage;
import com.welvivel.view.ZoomImageView;
import com.housingfund.visual.utils.PersimmionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class IdentifyActivity extends Activity implements PersimmionUtils.OnPersimmionListener {

    TextView progressText;
    ZoomImageView imageView;
    Button completeButton;
    Button rechooseButton;
    View cancelView;
    private File pickedFile;
    private File uploadFile;
    private String queueId;
    private String type;
    private String jsonValue;
    private JSONObject resultJson;
    private String uploadUrl;

    /**
     * Set from the isZip extra, which defaults to true; when true, every picked image is
     * compressed, and the flag is also forwarded to TakePhotoActivity.
     */
    private Boolean zipEnabled = false;

    // 资源类型
    public int sourceType = 0;   // 0 为从相册选择，1 为拍照

    private void pickFromAlbum() {
        sourceType = 0;
        try {
            String state = Environment.getExternalStorageState();

            // Without mounted external storage the activity closes at once instead of opening the
            // picker.
            if (state.equals(Environment.MEDIA_MOUNTED)) {
                /**
                 * 准备图片存放目录和文件
                 */
                String dir = Environment.getExternalStorageDirectory() + "/gjj_ads";
                File dirFile = new File(dir);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                File dirIdentifyFile = new File(dir, "/gjj_identify");

                if (!dirIdentifyFile.exists()) {
                    dirIdentifyFile.mkdirs();
                }

                File identifyImageFile = new File(dirIdentifyFile, "identify.jpeg");

                if (!identifyImageFile.exists()) {
                    identifyImageFile.createNewFile();
                }

                Intent intent = createPickIntent();
                startActivityForResult(intent, 0);

            } else {
                finish();
            }
        } catch (Exception e) {
            // Any failure while creating the folders or launching the picker is only logged, and
            // the activity stays open.
            Log.i("HandlerPicError", "处理图片出现错误");
        }
    }

    private void openCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            sourceType = 1;
            Intent intent = new Intent(this, TakePhotoActivity.class);
            intent.putExtra("isZip", zipEnabled);
            // Uses the same request code as the picker, so onActivityResult handles both sources
            // in one branch.
            startActivityForResult(intent, 0);
        } else
            finish();
    }

    public Intent createPickIntent() {

        Intent picIntent = new Intent(Intent.ACTION_PICK);
        picIntent.setType("image/*");

        return picIntent;
    }

    public void readIntentExtras() {
        Intent intent = getIntent();
        this.queueId = intent.getStringExtra("QueueId");// 接收传来的队列ID
        zipEnabled = intent.getBooleanExtra("isZip", true);   // 默认需要压缩
        this.type = intent.getStringExtra("type");
        this.jsonValue = intent.getStringExtra("jsonValue");
        this.uploadUrl = intent.getStringExtra("uploadFileUrl");

        // A type other than album or camera starts neither source.
        if (this.type.equals("album")) {
            pickFromAlbum();
        } else if (this.type.equals("camera")) {
            requestPermission();
        }

    }

    // 请求拍照权限
    public void requestPermission() {
        PersimmionUtils.requestPermissions(this);
    }

    // 点击回退，直接返回数据
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back returns code 110, with empty strings for a missing QueueId or result, but only
        // while resultCode is not RESULT_CANCELED. The key event still reaches super.
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK && resultCode != RESULT_CANCELED) {
            Intent intent = new Intent();
            String queueId = "";
            if (!TextUtils.isEmpty(this.queueId))
                queueId = this.queueId;
            intent.putExtra("QueueId", queueId);
            String result = "";
            if (this.resultJson != null)
                result = this.resultJson.toString();
            intent.putExtra("result", result);
            setResult(110, intent);
            finish();
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Starts at 1 and then takes the last picker or camera result code. After a cancel
     * (RESULT_CANCELED) onResume finishes the activity.
     */
    private int resultCode = 1;

    @Override
    protected void onActivityResult(int requestCode, int rec, Intent data) {
        if (requestCode == 0) {
            // With no data intent nothing is loaded; only the button label and resultCode change.
            if (data != null) {
                Uri uri = data.getData();
                // A missing URI or an unresolvable path returns before resultCode is updated, so
                // it keeps its previous value.
                if (uri == null) {
                    return;
                }
                String path = getRealPathFromUri(this, uri);
                if (path == null) {
                    return;
                }
                pickedFile = new File(path);
                String compressPath = path;
                // 1024 * 1024 * 10 is 10,485,760 bytes: a 12 MB file is compressed even when
                // zipEnabled is false, while a 2 MB file is compressed only when it is true.
                // Otherwise the original path is used as is.
                if (pickedFile.length() > 1024 * 1024 * 10 || zipEnabled) {
                    CompressImage compressImgUtil = new CompressImage(this);
                    compressPath = compressImgUtil.compress(path, "gjj_identify", "identifytopost.jpeg");
                }
                if (decodeBitmap(compressPath) != null) {
                    imageView.setImageBitmap(decodeBitmap(compressPath));
                }
                // A null or "false" result from compress stops here with resultCode recorded;
                // decodeBitmap has already returned null for a null path, and uploadFile keeps
                // whatever an earlier pick set.
                if (compressPath == null || compressPath.equals("false")) {
                    resultCode = rec;
                    return;
                }
                uploadFile = new File(compressPath);
            }
            // The label reflects which source produced this result and is set even when no data
            // came back.
            if (sourceType == 0) {
                rechooseButton.setText("重新选择");
            } else {
                rechooseButton.setText("重新拍照");
            }
        }
        resultCode = rec;

    }

    /**
     * Complete only closes the screen; unlike the back key, it sets no result here.
     */
    public void onCompleteClick(View view) {
        finish();
    }

    /**
     * 客户点击重新选择时
     *
     * @param view
     */
    public void onRechooseClick(View view) {
        // Gallery picks open the picker again directly; camera picks go back through the
        // permission request before openCamera.
        if (sourceType == 0) {
            pickFromAlbum();
        } else {
            requestPermission();
        }
    }

    // 权限回调
    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Grant results go to PersimmionUtils; onPermissionResult, the listener method this class
        // implements, is where the camera is then opened.
        PersimmionUtils.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    @Override
    public void onPermissionResult(int requestCode, String failedPermission) {
        // Any non-null failedPermission stops here. The camera opens only when it is null and
        // the code is the camera request's.
        if (failedPermission != null) {
            return;
        }
        if (requestCode == PersimmionUtils.REQUEST_CODE) {
            // 拍照授权成功，打开相机
            openCamera();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {

        // requestWindowFeature must run before any content is set, so it comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_identify_layout);

        cancelView = findViewById(R.id.upload_cancel);          // 提交取消
        imageView = findViewById(R.id.image_identify);   // 图像显示

        progressText = findViewById(R.id.showprogress_text);   // 进度文字

        completeButton = findViewById(R.id.complete);
        rechooseButton = findViewById(R.id.rechoose_btn);
        // Each listener only forwards to the matching public handler method.
        findViewById(R.id.upload_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadBtnClick(v);
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadCancelClick(v);
            }
        });

        completeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCompleteClick(v);
            }
        });

        rechooseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRechooseClick(v);
            }
        });

        // 设置参数
        readIntentExtras();
    }

    public static Bitmap decodeBitmap(String path) {
        // Returns null for a null or empty path, a missing file, or data that BitmapFactory cannot
        // decode; the stream is closed whenever it was opened.
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(path);
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    public void uploadImage(File file) {

        // Nothing is posted when jsonValue is empty. The server's answer is what back returns.
        if (!TextUtils.isEmpty(jsonValue)) {
            // The response callback only stores the parsed reply in resultJson; an unparseable
            // body is logged and resultJson keeps its previous value.
            DataServerRequest.postJson(uploadUrl, jsonValue, new DataServerRequest.OnResponseListener() {
                @Override
                public void onResponse(String body) {
                    try {
                        resultJson = new JSONObject(body);
                    } catch (JSONException e) {
                        Log.e("IdentifyActivity", "unreadable upload answer: " + body, e);
                    }
                }
            });
        }

    }

    /**
     * 根据Uri获取文件绝对路径
     *
     * @param context
     * @param imageUri
     */
    public static String getRealPathFromUri(Context context, Uri imageUri) {
        if (imageUri == null) {
            return null;
        }
        // A URI with no scheme or a file scheme yields its path directly; content URIs are
        // resolved through the MediaStore DATA column of the first row, and any other scheme
        // returns null.
        String scheme = imageUri.getScheme();
        String data = null;
        if (scheme == null)
            data = imageUri.getPath();
        else if (ContentResolver.SCHEME_FILE.equals(scheme)) {
            data = imageUri.getPath();
        } else if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            // A null cursor, an empty result or a missing DATA column all leave data null, which
            // onActivityResult treats as nothing picked.
            Cursor cursor = context.getContentResolver().query(imageUri, new String[]{MediaStore.Images.ImageColumns.DATA}, null, null, null);
            if (null != cursor) {
                if (cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                    if (index > -1) {
                        data = cursor.getString(index);
                    }
                }
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 客户点击提交时
     *
     * @param view
     */
    public void uploadBtnClick(View view) {
        progressText.setVisibility(View.VISIBLE);
        // The progress text shows on every click, but the upload runs only after onActivityResult
        // has set uploadFile.
        if (this.uploadFile != null) {
            uploadImage(uploadFile);
        }
    }

    /**
     * 客户点击取消时
     *
     * @param view
     */
    public void uploadCancelClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume when returning from the picker or camera, so a
        // RESULT_CANCELED recorded there closes the activity here.
        if (this.resultCode == RESULT_CANCELED)
            finish();
    }

}
