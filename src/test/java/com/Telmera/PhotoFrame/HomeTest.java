/*
 * Exercises the launch path and the Home screen: the splash that asks for permissions, the mode
 * tiles with their Gallery and Camera buttons, the buttons that open editors and collages, images
 * shared in from other apps, and the dialogs, rater, share and referrer handling. Each test starts
 * from a PNG written to the app's files folder and a gallery registered for ACTION_PICK. It drives
 * ChooserActivity by clicks and answers each screen started for a result with receiveResult.
 * Assertions compare the next started intent's component and extras with the expected screen and
 * the test photo, byte for byte where the app copies it.
 */
package com.Telmera.PhotoFrame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AlertDialog;

import com.Telmera.PhotoFrame.blendereffect.BlenderMainActivity;
import com.Telmera.PhotoFrame.blendereffect.OverlayMainActivity;
import com.Telmera.PhotoFrame.effect.pip.PIPActivity;
import com.Telmera.PhotoFrame.gif.GifActivity;
import com.Telmera.PhotoFrame.photo.mirrorphoto.MirrorEditorActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.CameraCollageActivity;
import com.Telmera.PhotoFrame.photo.photolib.MultiPhotoPickerActivity;
import com.Telmera.PhotoFrame.photo.photolib.Photo2ContainerActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoCollageFBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.PhotoShapeBaseActivity;
import com.Telmera.PhotoFrame.photo.photolib.TemplateActivity;
import com.Telmera.PhotoFrame.quotes.MessagesActivity;
import com.Telmera.PhotoFrame.share.BlenderWithBG;
import com.Telmera.PhotoFrame.share.PIPEditImage;
import com.Telmera.PhotoFrame.util.AppRater;
import com.theartofdev.edmodo.cropper.CropImage;

import app.photo.activity.PhotoActivityBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;

