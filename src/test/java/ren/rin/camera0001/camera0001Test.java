/*
 * Checks each visible feature of camera0001 from a fresh Start.launch: camera choice, zoom, LED
 * mode, camera flip, shutter and photo buttons, timer, preview, back key, onChange and reload.
 * Pictures are counted in the app's external Pictures folder, and cameraView's static fields are
 * read directly, since the camera and the last picture's URI live there. Timers and delayed
 * finishes are driven by advancing the main looper's clock.
 */
package ren.rin.camera0001;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

// One test for each thing camera0001 does, each from the app's start as the launcher gives it.
@RunWith(RobolectricTestRunner.class)
public class camera0001Test {

    private static File[] pictures(Activity activity) {
        return activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles();
    }

    /**
     * Dispatches a down and an up event instead of performClick, for buttons that react to the
     * touch stream.
     */
    private static void tap(View view) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /**
     * Asserts that the given camera id was the last opened and is previewing, turned 90 degrees as
     * cameraView sets it.
     */
    private static void assertPreviewing(int id) {
        assertEquals(id, ShadowCamera.getLastOpenedCameraId());
        assertTrue(shadowOf(cameraView.camera).isPreviewing());
        assertEquals(90, shadowOf(cameraView.camera).getDisplayOrientation());
    }

    @Test
    public void launchPreviewsTheBackCamera() throws Exception {
        // Starting from 1 shows that launching resets the choice to the back camera 0.
        camera0001.defaultCameraId = 1;
        camera0001 activity = (camera0001) Start.launch();
        assertEquals(0, camera0001.defaultCameraId);
        assertPreviewing(0);
        // The ad banner must sit directly in the activity's layout.
        assertEquals(activity.layout, activity.nendAdView.getParent());
    }

    @Test
    public void zoomStepsStayBetweenZeroAndMax() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        Camera.Parameters params = cameraView.camera.getParameters();
        // A maximum zoom of 2 lets the test reach both ends in a few clicks.
        params.set("max-zoom", 2);
        params.setZoom(0);
        cameraView.camera.setParameters(params);
        // In zom1, child 1 zooms in and child 0 zooms out.
        View zoomIn = activity.zom1.getChildAt(1);
        View zoomOut = activity.zom1.getChildAt(0);

