/*
 * Runs a full-screen camera scanner for barcodes and QR codes and hands the decoded text back to
 * the activity that started it. onCreate and loadIntent copy the optional FFScanConfig extra into
 * fields. Each onResume builds a CameraManager and the views, then initCamera opens the camera
 * once a preview surface exists and camera permission is granted, and it also creates the
 * CaptureActivityHandler. handleDecode turns each Result into a MyScanResult and either finishes
 * with it under KEY_SCAN_RESULT or, in continuous mode, adds it to a list returned under
 * KEY_SCAN_RESULT_LIST when stop is pressed. onPause quits the handler and closes the camera.
 */
package com.dravanix.user.view.capture;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.isoftstone.mis.ffair.comp.qrcode.camera.CameraManager;
import com.isoftstone.mis.ffair.comp.qrcode.decoding.BeepManager;
import com.isoftstone.mis.ffair.comp.qrcode.decoding.FinishListener;
import com.isoftstone.mis.ffair.comp.qrcode.decoding.InactivityTimer;
import com.isoftstone.mis.ffair.comp.qrcode.layout.ViewfinderView;
import com.isoftstone.mis.ffair.comp.qrcode.ui.FFScanConfig;
import com.dravanix.user.R;
import com.dravanix.user.util.LogUtil;
import com.dravanix.user.util.StatusbarUtil;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

public final class MyCaptureActivity extends Activity implements SurfaceHolder.Callback {

    private static final String TAG = "MyCaptureActivity";
    public static boolean DEBUG;
    public static final String KEY_SCAN_CONFIG = "key_scan_config";
    public static final String KEY_SCAN_RESULT = "key_scan_result";
    public static final String KEY_SCAN_RESULT_LIST = "key_scan_result_list";

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> decodeHints;
    private String characterSet;

    private ImageView zxing_close;

    //自定义扩展属性
    private Button startBtn, continueBtn, stopBtn;
    private TextView resultView;
    private LinearLayout scanMoreLl;
    private FFScanConfig scanConfig;
    /**
     * Set back to BARCODE_TYPE_ALL even when a config is supplied, and exposed through
     * getAcceptScanType.
     */
    private int acceptScanType = MyScanResult.BARCODE_TYPE_ALL;//识别类型
    /**
     * -1 stands for a value the config did not give; all three are passed unchanged to the
     * CameraManager constructor.
     */
    private int scanAreaWidth = -1, scanAreaHeight = -1, scanAreaTop = -1;//扫描区域大小，宽、高、位置偏移
    private boolean isScanMore = false;//连续扫描
    /**
     * Cleared by loadIntent for touch-to-scan or continuous mode; the start and continue buttons
     * set it back to true, and isAutoScan exposes it.
     */
    private boolean autoScan = true;//自动扫描
    private boolean needSuccessBeepSound = true;//识别成功是否播放提示音
    private SurfaceView surfaceView;
    /**
     * Created on the first result in continuous mode. If stop is pressed before any scan it is
     * still null, and that null is what goes into the result extra.
     */
    private ArrayList<MyScanResult> scanResultList;

    public static void enableDebugLogging(boolean enabled) {
        DEBUG = enabled;
    }

    public boolean isAutoScan() {
        return autoScan;
    }

    public int getAcceptScanType() {
        return acceptScanType;
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return handler;
    }

    public CameraManager getCameraManager() {
        return cameraManager;
    }