/** The launcher and Home. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest {
    Application app;
    /**
     * A 40 by 30 PNG of one colour that every picker, camera and share reply hands back, and
     * against which copies are compared.
     */
    File photo;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        photo = new File(app.getFilesDir(), "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(0xFF2080C0);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // a gallery app for ACTION_PICK
        ResolveInfo gallery = new ResolveInfo();
        gallery.activityInfo = new ActivityInfo();
        gallery.activityInfo.packageName = "gallery";
        gallery.activityInfo.name = "Gallery";
        // Registers an activity that resolves ACTION_PICK on external images, so the picker intent
        // sent by the Gallery button has a target in the shadow package manager.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), gallery);
    }

    ChooserActivity home(Intent intent) {
        // setup() runs create, start and resume, so Home has handled the intent before the test
        // sees it; clearSelections then runs before any click.
        ChooserActivity home = Robolectric.buildActivity(ChooserActivity.class, intent).setup().get();
        home.clearSelections();
        return home;
    }

    /** Picks the tile's mode, presses Gallery and answers the picker with the test's photo. */
    ShadowActivity pick(ChooserActivity home, int tile, int request) {
        home.findViewById(tile).performClick();
        home.findViewById(R.id.galleryCDButton).performClick();
        // Takes the picker started for a result and checks its request code, so a wrong mode is
        // caught before the reply is sent.
        ShadowActivity.IntentForResult picker = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(request, picker.requestCode);
        // The reply carries a file URI of the test photo as its data, as a gallery returns one.
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        return shadowOf(home);
    }

    static void idle() {
        // Advances the main looper clock by one second and runs every task due within it, delayed
        // ones included.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    void assertSamePhoto(File file) throws Exception {
        // Byte equality lets the check pass for a copy of the photo as well as for the file
        // itself.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void launcherAsksForPermissionsThenOpensHome() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The package's launch intent must resolve to the splash.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        // Nothing is started before the dialog is answered.
        assertNull(shadowOf(splash).getNextStartedActivity());

        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Accepting the dialog and idling makes the splash request its permissions.
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(splash).getLastRequestedPermission();
        assertEquals(124, request.requestCode);
        assertTrue(Arrays.asList(request.requestedPermissions).contains(Manifest.permission.CAMERA));
        // A zero-filled result array means every permission was granted, since PERMISSION_GRANTED
        // is 0; the splash then starts Home and finishes.
        splash.onRequestPermissionsResult(124, request.requestedPermissions, new int[request.requestedPermissions.length]);

        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(ChooserActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Home built from the splash's own intent shows the PiP tile.
        assertEquals(View.VISIBLE, home(next).findViewById(R.id.m_Pip).getVisibility());
    }

    @Test
    public void eachModeTileOpensItsScreenWithThePickedPhoto() throws Exception {
        ChooserActivity home = home(new Intent());
        // PiP and Mirror use request code 4972 and get the photo by path or in a File array,
        // compared by bytes, while Shape uses 102 and gets the very File the picker returned.
        Intent pip = pick(home, R.id.m_Pip, 4972).getNextStartedActivity();
        assertEquals(PIPActivity.class.getName(), pip.getComponent().getClassName());
        assertSamePhoto(new File(pip.getStringExtra("pipImagePath")));

        Intent mirror = pick(home, R.id.m_Mirror, 4972).getNextStartedActivity();
        assertEquals(MirrorEditorActivity.class.getName(), mirror.getComponent().getClassName());
        assertSamePhoto(((File[]) mirror.getSerializableExtra("INTENT_FILES"))[0]);

        Intent shape = pick(home, R.id.m_Shape, 102).getNextStartedActivity();
        assertEquals(PhotoShapeBaseActivity.class.getName(), shape.getComponent().getClassName());
        assertEquals(photo, ((File[]) shape.getSerializableExtra("INTENT_FILES"))[0]);

        // Blender skips the picker: Gallery starts the two-photo container screen directly.
        home.findViewById(R.id.m_Blender).performClick();
        home.findViewById(R.id.galleryCDButton).performClick();
        assertEquals(Photo2ContainerActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        int[] tiles = {R.id.m_BlenderBg, R.id.m_Overlay};
        Class<?>[] screens = {BlenderMainActivity.class, OverlayMainActivity.class};
        String[] extras = {"blenderImagePath", "overlayImagePath"};
        for (int i = 0; i < 2; i++) {
            // Blender background and Overlay send the picked photo to the cropper first, and its
            // source URI must hold the photo's bytes.
            ShadowActivity.IntentForResult crop = pick(home, tiles[i], 4972).getNextStartedActivityForResult();
            assertEquals(203, crop.requestCode);
            Uri source = crop.intent.getBundleExtra(CropImage.CROP_IMAGE_EXTRA_BUNDLE).getParcelable(CropImage.CROP_IMAGE_EXTRA_SOURCE);
            assertSamePhoto(new File(source.getPath()));
            // The cropped file is never written; only its path travels on, into the screen's path
            // extra.
            File cropped = new File(app.getCacheDir(), "cropped" + i + ".jpg");
            shadowOf(home).receiveResult(crop.intent, Activity.RESULT_OK, new Intent()
                    .putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, new CropImage.ActivityResult(Uri.fromFile(cropped), null)));
            Intent screen = shadowOf(home).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertEquals(cropped.getPath(), screen.getStringExtra(extras[i]));
        }
    }

    @Test
    public void cameraPhotoOpensPipAndACancelledOneIsDeleted() throws Exception {
        ChooserActivity home = home(new Intent());
        // Runs once with a kept photo and once with a cancelled one on the same Home.
        for (int resultCode : new int[] {Activity.RESULT_OK, Activity.RESULT_CANCELED}) {
            home.findViewById(R.id.m_Pip).performClick();
            home.findViewById(R.id.cameraCDButton).performClick();
            ShadowActivity.IntentForResult camera = shadowOf(home).getNextStartedActivityForResult();
            assertEquals(9068, camera.requestCode);
            assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
            // Writes the photo's bytes to the URI in EXTRA_OUTPUT, as a camera does before
            // returning.
            try (java.io.OutputStream out = app.getContentResolver().openOutputStream(camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
                out.write(Files.readAllBytes(photo.toPath()));
            }
            shadowOf(home).receiveResult(camera.intent, resultCode, null);
            // The taken file's path is read from the default preferences under the key the picker
            // library uses for its last photo.
            File taken = new File(android.preference.PreferenceManager.getDefaultSharedPreferences(app)
                    .getString("pl.aprilapps.easyphotopicker.last_photo", null));
            if (resultCode == Activity.RESULT_OK) {
                assertEquals(taken.getPath(), shadowOf(home).getNextStartedActivity().getStringExtra("pipImagePath"));
                assertSamePhoto(taken);
            } else {
                // On cancel, the file written above must be gone.
                assertFalse(taken.exists());
            }
        }
    }

    @Test
    public void buttonWithoutAModeOnlyTogglesTheReveal() {
        ChooserActivity home = home(new Intent());
        View reveal = home.findViewById(R.id.revelLayout);
        // The reveal starts hidden; with no mode chosen, Gallery only shows it and Camera starts
        // nothing.
        assertEquals(View.INVISIBLE, reveal.getVisibility());
        home.findViewById(R.id.galleryCDButton).performClick();
        assertEquals(View.VISIBLE, reveal.getVisibility());
        home.findViewById(R.id.cameraCDButton).performClick();
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /** Presses the button; the screen it starts must be the given one. */
    static Intent press(ChooserActivity home, int button, Class<?> screen) {
        home.findViewById(button).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    /** Answers the last screen started for a result; exactly one screen follows, or none. */
    static Intent answer(ChooserActivity home, int resultCode, Intent data) {
        // Takes the last start made for a result and replies to it, then returns the one start
        // that reply caused; a second pending start fails the assertion, and with none the result
        // is null.
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(started.intent, resultCode, data);
        Intent next = shadowOf(home).getNextStartedActivity();
        assertNull(shadowOf(home).getNextStartedActivity());
        return next;
    }

    @Test
    public void homeButtonsOpenTheirScreensOnce() {
        // A fresh Home's first collage-camera photo opens the effect editor, as the camera's does.
        ChooserActivity fresh = home(new Intent());
        press(fresh, R.id.btn_collage_camera, CameraCollageActivity.class);
        Intent first = answer(fresh, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", photo));
        assertEquals(PhotoActivityBase.class.getName(), first.getComponent().getClassName());

        ChooserActivity home = home(new Intent());
        press(home, R.id.btn_camera, CameraBaseActivity.class);
        Intent editor = answer(home, Activity.RESULT_OK, new Intent().putExtra("INTENT_FILE", photo));
        assertEquals(PhotoActivityBase.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0]);

        home.findViewById(R.id.btn_gallery).performClick();
        // Gallery goes through a chooser; the reply with the photo's URI is then answered like any
        // picker result.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(home).getNextStartedActivity().getAction());
        editor = answer(home, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        assertEquals(PhotoActivityBase.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0]);

        press(home, R.id.btn_collage_camera, CameraCollageActivity.class);
        // A cancelled camera starts nothing.
        assertNull(answer(home, Activity.RESULT_CANCELED, null));
        Class<?>[] collages = {PhotoCollageBaseActivity.class, PhotoCollageFBaseActivity.class};
        // free values 0 and 1 set INTENT_FOR_FREE_COLLAGE to false and true, which must open the
        // grid and the free collage screens, each with the picked path as its first File.
        for (int free = 0; free < 2; free++) {
            press(home, R.id.btn_grid_collage, MultiPhotoPickerActivity.class);
            Intent collage = answer(home, Activity.RESULT_OK, new Intent()
                    .putExtra("INTENT_PATHS", new String[] {photo.getPath()}).putExtra("INTENT_FOR_FREE_COLLAGE", free == 1));
            assertEquals(collages[free].getName(), collage.getComponent().getClassName());
            assertEquals(photo, ((File[]) collage.getSerializableExtra("INTENT_FILES"))[0]);
        }
        press(home, R.id.btn_grid_collage, MultiPhotoPickerActivity.class);
        assertNull(answer(home, Activity.RESULT_CANCELED, null));
        // After a cancelled picker, Home stays open.
        assertFalse(home.isFinishing());

        // These three buttons only open their screens.
        press(home, R.id.btn_template, TemplateActivity.class);
        press(home, R.id.btn_gif, GifActivity.class);
        press(home, R.id.btn_messages, MessagesActivity.class);
    }

    @Test
    public void sharedImageReachesItsScreen() {
        Intent image = new Intent(Intent.ACTION_SEND).setDataAndType(Uri.fromFile(photo), "image/png");
        // The manifest must offer ChooserActivity for a sent PNG, so other apps can share into it.
        assertTrue(app.getPackageManager().queryIntentActivities(image, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(ChooserActivity.class.getName())));
        // A shared image with no mode opens the effect editor with the same File.
        Intent editor = shadowOf(home(image)).getNextStartedActivity();
        assertEquals(PhotoActivityBase.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo, ((File[]) editor.getSerializableExtra("INTENT_FILES"))[0]);

        Class<?>[] shares = {PIPEditImage.class, BlenderWithBG.class};
        Class<?>[] screens = {PIPActivity.class, BlenderMainActivity.class};
        String[] extras = {"pipImagePath", "blenderImagePath"};
        for (int i = 0; i < 2; i++) {
            Intent send = new Intent(Intent.ACTION_SEND).setType("image/png").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(photo));
            // PIPEditImage and BlenderWithBG take the image as EXTRA_STREAM, forward it to Home
            // and finish; Home then opens the matching editor with the photo's path.
            Activity share = (Activity) Robolectric.buildActivity((Class<Activity>) shares[i], send).setup().get();
            Intent toHome = shadowOf(share).getNextStartedActivity();
            assertEquals(ChooserActivity.class.getName(), toHome.getComponent().getClassName());
            assertTrue(share.isFinishing());
            Intent screen = shadowOf(home(toHome)).getNextStartedActivity();
            assertEquals(screens[i].getName(), screen.getComponent().getClassName());
            assertEquals(photo.getPath(), screen.getStringExtra(extras[i]));
        }
    }

    @Test
    public void policyDialogLoadsIndexHtml() throws Exception {
        ChooserActivity home = home(new Intent());
        home.findViewById(R.id.m_policy).performClick();
        // The policy opens in a dialog whose WebView loads the bundled asset page.
        WebView page = ShadowDialog.getLatestDialog().findViewById(R.id.wb_webview);
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
        // The close button dismisses the dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.bt_close).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void appRaterOnTheSeventhStartAndNotAfterNoThanks() {
        // Presets the start counter to 5: the next start shows nothing and the one after starts
        // AppRater, the seventh start of the test's name.
        app.getSharedPreferences("apprater", 0).edit().putLong("running_count", 5).commit();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent rater = shadowOf(app).getNextStartedActivity();
        assertEquals(AppRater.class.getName(), rater.getComponent().getClassName());

        // Running AppRater shows its dialog; after its neutral button, a further start must not
        // bring the rater back.
        Robolectric.buildActivity(AppRater.class, rater).setup();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void shareAppAndFeedbackButtons() {
        ChooserActivity home = home(new Intent());
        // Both buttons start choosers, so their payloads are checked inside EXTRA_INTENT: the
        // share text and the support address.
        home.findViewById(R.id.btn_share).performClick();
        Intent share = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Photo Frame https://play.google.com/store/apps/details?id=com.Telmera.PhotoFrame", share.getStringExtra(Intent.EXTRA_TEXT));
        home.findViewById(R.id.btn_contact).performClick();
        Intent mail = shadowOf(home).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[] {"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void installReferrerIsStored() {
        // Sends the install-referrer broadcast to this package; idling lets the receiver run
        // before the preferences are read.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName()).putExtra("referrer", "utm_source=test"));
        idle();
        // The referrer string is kept under referral_id in preferences named after the package.
        assertEquals("utm_source=test", app.getSharedPreferences(app.getPackageName(), 0).getString("referral_id", null));
    }

    @Test
    public void backOnHomeAsksBeforeClosing() {
        ChooserActivity home = home(new Intent());
        // Back does not close Home at once; it shows a dialog, and only the dialog's positive
        // button finishes the activity.
        home.onBackPressed();
        assertFalse(home.isFinishing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }
}
