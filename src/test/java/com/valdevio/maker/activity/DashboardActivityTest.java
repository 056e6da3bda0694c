package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valdevio.maker.R;
import com.valdevio.maker.ads.AdIds;
import com.valdevio.maker.data.ImageStore;
import com.valdevio.maker.ids.ViewIds;
import com.valdevio.maker.valdevio.helper.LoginPreferences;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DashboardActivityTest {

    @After
    public void tearDown() {
        AdIds.Companion.setFbBanner("");
        AdIds.Companion.setBanner("");
        ImageStore.croppedBitmap = null;
    }

    /**
     * setup() runs create, start and resume and makes the activity visible, so its views exist and
     * take clicks.
     */
    private static DashboardActivity dashboard() {
        return Robolectric.buildActivity(DashboardActivity.class).setup().get();
    }

    /** Taps the view and lets the ad stand-in report back, which is when the screen moves on. */
    private static Intent tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the oldest started intent not yet taken, or null when nothing was started; the
        // callers dereference it, so a screen that starts nothing fails the test.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void moreOpensTheLogin() {
        Intent started = tap(dashboard(), ViewIds.txt_more);
        assertEquals("com.valdevio.maker.valdevio.activity.LoginActivity", started.getComponent().getClassName());
    }

    @Test
    public void albumOpensTheAlbum() {
        Intent started = tap(dashboard(), R.id.txt_alub);
        assertEquals(AlbumActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void cameraAsksForStorageThenCropsAndOpensTheEditor() throws Exception {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.txt_click).performClick();
        // The camera click must first ask for storage. The test then plays the system's part,
        // answering with the same request code the activity used.
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});

        // the cropper stand-in: it asks for a picture, then the Crop button returns the cropped file
        ShadowActivity.IntentForResult toCrop = shadowOf(dashboard).getNextStartedActivityForResult();
        // After a grant the next start for a result must be the cropper.
        assertEquals(CropImageActivity.class.getName(), toCrop.intent.getComponent().getClassName());
        // crop() feeds the cropper picture() and presses Crop; isFinishing confirms the cropper
        // set its result and closed.
        CropImageActivity cropper = ImageEditTest.crop(toCrop.intent);
        assertTrue(cropper.isFinishing());
        // Robolectric matches toCrop.intent against the dashboard's starts for a result, so
        // onActivityResult gets the request code the dashboard used.
        shadowOf(dashboard).receiveResult(toCrop.intent, shadowOf(cropper).getResultCode(),
                shadowOf(cropper).getResultIntent());

        // With the crop result in, the dashboard must open ImageEdit with the cropped Uri as a
        // string in image_Uri and leave a bitmap in ImageStore.croppedBitmap.
        Intent editor = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(ImageEdit.class.getName(), editor.getComponent().getClassName());
        Uri cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        assertEquals(cropped.toString(), editor.getStringExtra("image_Uri"));
        assertNotNull(ImageStore.croppedBitmap);
    }

    @Test
    public void cameraCropsWhenStorageIsDenied() {
        DashboardActivity dashboard = dashboard();
        dashboard.findViewById(R.id.txt_click).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(dashboard).getLastRequestedPermission();
        // A denial does not stop the flow: the cropper is started for a result all the same.
        dashboard.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(new ComponentName(dashboard, CropImageActivity.class),
                shadowOf(dashboard).getNextStartedActivityForResult().intent.getComponent());
    }

    @Test
    public void rateOpensTheStore() {
        // The intent names no component, only the market URI for this package.
        Intent started = tap(dashboard(), R.id.txt_rate);
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("market://details?id=com.valdevio.maker", started.getDataString());
    }

    @Test
    public void shareSendsTheReferralCodeWhenLoggedIn() {
        // The login is written to LoginPreferences before the dashboard is built, and RF42 must
        // appear in the share text.
        LoginPreferences prefs = new LoginPreferences(RuntimeEnvironment.getApplication());
        prefs.setLoggedIn(true);
        prefs.setReferral("RF42");
        Intent started = tap(dashboard(), ViewIds.txt_share);
        assertEquals(Intent.ACTION_SEND, started.getAction());
        // Only the start of the text is pinned.
        assertTrue(started.getStringExtra(Intent.EXTRA_TEXT).startsWith("Here is my referal code, RF42 I Just Love this App:Maker"));
    }

    @Test
    public void backAsksWhetherToStayOrExit() {
        DashboardActivity dashboard = dashboard();
        dashboard.onBackPressed();
        // The dialog is a custom layout, so its buttons are found by R.id rather than as dialog
        // buttons.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.btn_stay)).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(dashboard.isFinishing());

        dashboard.onBackPressed();
        // Fetched again because the second back press shows a dialog of its own.
        dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((Button) dialog.findViewById(R.id.btn_exit)).performClick();
        assertFalse(dialog.isShowing());
        // Stay closes only the dialog, while exit also finishes the activity.
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void bannerSlotStaysEmptyWhenNoAdFills() {
        AdIds.Companion.setFbBanner("fb-banner");
        // With both banner ids set, the slot is checked before and after the main looper runs.
        AdIds.Companion.setBanner("ca-app-pub-banner");
        // Only create() runs here, not setup(), so the slot can be read before any posted work
        // runs.
        ViewGroup slot = Robolectric.buildActivity(DashboardActivity.class).create().get().findViewById(R.id.rl_ads);
        assertEquals(1, slot.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        // Once the posted work has run and no ad fills, the slot's single child is gone.
        assertEquals(0, slot.getChildCount());
    }
}
