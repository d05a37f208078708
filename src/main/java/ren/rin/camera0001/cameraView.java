/*
 * Runs the camera preview on a SurfaceView and saves pictures into the app's external Pictures
 * folder. The surface callbacks open, start and release the Camera kept in a static field, so the
 * static helpers oneone, twotwo and timer can shoot without an instance; they need the surface to
 * exist and camera to be non-null. Each shot goes through the jpeg callback, which saves the file,
 * records it in Path_twitter, restarts the preview and shoots again while shots is above zero.
 */
package ren.rin.camera0001;

import android.content.Context;
import android.hardware.Camera;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Environment;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class cameraView extends SurfaceView implements SurfaceHolder.Callback {

//宣言//
    static Camera camera;
    static SurfaceHolder holder;
    static Uri Path_twitter;
    static CountDownTimer cdt10, cdt20, cdt30;

    // 写真の保存先と、残りの撮影枚数
    static File dir;
    /**
     * Counts the shots still to take in the current burst; jpeg decrements it after each saved
     * picture.
     */
    static int shots = 0;
//----------------------------------------//

    public cameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        holder = getHolder();
        holder.addCallback(this);
        dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        cdt10 = new timer(10000);
        cdt20 = new timer(20000);
        cdt30 = new timer(30000);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // switchCamera() と同じく、開いたカメラを90度回して表示先を渡す
        camera = Camera.open(camera0001.defaultCameraId);
        camera.setDisplayOrientation(90);
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            // If the display cannot be attached, camera is left null so surfaceChanged and
            // surfaceDestroyed skip it.
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null) {
            camera.startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    //写真1枚
    static class oneone {
        static void oneshot() {
            shots = 1;
            camera.takePicture(null, null, jpeg);
        }
    }

    //写真2枚連続
    static class twotwo {
        static void twoshot() {
            shots = 2;
            camera.takePicture(null, null, jpeg);
        }
    }

    // JPEGをファイルに保存し、プレビューを再開する。残りがあれば次を撮る
    static Camera.PictureCallback jpeg = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera cam) {
            try {
                File file = File.createTempFile("camera0001_", ".jpg", dir);
                FileOutputStream out = new FileOutputStream(file);
                out.write(data);
                out.close();
                Path_twitter = Uri.fromFile(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
            // takePicture stops the preview, so it is restarted here before any further shot.
            cam.startPreview();
            // With shots = 2 the first callback leaves 1 and shoots again, and the second leaves 0
            // and stops.
            if (--shots > 0) {
                cam.takePicture(null, null, jpeg);
            }
        }
    };

    //タイマー撮影 残り秒数を表示し、終わったら1枚撮る
    static class timer extends CountDownTimer {
        timer(long millis) {
            // Ticks every 1000 ms, so onTick shows whole seconds left: 10000 ms shows 10, then 9
            // and so on.
            super(millis, 1000);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            camera0001.timerText.setText(String.valueOf(millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
            camera0001.timerText.setText("");
            oneone.oneshot();
        }
    }
}
