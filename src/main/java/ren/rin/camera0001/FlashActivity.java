/*
 * Shows a full-screen, title-less white view after a camera switch and closes itself shortly
 * afterwards, uncovering the screen that started it.
 */
package ren.rin.camera0001;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

//カメラ切替の後の白い画面 少しして自分で閉じる
public class FlashActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View white = new View(this);
        white.setBackgroundColor(Color.WHITE);
        setContentView(white);

        // The Runnable is posted to the main looper, so finish() runs 300 ms after onCreate and
        // the white view disappears.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300);
    }
}
