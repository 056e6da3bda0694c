/*
 * Builds ImageEdit from a 40x30 PNG of one known colour written to the app cache, then drives each
 * tool. A button click starts a screen, the test builds that screen from the intent the editor
 * sent, operates it, and hands its result back with receiveResult, after which the editor's
 * currentBitmap, shown image or layer canvas is checked. setUp makes work run through AsyncTask
 * run on the calling thread, and the main looper is run by hand with idle() or idleFor.
 * MediaRows.install() records MediaStore inserts for the tests that save. Static fields in
 * ImageStore and StickerAvtivity carry state between screens.
 */
package com.valdevio.maker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.valdevio.maker.MediaRows;
import com.valdevio.maker.R;
import com.valdevio.maker.ServerStandIn;
import com.valdevio.maker.data.ImageStore;
import com.valdevio.maker.database.ImageDatabase;
import com.valdevio.maker.sticker.CutoutView;
import com.valdevio.maker.sticker.StickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/** Each editor job, started from its button in ImageEdit as the app starts it, on a picture made here. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    /**
     * An opaque colour whose channels all differ. Tests compare pixels against it to tell whether
     * the picture changed; the hair test checks red falling below 200 and green rising above 100
     * from these channels.
     */
    static final int PICTURE = Color.rgb(200, 100, 50);
    /**
     * The editor under test; startWithTheCroppedPicture and the database test replace it with a
     * newly built instance.
     */
    ImageEdit edit;

    /**
     * ARGB_8888 keeps alpha, so a color of 0 yields a fully transparent bitmap, which the hair
     * tests use as a blank canvas.
     */
    static Bitmap bitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Writes the same cache file on each call, so every call returns the same Uri, with the
     * content freshly written.
     */
    static Uri picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picture.png");
        FileOutputStream out = new FileOutputStream(file);
        bitmap(40, 30, PICTURE).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /**
     * Runs only what is already due on the paused main looper without moving its clock; the save
     * tests use idleFor instead so that delayed work runs too.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Before
    public void startEditor() throws Exception {
        // Set before the activity is built, so any AsyncTask started while the editor is created
        // already runs this way.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageEdit.class)
                .putExtra("image_Uri", picture().toString());
        edit = Robolectric.buildActivity(ImageEdit.class, intent).setup().get();
        // Lets work posted while the editor started finish before each test begins.
        idle();
    }

    /** Clicks a tool and starts the screen it asks for, with the intent it sent. */
    <T extends Activity> T open(int button, Class<T> screen) {
        edit.findViewById(button).performClick();
        Intent started = shadowOf(edit).getNextStartedActivity();
        // Fails at once if the button starts a different screen. Building that screen from the
        // very intent that was sent gives it the editor's extras.
        assertEquals(screen.getName(), started.getComponent().getClassName());
        T activity = Robolectric.buildActivity(screen, started).setup().get();
        idle();
        return activity;
    }

    /** Hands the finished screen's result back to the editor under the request it was started with. */
    void finish(Activity screen, int requestCode) {
        // Robolectric finds the request by matching this bare intent for the screen's class
        // against the intents the editor started for a result, so the editor gets the request code
        // it used. The isFinishing check makes sure the screen set its result and closed first.
        assertTrue(screen.isFinishing());
        shadowOf(edit).receiveResult(new Intent(edit, screen.getClass()),
                shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        idle();
    }

    ViewGroup canvas() {
        // R.id.root holds the layers: a new sticker, text or cutout is added as its last child,
        // which is what the tests look at.
        return edit.findViewById(R.id.root);
    }

    Bitmap shown() {
        // Throws ClassCastException if bottom_image holds anything but a BitmapDrawable.
        return ((BitmapDrawable) ((ImageView) edit.findViewById(R.id.bottom_image)).getDrawable()).getBitmap();
    }

    /** The cropper stand-in started with toCrop: it asks for a picture, gets picture(), and Crop returns the cropped file. */
    static CropImageActivity crop(Intent toCrop) throws Exception {
        // Once set up, the cropper starts a pick for a result. The test answers it with RESULT_OK
        // and picture(), then clicks, by its position in the layout, the view the doc comment
        // calls Crop.
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, toCrop).setup().get();
        Intent pick = shadowOf(cropper).getNextStartedActivityForResult().intent;
        shadowOf(cropper).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture()));
        ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1).performClick();
        idle();
        return cropper;
    }

    /** The picture as the dashboard's crop hands it to the editor: a JPEG from the cropper. */
    void startWithTheCroppedPicture() throws Exception {
        // The cropper is started with no extras, the way the dashboard path starts it.
        CropImageActivity cropper = crop(new Intent(edit, CropImageActivity.class));
        Uri cropped = CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri();
        // The earlier editor is left as it is, and edit now points at a new one opened on the
        // cropped Uri.
        edit = Robolectric.buildActivity(ImageEdit.class, new Intent(edit, ImageEdit.class)
                .putExtra("image_Uri", cropped.toString())).setup().get();
        idle();
    }

    /** One layout pass of the editor's window at 480x800. */
    void layout() {
        View decor = edit.getWindow().getDecorView();
        // EXACTLY specs force the decor view to 480x800 whatever size its content asks for.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
    }

    @Test
    public void showsThePictureCentredAndRotatesIt() {
        // Before any tool runs, the shown bitmap is the 40x30 picture itself.
        assertEquals(40, shown().getWidth());
        assertEquals(PICTURE, shown().getPixel(5, 5));
        layout();
        // Positions are read only after a second layout pass.
        layout();
        View picture = edit.findViewById(R.id.root1);
        View area = (View) picture.getParent();
        // Integer centring: in an area 480 wide the 40-wide picture has left (480-40)/2 = 220, and
        // the top follows the same rule with 30.
        assertEquals((area.getWidth() - 40) / 2, picture.getLeft());
        assertEquals((area.getHeight() - 30) / 2, picture.getTop());
        assertEquals(0, canvas().getTop());
        edit.findViewById(R.id.button2).performClick();
        // After button2, the 40x30 picture shows as 30x40: width and height have swapped.
        assertEquals(30, shown().getWidth());
        assertEquals(40, shown().getHeight());
    }

    @Test
    public void autoFixLevelShowsTheAdjustedPicture() {
        // Level 1 must change the shown pixel, and level 0 must bring back exactly PICTURE, so
        // level 0 shows the untouched picture.
        edit.findViewById(R.id.btun1).performClick();
        idle();
        assertNotEquals(PICTURE, shown().getPixel(5, 5));
        edit.findViewById(R.id.btun0).performClick();
        assertEquals(PICTURE, shown().getPixel(5, 5));
    }

    @Test
    public void categoryImagesFromTheDatabaseBecomeCutoutLayers() throws Exception {
        // The rows go in before a new editor is built from the same intent, so the new editor's
        // category strip holds hats with two images and caps with one.
        ImageDatabase database = new ImageDatabase(edit);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap(10, 10, Color.BLUE).compress(Bitmap.CompressFormat.PNG, 100, png);
        database.insertImage(png.toByteArray(), "hats0", "hats");
        database.insertImage(png.toByteArray(), "hats1", "hats");
        database.insertCategory("hats");
        database.insertImage(png.toByteArray(), "caps0", "caps");
        database.insertCategory("caps");
        edit = Robolectric.buildActivity(ImageEdit.class, edit.getIntent()).setup().get();
        idle();

        ViewGroup strip = (ViewGroup) ((HorizontalScrollView) edit.findViewById(R.id.sticker_scroll)).getChildAt(0);
        // Each category view in the strip carries its category name as its tag.
        View hats = strip.findViewWithTag("hats");
        hats.performClick();
        idle();
        GridView grid = edit.findViewById(R.id.offlineGrid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        layout();
        // The grid cell is 100 dp high, converted to pixels with the display density and rounded;
        // at a density of 1.5 that is 150.
        assertEquals(Math.round(100 * edit.getResources().getDisplayMetrics().density), grid.getChildAt(0).getHeight());
        // Clicking the second image must add a CutoutView as the top layer and hide the grid as
        // INVISIBLE, not GONE.
        grid.performItemClick(null, 1, 1);
        assertTrue(canvas().getChildAt(canvas().getChildCount() - 1) instanceof CutoutView);
        assertEquals(View.INVISIBLE, grid.getVisibility());

        // A second category loads apart from the list the grid shows, which changes on the main thread.
        strip.findViewWithTag("caps").performClick();
        // Right after the click the adapter still counts the two hats images; only after idle()
        // does it count the single caps one.
        assertEquals(2, grid.getAdapter().getCount());
        idle();
        assertEquals(1, grid.getAdapter().getCount());
    }

    @Test
    public void textBecomesALayer() {
        // The typed text must come back as a non-empty file whose path is under
        // ImageStore.textPathKey, and it must end up as a StickerView on top of the layers.
        TextActivity text = open(R.id.textsticker, TextActivity.class);
        ((EditText) text.findViewById(R.id.text)).setText("Hello");
        text.findViewById(R.id.btn_done).performClick();
        String path = shadowOf(text).getResultIntent().getStringExtra(ImageStore.textPathKey);
        assertTrue(new File(path).length() > 0);
        finish(text, 112);
        assertTrue(canvas().getChildAt(canvas().getChildCount() - 1) instanceof StickerView);
    }

    @Test
    public void pickedStickerBecomesALayerThatCanBeDeleted() {
        StickerAvtivity stickers = open(R.id.addsticker, StickerAvtivity.class);
        ((LinearLayout) stickers.findViewById(R.id.sticker_grid)).getChildAt(1).performClick();
        assertEquals(R.drawable.sticker_square, StickerAvtivity.selectedSticker);
        int before = canvas().getChildCount();
        finish(stickers, 150);
        assertEquals(before + 1, canvas().getChildCount());
        // After it is used, selectedSticker is 0 again, so a later result without a new pick adds
        // nothing stale.
        assertEquals(0, StickerAvtivity.selectedSticker);
    }

    @Test
    public void saveWritesTheAlbumPictureAndOpensShare() throws Exception {
        MediaRows media = MediaRows.install();
        File album = new File(android.os.Environment.getExternalStorageDirectory(), "ValdeVio");
        album.mkdirs();
        // 1000 empty files, Makeup_0.png to Makeup_999.png, take the obvious names, so the save
        // must pick a name not among them.
        for (int n = 0; n < 1000; n++) {
            new FileOutputStream(new File(album, "Makeup_" + n + ".png")).close();
        }
        edit.findViewById(R.id.savefinal).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent share = shadowOf(edit).getNextStartedActivity();
        assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
        File saved = new File(Uri.parse(share.getStringExtra("imageToShare-uri")).getPath());
        assertEquals("ValdeVio", saved.getParentFile().getName());
        Bitmap picture = android.graphics.BitmapFactory.decodeFile(saved.getPath());
        // (20,15) is the centre of the 40x30 picture, which must survive saving unchanged.
        assertEquals(PICTURE, picture.getPixel(20, 15));
        // The newest MediaStore row must point at the saved file's absolute path.
        assertEquals(saved.getAbsolutePath(), media.rows.get(media.rows.size() - 1).getAsString("_data"));
        for (int n = 0; n < 1000; n++) {
            // Every blocking file still has length 0, so none was overwritten.
            assertEquals(0, new File(album, "Makeup_" + n + ".png").length());
        }

        // The share screen is built from the intent the editor sent; its share-all button must
        // start a chooser wrapping an ACTION_SEND that carries an EXTRA_STREAM.
        ShareImageActivity screen = Robolectric.buildActivity(ShareImageActivity.class, share).setup().get();
        assertNotNull(((ImageView) screen.findViewById(R.id.img_share)).getDrawable());
        screen.findViewById(R.id.img_all_share).performClick();
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void backAsksBeforeLeaving() {
        edit.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Back alone only shows the dialog; the positive button is what finishes the editor.
        assertTrue(!edit.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(edit.isFinishing());
    }

    @Test
    public void eraserReturnsTheErasedPicture() throws Exception {
        startWithTheCroppedPicture();
        // Pixel (1,1) is read before erasing, as a corner the stroke must not reach.
        int kept = edit.currentBitmap.getPixel(1, 1);
        ImageEraser eraser = open(R.id.button1, ImageEraser.class);
        View view = ((ViewGroup) eraser.findViewById(R.id.container)).getChildAt(0);
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        // A 40-pixel stroke through the centre of the eraser's drawing view.
        touch(view, MotionEvent.ACTION_DOWN, x - 20, y);
        touch(view, MotionEvent.ACTION_MOVE, x + 20, y);
        touch(view, MotionEvent.ACTION_UP, x + 20, y);
        eraser.findViewById(R.id.btn_done).performClick();
        // The eraser ends with result code 18. The editor's centre pixel must then be fully
        // transparent, while the corner keeps its colour.
        assertEquals(18, shadowOf(eraser).getResultCode());
        finish(eraser, 30);
        assertEquals(0, Color.alpha(edit.currentBitmap.getPixel(edit.currentBitmap.getWidth() / 2, edit.currentBitmap.getHeight() / 2)));
        assertEquals(kept, edit.currentBitmap.getPixel(1, 1));
    }

    @Test
    public void plusOpensTheCategoryPacks() {
        // The asserts inside open() are the whole check: plus_btn must start TestActivity, and
        // that screen must set up.
        open(R.id.plus_btn, TestActivity.class);
    }
    static void touch(View view, int action, float x, float y) {
        long time = SystemClock.uptimeMillis();
        // Down time and event time are both now, and metaState is 0.
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
    }

    static void drag(View view, float x, float fromY, float toY) {
        // A drag is a single move between down and up, so the view sees only its two ends.
        touch(view, MotionEvent.ACTION_DOWN, x, fromY);
        touch(view, MotionEvent.ACTION_MOVE, x, toY);
        touch(view, MotionEvent.ACTION_UP, x, toY);
    }

    @Test
    public void adjustSavesAndReturnsThePicture() {
        MediaRows.install();
        SettingsActivity settings = open(R.id.button3, SettingsActivity.class);
        // Brightness is set to 100 before Done and OK; the screen must end with RESULT_OK.
        settings.findViewById(R.id.brightness_btn).performClick();
        ((SeekBar) settings.findViewById(R.id.brightness_seekbar)).setProgress(100);
        settings.findViewById(R.id.doneimg).performClick();
        settings.findViewById(R.id.ok).performClick();
        idle();
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());
        Bitmap before = edit.currentBitmap;
        finish(settings, 1);
        // The editor must swap in a new bitmap object, yet its centre pixel must still equal
        // PICTURE, so brightness at 100 leaves this colour as it was.
        assertNotEquals(before, edit.currentBitmap);
        assertEquals(PICTURE, edit.currentBitmap.getPixel(edit.currentBitmap.getWidth() / 2, edit.currentBitmap.getHeight() / 2));
    }

    @Test
    public void adjustDoneKeepsItsSnapshotForLaterToolsAndCancel() throws Exception {
        SettingsActivity settings = open(R.id.button3, SettingsActivity.class);
        ImageView image = settings.findViewById(R.id.setting_image);
        settings.findViewById(R.id.doneimg).performClick();
        settings.findViewById(R.id.brightness_btn).performClick();
        SeekBar brightness = settings.findViewById(R.id.brightness_seekbar);
        brightness.setProgress(100);
        // setProgress does not call onStopTrackingTouch, so the test calls it as the end of a user
        // drag would.
        shadowOf(brightness).getOnSeekBarChangeListener().onStopTrackingTouch(brightness);
        // idleUntil runs the main looper and sleeps 10 ms between checks, for up to 10 seconds,
        // until the image has a drawable again.
        ServerStandIn.idleUntil(() -> image.getDrawable() != null);

        settings.findViewById(R.id.doneimg).performClick();
        settings.findViewById(R.id.contrast_btn).performClick();
        settings.findViewById(R.id.cancel1).performClick();
        // After Done, opening contrast and then cancelling must show the very snapshot object
        // again, checked with ==, not an equal copy.
        assertTrue(((BitmapDrawable) image.getDrawable()).getBitmap() == settings.snapshotBitmap);
    }

    @Test
    public void adjustCancelledThenAdjustAgainShowsThePicture() throws Exception {
        startWithTheCroppedPicture();
        edit.findViewById(R.id.button3).performClick();
        ActivityController<SettingsActivity> first = Robolectric.buildActivity(SettingsActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup();
        first.get().findViewById(R.id.cancel1).performClick();
        // The first screen is destroyed before its cancelled result reaches the editor. A second
        // open must still show a picture.
        first.pause().stop().destroy();
        finish(first.get(), 1);
        SettingsActivity second = open(R.id.button3, SettingsActivity.class);
        assertNotNull(((ImageView) second.findViewById(R.id.setting_image)).getDrawable());
    }

    @Test
    public void tallerStretchesTheMiddleBetweenTheTwoLines() {
        MediaRows.install();
        ImageEditActivity taller = open(R.id.taller_effect, ImageEditActivity.class);
        // The top line is dragged from 100 to 110 and the bottom line from 200 to 180, both at x =
        // 5.
        drag(taller.findViewById(R.id.thumbTop), 5, 100, 110);
        drag(taller.findViewById(R.id.thumbBottom), 5, 200, 180);
        SeekBar bar = taller.findViewById(R.id.slimbar);
        bar.setProgress(60);
        idle();
        // Called directly, because setProgress does not call it.
        taller.onStopTrackingTouch(bar);
        idle();
        taller.findViewById(R.id.savetall).performClick();
        // The taller screen ends with result code 51, and the editor's bitmap must be 160x130.
        assertEquals(51, shadowOf(taller).getResultCode());
        finish(taller, 50);
        Bitmap result = edit.currentBitmap;
        assertEquals(160, result.getWidth());
        assertEquals(130, result.getHeight());

        // Opened again, the top line is where its thumb shows, not where the last session left it.
        taller = open(R.id.taller_effect, ImageEditActivity.class);
        drag(taller.findViewById(R.id.thumbBottom), 5, 200, 180);
        int topLine = ((ViewGroup.MarginLayoutParams) taller.findViewById(R.id.thumbTop).getLayoutParams()).topMargin;
        // The part above the top line must be exactly as tall as the thumb's top margin.
        assertEquals(topLine, ((BitmapDrawable) ((ImageView) taller.findViewById(R.id.ivTop)).getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void cropToASquareReturnsTheCroppedPicture() {
        MediaRows media = MediaRows.install();
        CropActivity crop = open(R.id.button4, CropActivity.class);
        // A 1:1 ratio on the 40x30 picture gives 30x30, the largest square its shorter side
        // allows.
        crop.findViewById(R.id.ratio11btn).performClick();
        crop.findViewById(R.id.Crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(4, shadowOf(crop).getResultCode());
        // The crop's save must record a PNG row in MediaStore before result code 4 goes back.
        assertEquals("image/png", media.rows.get(0).getAsString(android.provider.MediaStore.Images.Media.MIME_TYPE));
        finish(crop, 4);
        assertEquals(30, edit.currentBitmap.getWidth());
        assertEquals(30, edit.currentBitmap.getHeight());
    }

    @Test
    public void savesThatCannotBeWrittenStayOnTheirScreenAndSaySo() throws Exception {
        MediaRows media = MediaRows.install();
        // A source that does not exist makes the crop fail; the screen stays open and says why in
        // a toast.
        Intent missing = new Intent(edit, CropActivity.class).putExtra("image_Uri", "file:///missing.png");
        CropActivity crop = Robolectric.buildActivity(CropActivity.class, missing).setup().get();
        crop.findViewById(R.id.Crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!crop.isFinishing());
        assertEquals("Image crop failed", ShadowToast.getTextOfLatestToast());

        // A plain file named Temp_images blocks the temporary folder, so the crop, the adjust OK
        // and the taller save all stay on their screens, and MediaStore gets no row.
        new File(android.os.Environment.getExternalStorageDirectory(), "Temp_images").createNewFile();
        crop = open(R.id.button4, CropActivity.class);
        crop.findViewById(R.id.Crop_done).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(!crop.isFinishing());
        SettingsActivity settings = open(R.id.button3, SettingsActivity.class);
        settings.findViewById(R.id.ok).performClick();
        idle();
        assertTrue(!settings.isFinishing());
        ImageEditActivity taller = open(R.id.taller_effect, ImageEditActivity.class);
        taller.findViewById(R.id.savetall).performClick();
        assertTrue(!taller.isFinishing());
        assertTrue(media.rows.isEmpty());

        // A plain file named ValdeVio blocks the album folder, so the final save starts no screen
        // and shows a toast.
        new File(android.os.Environment.getExternalStorageDirectory(), "ValdeVio").createNewFile();
        edit.findViewById(R.id.savefinal).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(null, shadowOf(edit).getNextStartedActivity());
        assertEquals("Image could not be saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hairColourPaintsThePictureAndSkinModeOpensTheSkinColours() {
        MediaRows.install();
        HaircolorActivity hair = open(R.id.buttonHcolor, HaircolorActivity.class);
        // The hair button opens the screen in hair mode, with Hair Color as its title.
        assertEquals("Hair Color", ((TextView) hair.findViewById(R.id.hairtext)).getText().toString());
        hair.findViewById(R.id.color11).performClick();
        hair.findViewById(R.id.Subcolor7).performClick();
        hair.findViewById(R.id.brush).performClick();
        ((SeekBar) hair.findViewById(R.id.seek)).setProgress(20);
        View brush = ((ViewGroup) hair.findViewById(R.id.paintlayout)).getChildAt(0);
        // Draws the brush view once onto a blank bitmap, then strokes it along y = 15 from x = 2
        // to x = 38, across the whole 40-wide picture.
        brush.draw(new Canvas(bitmap(brush.getWidth(), brush.getHeight(), 0)));
        touch(brush, MotionEvent.ACTION_DOWN, 2, 15);
        touch(brush, MotionEvent.ACTION_MOVE, 20, 15);
        touch(brush, MotionEvent.ACTION_MOVE, 38, 15);
        touch(brush, MotionEvent.ACTION_UP, 38, 15);
        hair.saveImage(null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(15, shadowOf(hair).getResultCode());
        finish(hair, 14);
        Bitmap shown = shown();
        int painted = shown.getPixel(20, 15);
        // Where the stroke passed, red must fall below 200 and green rise above 100, measured from
        // PICTURE's 200 and 100.
        assertTrue(Color.red(painted) < 200 && Color.green(painted) > 100);

        // The skin button opens the same class in skin mode, and its colour button must show the
        // skin colours.
        HaircolorActivity skin = open(R.id.buttonScolor, HaircolorActivity.class);
        assertEquals("Skin Color", ((TextView) skin.findViewById(R.id.hairtext)).getText().toString());
        skin.findViewById(R.id.color).performClick();
        assertEquals(View.VISIBLE, skin.findViewById(R.id.Skincolors).getVisibility());
    }
}
