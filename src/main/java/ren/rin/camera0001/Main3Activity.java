package ren.rin.camera0001;

import android.app.Activity;

//onChange() が開く画面
public class Main3Activity extends Activity {
}
