/*
 * Launches the app in Robolectric the way the launcher does and gives tests a device with cameras
 * and a working preview surface. launch fills ShadowCamera with one or two camera infos, resolves
 * and sets up the launcher activity, then calls showSurface, which plays the surface callbacks
 * that cameraView.holder registered. hideSurface plays surfaceDestroyed the same way; both work
 * only after launch, since cameraView.holder is set when a cameraView is built. The start test
 * prints the launched screen's view tree and the open camera's state.
 */
package ren.rin.camera0001;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSurfaceView;

// The start: `mvn -q test -Dtest=Start` starts camera0001 as the launcher does, on a device with a back
// and a front camera, and prints what its screen shows. The tests start the app through launch() too.
@RunWith(RobolectricTestRunner.class)
public class Start {

    // What a device does and Robolectric doesn't: it has a back camera 0 and a front camera 1, and its
    // screen creates the preview surface once the activity shows.
    static Activity launch() throws Exception {
        return launch(2);
    }

    // The same with only the first of those cameras, or both.
    static Activity launch(int cameras) throws Exception {
        // Clears cameras left by an earlier launch, so launch(1) really yields a single back
        // camera.
        ShadowCamera.clearCameraInfo();
        for (int id = 0; id < cameras; id++) {
            Camera.CameraInfo info = new Camera.CameraInfo();
            info.facing = id == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(id, info);
        }
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The launcher activity class is looked up from the manifest's launch intent rather than
        // named, so the test follows whatever the manifest declares.
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        showSurface();
        return activity;
    }

    static void showSurface() {
        // The cast holds under Robolectric, whose SurfaceView shadow hands out a
        // FakeSurfaceHolder.
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) cameraView.holder;
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceCreated(holder);
        }
        // Reports a 1080x1920 surface, which makes cameraView start the preview.
        holder.emitSurfaceChanged(0, 1080, 1920);
    }

    static void hideSurface() {
        ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) cameraView.holder;
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
            callback.surfaceDestroyed(holder);
        }
    }

    @Test
    public void start() throws Exception {
        Activity activity = launch();
        System.out.println("screen of " + activity.getClass().getName() + ":");
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content), "  ");
        System.out.println("camera " + ShadowCamera.getLastOpenedCameraId() + " open, previewing: "
                + shadowOf(cameraView.camera).isPreviewing() + ", turned "
                + shadowOf(cameraView.camera).getDisplayOrientation() + " degrees");
    }

    private static void print(View view, String indent) {
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText().toString().replace("\n", " ") + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + text + " " + view.getWidth() + "x" + view.getHeight()
                + " at " + view.getLeft() + "," + view.getTop());
        // A ZoomControls is printed as one line, without its two child buttons.
        if (view instanceof ViewGroup && !(view instanceof android.widget.ZoomControls)) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
