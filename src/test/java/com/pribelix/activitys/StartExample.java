/*
 * Boots the application Robolectric builds from the manifest, finds its launcher activity through
 * the launch intent and drives it through setup, then checks that the latest dialog is showing and
 * has an R.id.tv_agree view. The screenshot is composed by hand: the activity's decor view first,
 * then a translucent black wash, then the dialog's decor view centered on top, written as PNG.
 */
package com.pribelix.activitys;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start example: Robolectric is the app's host here. It starts the backend stand-in
 * (through JobTest), launches the manifest's launcher activity with the real App, prints
 * which screen and dialog show, and saves a screenshot as target/start.png.
 * Run it alone with: mvn -q test -Dtest=StartExample
 */
public class StartExample extends JobTest {

    @Test
    public void appStartsToThePrivacyDialog() throws Exception {
        // The cast throws ClassCastException if the test application is not App.
        App app = (App) RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher activity", launch);
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() carries the activity through create, start, resume and visible, so a dialog
        // shown in any of those callbacks is already up when the next line looks for it.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("dialog: " + (dialog == null ? "none" : dialog.getClass().getName()
                + (dialog.isShowing() ? " (showing)" : "")));
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_agree));

        View screen = activity.getWindow().getDecorView();
        View front = dialog.getWindow().getDecorView();
        // Bitmap.createBitmap throws on a zero width or height, so this needs the decor view to
        // have been laid out.
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(shot);
        screen.draw(canvas);
        // An alpha of 100 out of 255 darkens the screen behind the dialog by about 39%.
        canvas.drawColor(Color.argb(100, 0, 0, 0));
        // Centers the dialog: with a 480-pixel-wide screen and a 400-pixel-wide dialog, the canvas
        // shifts 40 pixels right.
        canvas.translate((screen.getWidth() - front.getWidth()) / 2f, (screen.getHeight() - front.getHeight()) / 2f);
        front.draw(canvas);
        // The path is relative to the working directory, which under Maven is the module's base
        // directory.
        File file = new File("target/start.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + file.getAbsolutePath());
    }
}
