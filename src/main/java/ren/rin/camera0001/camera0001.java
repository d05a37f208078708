/*
 * Builds a full-screen camera screen in code. A cameraView fills a FrameLayout, and three
 * LinearLayouts are laid over it: the shutter row with an ad banner, the zoom and timer display,
 * and the LED and camera-switch buttons. Listeners read cameraView's static members at click time,
 * such as camera, holder and the shot and countdown objects, so there is no per-instance camera
 * here. Camera count and the chosen id sit in static fields that switchCamera flips between 0 and
 * 1. Other screens are opened by explicit class name, and the back key hands
 * cameraView.Path_twitter back to the caller as the result.
 */
package ren.rin.camera0001;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ZoomControls;

import java.io.IOException;

import net.nend.android.NendAdView;

/**
 * Keeps the views built in onCreate as fields so the listeners and helper methods can reach them
 * after setup.
 */
public class camera0001 extends Activity {

//宣言//
    ImageView btn_camera;
    ImageView btn_photo;

    LinearLayout layout,layout1,layout2,layout3;
    Button btn1;
    Button btn2;
    Button btn3;
    Button btn4;
    static TextView timerText;
    ZoomControls zom1;
    Activity activity;
    NendAdView nendAdView;
    Toast toast1;

    /**
     * Static, so these values outlive one instance of the activity. onCreate resets
     * numberOfCameras on each creation and may rewrite defaultCameraId, and switchCamera flips
     * defaultCameraId.
     */
    static int numberOfCameras=0;
    static int defaultCameraId=0;
    static int cameraCurrentlyLocked=0;

    FrameLayout f;

    Intent intent;
    /**
     * Seconds picked in the timer dialog: 10, 20 or 30. The dialog's positive button reads it and
     * sets it back to 0 after starting a countdown.
     */
    int timeTime;
//----------------------------------------//

