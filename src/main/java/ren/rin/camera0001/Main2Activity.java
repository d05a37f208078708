/*
 * Shows the last saved picture full screen, decoding the file that cameraView.Path_twitter points
 * to.
 */
package ren.rin.camera0001;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

//プレビュー 最後に撮った写真を全画面で表示
public class Main2Activity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ImageView image = new ImageView(this);
        // Path_twitter stays null until a picture has been saved, so before that the screen is an
        // empty ImageView.
        if (cameraView.Path_twitter != null) {
            image.setImageBitmap(BitmapFactory.decodeFile(cameraView.Path_twitter.getPath()));
        }
        setContentView(image);
    }
}