        zoomIn.performClick();
        assertEquals(1, cameraView.camera.getParameters().getZoom());
        // From 1, two more clicks reach 2 and stop there; three zoom-outs from 2 likewise stop at
        // 0.
        zoomIn.performClick();
        zoomIn.performClick();
        assertEquals(2, cameraView.camera.getParameters().getZoom());
        zoomOut.performClick();
        zoomOut.performClick();
        zoomOut.performClick();
        assertEquals(0, cameraView.camera.getParameters().getZoom());
    }

    @Test
    public void ledCyclesAutoTorchOff() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        String[] labels = {"auto", "torch", "off"};
        String[] modes = {Camera.Parameters.FLASH_MODE_AUTO, Camera.Parameters.FLASH_MODE_TORCH, Camera.Parameters.FLASH_MODE_OFF};
        // Each click moves to the next mode, starting from auto, and the label shows it below LED.
        for (int i = 0; i < 3; i++) {
            activity.btn1.performClick();
            assertEquals("LED\n" + labels[i], activity.btn1.getText().toString());
            assertEquals(modes[i], cameraView.camera.getParameters().getFlashMode());
        }
    }

    @Test
    public void backFrontFlipsTheCameraAndFlashes() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        activity.btn2.performClick();
        assertEquals(1, camera0001.defaultCameraId);
        assertPreviewing(1);

        // The white flash covers the camera screen, then closes by itself and the surface comes back.
        Intent flash = shadowOf(activity).getNextStartedActivity();
        assertEquals(FlashActivity.class.getName(), flash.getComponent().getClassName());
        Start.hideSurface();
        Activity white = Robolectric.buildActivity(FlashActivity.class, flash).setup().get();
        assertFalse(white.isFinishing());
        // One second is past FlashActivity's 300 ms delay, so it has finished.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(white.isFinishing());
        Start.showSurface();
        assertPreviewing(1);

        activity.btn2.performClick();
        assertEquals(0, camera0001.defaultCameraId);
        assertPreviewing(0);

        // A device with a single camera keeps it open and previewing.
        activity = (camera0001) Start.launch(1);
        activity.btn2.performClick();
        assertEquals(0, camera0001.defaultCameraId);
        assertPreviewing(0);
    }

    @Test
    public void shutterSavesTwoPicturesAndPhotoOne() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        int before = pictures(activity).length;
        // Cleared so the assertion below shows the shutter itself set the last picture.
        cameraView.Path_twitter = null;

        // The shutter takes a burst of two: jpeg saves one file, shoots again, then saves the
        // second.
        tap(activity.btn_camera);
        assertEquals(before + 2, pictures(activity).length);
        File last = new File(cameraView.Path_twitter.getPath());
        assertTrue(last.exists());
        assertTrue(shadowOf(cameraView.camera).isPreviewing());

        tap(activity.btn_photo);
        assertEquals(before + 3, pictures(activity).length);
        // Each save gets a new temporary file name, so the photo's path differs from the burst's
        // last.
        assertFalse(last.equals(new File(cameraView.Path_twitter.getPath())));
    }

    @Test
    public void timerCountsDownThenTakesOnePicture() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        int before = pictures(activity).length;

        // Timer撮影 with no choice starts nothing.
        activity.btn3.performClick();
        // Without a chosen item the positive button starts no timer, so 31 seconds, past the
        // longest timer, bring no picture.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals("", camera0001.timerText.getText().toString());
        assertEquals(before, pictures(activity).length);

        activity.btn3.performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle() runs the first tick at once: 10000 ms left shows 10; after 3 more seconds 7000 ms
        // shows 7.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10", camera0001.timerText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("7", camera0001.timerText.getText().toString());
        assertEquals(before, pictures(activity).length);
        // Eight more seconds pass the 10 s total, so onFinish clears the text and takes exactly
        // one picture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals("", camera0001.timerText.getText().toString());
        assertEquals(before + 1, pictures(activity).length);
    }

    @Test
    public void previewShowsTheLastPicture() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        tap(activity.btn_photo);
        activity.btn4.performClick();

        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), preview.getComponent().getClassName());
        // Built by hand because Robolectric only records the started intent.
        Activity screen = Robolectric.buildActivity(Main2Activity.class, preview).setup().get();
        ImageView image = (ImageView) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The shown bitmap must have been decoded from the last picture's file.
        assertEquals(cameraView.Path_twitter.getPath(), shadowOf(shown).getCreatedFromPath());
    }

    @Test
    public void backKeyReturnsTheLastPicture() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        // Any URI works; only its return as result data is checked, and no file is read.
        cameraView.Path_twitter = Uri.parse("file:///pictures/last.jpg");
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(cameraView.Path_twitter, shadowOf(activity).getResultIntent().getData());
    }

    @Test
    public void onChangeOpensMain3AndReturnsFalse() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        // onChange returns false while still starting Main3Activity, which stays open once set up.
        assertFalse(activity.onChange());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), next.getComponent().getClassName());
        assertFalse(Robolectric.buildActivity(Main3Activity.class, next).setup().get().isFinishing());
    }

    @Test
    public void reloadRestartsWithItsOwnIntent() throws Exception {
        camera0001 activity = (camera0001) Start.launch();
        activity.reload();
        assertTrue(activity.isFinishing());
        Intent again = shadowOf(activity).getNextStartedActivity();
        // reload restarts with the activity's own Intent object, adding the no-animation flag to
        // it.
        assertEquals(activity.getIntent(), again);
        assertEquals(camera0001.class.getName(), again.getComponent().getClassName());
        assertTrue((again.getFlags() & Intent.FLAG_ACTIVITY_NO_ANIMATION) != 0);
    }
}