    /**
     * OnCreate中初始化一些辅助类，如：InactivityTimer（休眠）、Beep（声音）
     */
    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        StatusbarUtil.getStatusbarUtil().setStatusbar(this);//设置状态栏
        // Read before setContentView so it can become the close button's top margin further down.
        int statusBarHeight = StatusbarUtil.getStatusbarUtil().getStatusBarHeight(this);
        Window window = getWindow();
        // Prevent from turning off the screen
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.ua_quickmark);

        // surfaceCreated sets this flag and surfaceDestroyed clears it. onResume and onPause read
        // it to decide whether to open the camera at once or wait for the surface callback.
        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);//生成屏幕管理器和声音效果管理器对象
        beepManager = new BeepManager(this);

        // Must run before onResume, because initView reads autoScan, isScanMore and scanConfig,
        // which are set here.
        loadIntent();

        //点击关闭
        zxing_close = findViewById(R.id.zxing_close);
        //关闭按钮的上边距设为状态栏高度
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) zxing_close.getLayoutParams();
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.dp_10), statusBarHeight, 0, 0);//(int left,int top,int right,int bottom)
        zxing_close.setLayoutParams(layoutParams);
        zxing_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set before finishing, so the caller receives Android's default
                // RESULT_CANCELED, the same as with the back key.
                finish();
            }
        });
    }


    private void loadIntent() {
        Intent intent = getIntent();
        // With no extras every default stays as declared: automatic start, a single scan, a
        // success beep, and -1 for each scan area value.
        if (intent.getExtras() != null) {
            Serializable obj = getIntent().getSerializableExtra(KEY_SCAN_CONFIG);
            if (obj != null && obj instanceof FFScanConfig) {
                scanConfig = (FFScanConfig) obj;

                acceptScanType = MyScanResult.BARCODE_TYPE_ALL;
                // Each nullable config field falls back to the field's own default when null; a
                // null areaWidth, for example, gives -1.
                scanAreaWidth = scanConfig.areaWidth == null ? -1 : scanConfig.areaWidth;
                scanAreaHeight = scanConfig.areaHeight == null ? -1 : scanConfig.areaHeight;
                scanAreaTop = scanConfig.areaTop == null ? -1 : scanConfig.areaTop;
                isScanMore = scanConfig.isScanMore == null ? false : scanConfig.isScanMore;
                needSuccessBeepSound = scanConfig.needSuccessBeepSound == null ? true : scanConfig.needSuccessBeepSound;
                // Touch-to-scan clears autoScan, and continuous mode clears it too. In continuous
                // mode initView hides the start button, so scanning there begins from the continue
                // button.
                if (scanConfig.isTouchBtnScan != null && scanConfig.isTouchBtnScan) {
                    //触碰按钮才开始扫描
                    autoScan = false;
                }
                if (isScanMore) {
                    autoScan = false;
                }

            }
        }
    }

    /**
     * 对相机初始化工作
     */
    @Override
    protected void onResume() {
        super.onResume();

        // A new CameraManager on every resume, because onPause closes the driver. One that the
        // permission result opened before this resume stays in use, with its handler.
        if (cameraManager == null || !cameraManager.isOpen()) {
            cameraManager = new CameraManager(getApplication(), scanAreaWidth, scanAreaHeight, scanAreaTop);
        }
        // Has to follow the CameraManager assignment, since initView hands cameraManager to the
        // viewfinder view.
        initView();
        if (!cameraManager.isOpen()) {
            handler = null;
        }

        surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();

        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still
            // exists. Therefore
            // surfaceCreated() won't be called, so init the camera here.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // On API 23 and later camera permission is checked at runtime. The answer comes
                // back through onRequestPermissionsResult, which opens the camera when permission
                // is granted and finishes the activity otherwise.
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyCaptureActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            PERMISSIONS_REQUEST_CAMERA);
                } else {
                    initCamera(surfaceHolder);
                }
            } else {
                // 初始化摄像头
                initCamera(surfaceHolder);
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the
            // camera.
            surfaceHolder.addCallback(this);
        }

        // 更新声音
        beepManager.updatePrefs();
        inactivityTimer.onResume();

        // decodeFormats and characterSet are reset here, and no code in this class assigns them or
        // decodeHints another value, so the handler always receives null for all three.
        decodeFormats = null;
        characterSet = null;
    }

    /**
     * The request code passed to requestPermissions and matched in onRequestPermissionsResult;
     * other codes go to the superclass.
     */
    private static final int PERMISSIONS_REQUEST_CAMERA = 1001;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

        if (requestCode == PERMISSIONS_REQUEST_CAMERA) {
            // An empty grantResults array, which Android returns when the request is interrupted,
            // counts as a denial here and finishes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SurfaceHolder surfaceHolder = surfaceView.getHolder();
                // surfaceView is assigned in onResume before the request is made, so it is set by
                // the time this result arrives.
                initCamera(surfaceHolder);
            } else {
                Toast.makeText(getApplicationContext(), "Permission Denied", Toast.LENGTH_SHORT)
                        .show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }


    }

    /**
     * Runs on every resume, so each listener is set again; setting a listener replaces the one
     * from the previous resume.
     */
    private void initView() {

        viewfinderView = findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);

        resultView = findViewById(R.id.tv_result);//自定义扫码成功后显示的扫码结果
        startBtn = findViewById(R.id.btn_start);//自定义开始扫描按钮
        scanMoreLl = findViewById(R.id.ll_scan_more);//连续扫码提示布局
        continueBtn = findViewById(R.id.btn_continue);//连续扫码(扫码继续)
        stopBtn = findViewById(R.id.btn_stop);//连续扫码(停止扫码)
        surfaceView = findViewById(R.id.preview_view);

        // scanConfig is non-null whenever autoScan is false here, because only loadIntent with a
        // config clears autoScan before this point.
        if (!autoScan) {
            if (!TextUtils.isEmpty(scanConfig.touchBtnText)) {
                startBtn.setText(scanConfig.touchBtnText);
            }
            startBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoScan = true;
                    v.setVisibility(View.GONE);
                }
            });
            /**
             * 按下按钮时文字变色
             */
            startBtn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_UP:
                            startBtn.setTextColor(Color.WHITE);
                            break;
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                            startBtn.setTextColor(Color.YELLOW);
                            break;
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // runs after the colour change.
                    return false;
                }
            });
            startBtn.setVisibility(View.VISIBLE);
        } else {
            startBtn.setVisibility(View.GONE);
        }
        if (isScanMore) {
            scanMoreLl.setVisibility(View.VISIBLE);
            // In continuous mode the start button stays hidden even when touch-to-scan is also
            // set.
            startBtn.setVisibility(View.GONE);
            continueBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    autoScan = true;
                    scanMoreLl.setVisibility(View.GONE);
                    // Passing null clears the frozen result image, so the live viewfinder is drawn
                    // again.
                    viewfinderView.drawResultBitmap(null);
                    inactivityTimer.onResume();
                    if (handler != null) {
                        // handler is null while the camera is closed, so in that case the restart
                        // message is skipped.
                        handler.sendEmptyMessage(R.id.restart_preview);
                    }
                }
            });
            stopBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent scanResultIntent = getIntent();
                    // The collected list goes back on the starting intent with RESULT_OK, so the
                    // caller's original extras come back as well.
                    scanResultIntent.putExtra(KEY_SCAN_RESULT_LIST, scanResultList);
                    setResult(RESULT_OK, scanResultIntent);
                    finish();
                }
            });
        } else {
            scanMoreLl.setVisibility(View.GONE);
        }
        setTextPosition(resultView);
        resetStatusView();
    }

    /**
     * Puts the result text just under a centred square, whose side is three quarters of the
     * smaller screen side clamped to 240..810 pixels. On 1080x1920, both quarters give 810 and
     * 1440, so the side is 810. centerTop is (1920 - 810) / 2 = 555, and the text's top padding is
     * 555 + 810 = 1365.
     */
    private void setTextPosition(TextView resultTextView) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

        int width = 3 * displayMetrics.widthPixels / 4;
        if (width < 240) {
            width = 240;
        } else if (width > 675 * 1.2f) {
            width = (int) (675 * 1.2f);
        }

        int height = 3 * displayMetrics.heightPixels / 4;
        if (height < 240) {
            height = 240;
        } else if (height > 675 * 1.2f) {
            height = (int) (675 * 1.2f);
        }

        // Taking the smaller of the two clamped sizes keeps the area square.
        width = Math.min(width, height);

        int centerTop = (displayMetrics.heightPixels - width) / 2;
        resultTextView.setWidth(displayMetrics.widthPixels);
        resultTextView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The view spans the full screen width, and this top padding alone moves its text to the
        // square's bottom edge.
        resultTextView.setPadding(0, centerTop + width, 0, 0);
    }

    @Override
    protected void onPause() {
        // The handler is quit and set to null before closeDriver closes the camera, so the next
        // initCamera creates a fresh handler.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        if (inactivityTimer != null) {
            inactivityTimer.onPause();
        }
        if (cameraManager != null) {
            cameraManager.closeDriver();
        }
        // Without a surface, the callback added in onResume is removed. With a surface, the
        // callback stays registered, so surfaceDestroyed can still clear hasSurface.
        if (!hasSurface) {
            SurfaceHolder surfaceHolder = surfaceView.getHolder();
            surfaceHolder.removeCallback(this);
        }
        super.onPause();
    }


    @Override
    protected void onDestroy() {
        // Runs only at destroy, since onPause merely pauses the timer and onResume restarts it.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back get default handling; back sets RESULT_CANCELED explicitly before
        // finishing.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        setResult(RESULT_CANCELED);
        finish();
        return true;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (holder == null) {
            // A null holder is only logged here; if permission is already granted, initCamera then
            // throws IllegalStateException for it.
            Log.e("FFCaptureActivity", "*** WARNING *** surfaceCreated() gave us a null surface!");
        }
        // The guard opens the camera at most once per surface, even if this callback repeats.
        if (!hasSurface) {
            hasSurface = true;


            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (ActivityCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MyCaptureActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            PERMISSIONS_REQUEST_CAMERA);
                } else {
                    initCamera(holder);
                }
            } else {
                // 初始化摄像头
                initCamera(holder);
            }
        }
    }


    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Clearing the flag makes the next onResume wait for surfaceCreated instead of opening the
        // camera on a surface that is gone.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * 有效扫描结果处理逻辑
     *
     * @param result result 对象
     * @param barcode 扫码结果 bitmap 对象
     * @param scaleFactor 缩放系数
     */
    public void handleDecode(Result result, Bitmap barcode, float scaleFactor) {
        // Records activity with the inactivity timer and freezes the decoded bitmap in the
        // viewfinder before the result is handled.
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);
        if (needSuccessBeepSound) {
            beepManager.playBeepSoundAndVibrate();
        }

        // The enum constant's name, such as "QR_CODE", is stored as format and mapped to a
        // category by getBarcodeType.
        String type = result.getBarcodeFormat().toString();
        String resultStr = result.getText();
        resultView.setVisibility(View.VISIBLE);

        MyScanResult scanResult = new MyScanResult();
        scanResult.type = getBarcodeType(type);
        scanResult.result = resultStr;
        scanResult.format = type;

        if (!isScanMore) {
            // The starting intent is reused as the result, so the caller's extras, including the
            // scan config, return together with the result.
            Intent scanResultIntent = getIntent();
            scanResultIntent.putExtra(KEY_SCAN_RESULT, scanResult);
            setResult(RESULT_OK, scanResultIntent);
            finish();
        } else {
            // In continuous mode the result is added to the list and the continue and stop buttons
            // are shown; the continue button's listener sends restart_preview to scan again.
            if (scanResultList == null) {
                scanResultList = new ArrayList<MyScanResult>();
            }
            scanResultList.add(scanResult);
            scanMoreLl.setVisibility(View.VISIBLE);
            continueBtn.setText(R.string.quickmark_continue);

        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        LogUtil.d("FFCaptureActivity", "initCamera");
        if (surfaceHolder == null) {
            throw new IllegalStateException("No SurfaceHolder provided");
        }
        // Returning early means a late surface callback and a permission result cannot both open
        // the camera.
        if (cameraManager.isOpen()) {
            LogUtil.d("FFCaptureActivity", "initCamera() while already open -- late SurfaceView callback?");
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            // The handler is created once per resume; onPause, and onResume while the camera is
            // closed, reset it to null.
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats,
                        decodeHints, characterSet, cameraManager);
            }
        } catch (IOException ioe) {
            LogUtil.d("FFCaptureActivity", ioe.getMessage());
            // An IOException or a RuntimeException from opening leads to the same dialog, and both
            // its OK button and cancelling use FinishListener.
            displayFrameworkBugMessageAndExit();
        } catch (RuntimeException e) {
            LogUtil.d("Unexpected error initializing camera", e.getMessage());
            displayFrameworkBugMessageAndExit();
        }
    }

    private void displayFrameworkBugMessageAndExit() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.quickmark_title));
        builder.setMessage(getString(R.string.msg_camera_framework_bug));
        builder.setPositiveButton(R.string.button_ok, new FinishListener(this));
        builder.setOnCancelListener(new FinishListener(this));
        builder.show();
    }

    /**
     * Hides the result text and shows the viewfinder; initView calls it on every resume.
     */
    private void resetStatusView() {
        resultView.setVisibility(View.GONE);
        viewfinderView.setVisibility(View.VISIBLE);
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /**
     * Maps a ZXing format name to a MyScanResult category. For example, "QR_CODE" gives 2,
     * "EAN_13" gives 1, "PDF_417" gives 0, and a valid format missing from the cases gives -1.
     */
    public static int getBarcodeType(String barcodeFormatStr) {
        int result;
        // valueOf throws IllegalArgumentException for a name that is not a BarcodeFormat constant.
        BarcodeFormat barcodeFormat = BarcodeFormat.valueOf(barcodeFormatStr);
        switch (barcodeFormat) {
            case CODABAR:
            case CODE_39:
            case CODE_93:
            case CODE_128:
            case EAN_8:
            case EAN_13:
            case ITF:
            case UPC_A:
            case UPC_E:
                result = MyScanResult.SCAN_RESULT_TYPE_BARCODE;
                break;
            case AZTEC:
            case DATA_MATRIX:
            case MAXICODE:
            case QR_CODE:
                result = MyScanResult.SCAN_RESULT_TYPE_QRCODE;
                break;
            case PDF_417:
            case RSS_14:
            case RSS_EXPANDED:
            case UPC_EAN_EXTENSION:
                result = MyScanResult.BARCODE_TYPE_OTHER;
                break;
            default:
                result = MyScanResult.BARCODE_TYPE_UNKNOW;
                break;
        }

        return result;
    }
}