    //onCreate//
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        //　ActionBar 非表示
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        //　全画面表示にして ステータスバー 非表示
        Window window = getWindow();
        // Both window settings come before the first setContentView, since a window feature cannot
        // be requested once content is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        numberOfCameras = Camera.getNumberOfCameras();
        // 前側か後ろ側を識別する。
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        // Scans every camera and keeps the last back-facing id. For example, ids 0 back, 1 front
        // and 2 back leave 2. With no back camera, the earlier static value stays.
        for (int i = 0; i < numberOfCameras; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                defaultCameraId = i;
            }
        }

        //レイアウトのインスタンス化//
        layout = new LinearLayout(this);
        layout1 = new LinearLayout(this);
        layout2 = new LinearLayout(this);
        layout3 = new LinearLayout(this);

        f = new FrameLayout(this);
        // The camera view is added first, so the control layouts added later are drawn on top of
        // it in this FrameLayout.
        f.addView(new cameraView(this,null));

        setContentView(f);
        //---------------------------------//

        //ボタンのインスタンス化//
        btn1 = new Button(this);
        // The LED mode is held only in this text. btn1's listener compares against the exact
        // strings "LED\noff", "LED\nauto" and "LED\ntorch", so any new label must match them.
        btn1.setText("LED" + "\n" + "off");
        btn1.setBackgroundResource(R.drawable.led);
        btn1.setRotation(0);

        btn2 = new Button(this);
        btn2.setText("back" + "\n" + "front");
        btn2.setBackgroundResource(R.drawable.refresh);
        btn2.setRotation(0);

        btn3 = new Button(this);
        btn3.setText("tim" + "\n" + "er");
        btn3.setBackgroundResource(R.drawable.timer);
        btn3.setRotation(0);

        btn4 = new Button(this);
        btn4.setText("pre" + "\n" + "view");
        btn4.setBackgroundResource(R.drawable.page);
        btn4.setRotation(0);

        btn_camera = new ImageView(this);
        // Decodes the resource and scales it to a fixed 200 by 200 bitmap. The ImageView itself is
        // sized to y1 by y1 further down.
        Bitmap bitmap001 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_camera), 200, 200, true);
        btn_camera.setImageBitmap(bitmap001);

        btn_photo = new ImageView(this);
        bitmap001 = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.btn_photo), 200, 200, true);
        btn_photo.setImageBitmap(bitmap001);

        zom1 = new ZoomControls(this);

        //タイマーの数字表示
        timerText = new TextView(this);
        timerText.setBackgroundColor(Color.WHITE);
        timerText.setTextColor(Color.BLACK);
        timerText.setTextSize(30);
        //---------------------------------//

        //広告のインスタンス化//
        nendAdView = new NendAdView(this, 0, "YOUR_NEND_API_KEY");
        nendAdView.loadAd();
        //---------------------------------//

        //画面サイズ取得
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // Side of each shutter-row square, set to a fifth of the screen width. A 1080 px wide
        // screen gives 216 px, so the four squares take 864 px of the row.
        int y1 = size.x/5;

        //広告のレイアウト設定
        layout.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM); // 配置
        layout.setOrientation(LinearLayout.VERTICAL); // 方向


        //シャッターボタン群と広告の配置
        layout.addView(layout1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout.addView(nendAdView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //シャッターボタン群のレイアウト設定
        layout1.setGravity(Gravity.RIGHT|Gravity.BOTTOM); // 配置
        layout1.setOrientation(LinearLayout.HORIZONTAL); // 方向

        //シャッター、タイマー、プレビューボタンの配置
        layout1.addView(btn_camera, new LinearLayout.LayoutParams(y1,y1));
        layout1.addView(btn_photo, new LinearLayout.LayoutParams(y1,y1));
        layout1.addView(btn3, new LinearLayout.LayoutParams(y1,y1));
        layout1.addView(btn4, new LinearLayout.LayoutParams(y1,y1));

        //---------------------------------//

        //ズームとタイマー表示のレイアウト
        layout2.setGravity(Gravity.RIGHT|Gravity.TOP); // 配置
        layout2.setOrientation(LinearLayout.VERTICAL); // 方向

        //ズームとタイマー表示の配置
        layout2.addView(zom1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout2.addView(timerText, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //ライトとカメラ切替ボタンのレイアウト
        layout3.setGravity(Gravity.LEFT|Gravity.TOP); // 配置
        layout3.setOrientation(LinearLayout.HORIZONTAL); // 方向

        //ライトとカメラ切替ボタンの配置
        layout3.addView(btn1, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        layout3.addView(btn2, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        //レイアウトカメラビューへ設定
        f.addView(layout);
        f.addView(layout2);
        f.addView(layout3);

        setContentView(f);

        //-------------------------------------//

        //イベントリスナー//
        //ズームイン
        zom1.setOnZoomInClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps the zoom index up by one. At getMaxZoom the value is left unchanged, but
                // the parameters are still written back.
                Camera.Parameters prm = cameraView.camera.getParameters();
                int nowZoom = prm.getZoom();
                if (nowZoom < prm.getMaxZoom()) {
                    prm.setZoom(nowZoom + 1);
                }
                cameraView.camera.setParameters(prm);
            }
        });

        //ズームアウト
        zom1.setOnZoomOutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Camera.Parameters prm = cameraView.camera.getParameters();
                int nowZoom = prm.getZoom();
                // Zoom index 0 is the lower bound, so stepping out stops there.
                if (nowZoom > 0) {
                    prm.setZoom(nowZoom - 1);
                }
                cameraView.camera.setParameters(prm);
            }
        });

        btn3.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                onTimerClick();
            }
        });
        btn4.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClassName("ren.rin.camera0001","ren.rin.camera0001.Main2Activity");
                startActivity(intent);
            }
        });

        btn2.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

                // The camera is reopened before Flash starts FlashActivity. FlashActivity is still
                // started when switchCamera returns early on a single-camera device.
                switchCamera();
                Flash();
            }
        });

        btn1.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Camera.Parameters params;
                CharSequence led;
                led = btn1.getText();

                // Cycles off, then auto, then torch, then back to off. Each step writes the new
                // flash mode, calls startPreview and relabels the button so the next tap takes the
                // next branch. Text matching none of the three leaves everything unchanged.
                if (led.equals("LED" + "\n" + "off")) {
                    params = cameraView.camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_AUTO);
                    cameraView.camera.setParameters(params);
                    cameraView.camera.startPreview();
                    btn1.setText("LED" + "\n" + "auto");
                } else if (led.equals("LED" + "\n" + "auto")) {
                    params = cameraView.camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    cameraView.camera.setParameters(params);
                    cameraView.camera.startPreview();
                    btn1.setText("LED" + "\n" + "torch");
                } else if (led.equals("LED" + "\n" + "torch")) {
                    params = cameraView.camera.getParameters();
                    params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    cameraView.camera.setParameters(params);
                    cameraView.camera.startPreview();
                    btn1.setText("LED" + "\n" + "off");

                }
            }
        });

        btn_camera.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On press the button shrinks to 80% around its centre over 250 ms. Since
                // fill-after is off, it returns to full size afterwards. The shot itself waits for
                // the release.
                if(event.getAction()== MotionEvent.ACTION_DOWN){

                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, btn_camera.getWidth()/2, btn_camera.getHeight()/2);
                    scaleAnimation.setDuration(250);
                    scaleAnimation.setFillAfter(false);
                    btn_camera.setAnimation(scaleAnimation);
                    btn_camera.startAnimation(scaleAnimation);

                }
                if(event.getAction()== MotionEvent.ACTION_UP){
                    cameraView.twotwo.twoshot();
                }
                // Returning true consumes ACTION_DOWN, which keeps the later ACTION_UP coming to
                // this listener so the shot can fire.
                return true;
            }
        });

        btn_photo.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction()== MotionEvent.ACTION_DOWN){

                    ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, btn_photo.getWidth()/2, btn_photo.getHeight()/2);
                    scaleAnimation.setDuration(250);
                    scaleAnimation.setFillAfter(false);
                    btn_photo.setAnimation(scaleAnimation);
                    btn_photo.startAnimation(scaleAnimation);

                }
                // Uses the same press animation as btn_camera, but the release calls
                // cameraView.oneone.oneshot instead of twotwo.twoshot.
                if(event.getAction()== MotionEvent.ACTION_UP){
                    cameraView.oneone.oneshot();
                }
                return true;
            }
        });

    }

    //カメラ戻し
    public void reload() {

        // Restarts this activity from its own launch intent with transitions suppressed. onCreate
        // then runs again, rebuilds the views and rescans the cameras.
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
    }


    //タイマー
    private void onTimerClick(){

        final CharSequence[] items = {"10秒", "20秒", "30秒"};

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Timer Shot");

        builder.setSingleChoiceItems(items, -1, new DialogInterface.OnClickListener() {
            // 項目を選択したときの動作
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // items holds the very literals compared here, so these identity tests match.
                // Choosing an item only records the seconds and shows a toast; no countdown starts
                // yet.
                if(items[item] == "10秒"){
                    timeTime = 10;
                } else if(items[item] == "20秒") {
                    timeTime = 20;
                }else if(items[item] == "30秒") {
                    timeTime = 30;
                }
                Toast.makeText(getApplicationContext(), items[item], Toast.LENGTH_SHORT).show();
            }
        });

        builder.setPositiveButton("Timer撮影", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int whichButton) {
                // Starts the countdown matching the chosen seconds and clears timeTime. When
                // timeTime is 0, as before any choice, no branch runs and nothing starts.
                if(timeTime == 10){
                    cameraView.cdt10.start();
                    timeTime = 0;
                } else if(timeTime == 20){
                    cameraView.cdt20.start();
                    timeTime = 0;
                } else if(timeTime == 30){
                    cameraView.cdt30.start();
                    timeTime = 0;
                }
            }
        });
        builder.show();
    }

    /**
     * Opens Main3Activity by explicit package and class name, and always returns false.
     */
    public boolean onChange(){

        Intent intent = new Intent();
        intent.setClassName("ren.rin.camera0001","ren.rin.camera0001.Main3Activity");
        startActivity(intent);
        return false;
    }

    /**
     * Opens FlashActivity by explicit class name. btn2 calls it straight after switchCamera.
     */
    public void Flash(){

        Intent intent = new Intent();
        intent.setClassName("ren.rin.camera0001","ren.rin.camera0001.FlashActivity");
        startActivity(intent);
    }

    public void switchCamera() {

        // Releases the current camera before opening the other one, since an open Camera must be
        // released before another can be opened. The id only flips between 0 and 1, and a single
        // camera is kept as it is, since there is no camera 1 to open.
        if (numberOfCameras < 2) {
            return;
        }
        cameraView.camera.stopPreview();
        cameraView.camera.release();
        if (defaultCameraId==0){
            defaultCameraId=1;
        }else{
            defaultCameraId=0;
        }
        cameraView.camera = Camera.open(defaultCameraId);
        // Applied again on each reopen because the rotation is a setting of the Camera object just
        // opened, not of the view.
        cameraView.camera.setDisplayOrientation(90);
        try {
            cameraView.camera.setPreviewDisplay(cameraView.holder);
        } catch (IOException e) {
            // On failure the new camera is released and cleared, and the null check below then
            // skips startPreview.
            if (cameraView.camera != null) {
                cameraView.camera.release();
                cameraView.camera = null;
            }
        }
        if (cameraView.camera != null) {
            cameraView.camera.startPreview();
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event){

        // Only a key press (ACTION_DOWN) of the back key is handled here. Key releases and every
        // other key fall through to the default dispatch.
        switch (event.getAction()) {
            case KeyEvent.ACTION_DOWN:
                switch (event.getKeyCode()) {
                    //戻るボタン
                    case KeyEvent.KEYCODE_BACK:

                        // Reuses the launching intent as the result, carrying
                        // cameraView.Path_twitter as its data. Returning true stops the default
                        // back handling, since finish already closes the screen.
                        Intent intent = this.getIntent();
                        intent.setData(cameraView.Path_twitter);

                        setResult(RESULT_OK,intent);
                        finish();
                        return true;

                }
        }
        return super.dispatchKeyEvent(event);
    }

}
