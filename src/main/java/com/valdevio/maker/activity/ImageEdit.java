/*
 * Runs an image editing screen. It shows one picture, sends the newest version of it to other
 * editing screens through startActivityForResult, and takes the Uri each screen returns as the new
 * current image. onActivityResult decodes the returned image, stores its Uri in a field of its own
 * and records which field in imageSourceType. The tool buttons map imageSourceType back to that
 * Uri before starting the next screen. Autofix levels run a filter chain over currentBitmap for
 * display, sticker and cutout layers are stacked on canvasLayout, and saving draws that canvas
 * view to a PNG before the share screen opens.
 */
package com.valdevio.maker.activity;

import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import com.valdevio.maker.R;
import com.valdevio.maker.database.ImageDatabase;
import com.bumptech.glide.Glide;
import com.valdevio.maker.sticker.CutoutView;
import com.valdevio.maker.sticker.StickerView;
import com.valdevio.maker.data.ImageStore;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class ImageEdit extends AppCompatActivity {
	StickerView activeStickerView;
	/**
	 * Holds the CutoutView layers in the order addCutoutLayer added them. It is created in
	 * onCreate, so it is null before then, unlike stickerLayers, which exists from construction.
	 */
	ArrayList cutoutLayers;
	ArrayList<View> stickerLayers = new ArrayList<>();
	RelativeLayout canvasLayout, loadingLayout, scrollLayout, referenceLayout;
	private RelativeLayout rootLayout;
	Uri savedUri;
	ImageDatabase database;
	ProgressDialog progressDialog;
	CutoutView activeCutoutLayer;
	private List pathList;
	ImageView mainImageView;
	LinearLayout scaleLayout, autoSeekLayout;
	private float displayDensity;
	ArrayList downloadUrls = new ArrayList();
	private ImageButton plusButton;
	TextView settingsLabel, clearLabel, rotateCropLabel, eraserLabel, colorLabel, sColorLabel, autoFixLabel, stickerLabel, tallerLabel, rotateLabel, textLabel;
	private ProgressBar progressBar;
	private Context appContext;
	/**
	 * imageUri comes from the launching intent. Each of the others holds the Uri returned by one
	 * editing screen, and activeUri is the one picked from them by imageSourceType just before a
	 * tool screen starts.
	 */
	Uri imageUri, adjustedUri, galleryUri, eraseUri, autoEditUri, activeUri, hairEditUri;
	private Bitmap rawBitmap, hairBitmap;
	Bitmap currentBitmap, selectedBitmap;
	Bitmap previewBitmap;
	Bitmap filteredBitmap;
	private ImageButton saveButton;
	ImageButton settingsButton, addStickerButton, cropButton, flipButton, clearButton, rotateCropButton, colorButton, sColorButton, eraserButton, autoFixButton, textStickerButton;
	private ImageButton[] categoryButtons;
	Uri cropResultUri;
	/**
	 * State of the flip button's rotation cycle. The starting values true, false, true are the
	 * unrotated state, and the cycle comes back to it after four taps.
	 */
	Boolean isUpright = true, isFlipped = false, isRotated = true;
	/**
	 * Static, so one value is shared across instances and can be read as ImageEdit.hairColorMode.
	 * Each shown path that starts HaircolorActivity sets it first: true from the sColor button and
	 * HAIRCOLOR_MODE, false from colorButton and AUTOEDIT_MODE.
	 */
	static boolean hairColorMode = false;
	/**
	 * Autofix level set by autofixbtn, 1 to 4. Each filter method turns it into a strength and
	 * uses 0.0 for any other value, including the starting 0.
	 */
	private int adjustLevel = 0;
	private Bitmap originalBitmap;
	ArrayList thumbnailBitmaps = new ArrayList();
	private Bitmap whiteBalanceBitmap;
	private Bitmap contrastBitmap;
	// Tells which of the result Uris holds the most recent version of the image
	int imageSourceType = 0;
	/**
	 * Request codes that onActivityResult tells apart: 1, 4, 8, 10, 14, 30, 50, 112 and 150,
	 * together with the result codes. A new screen needs a code outside this set, or its result
	 * would be routed into another branch.
	 */
	int eraserRequestCode = 30;
	HorizontalScrollView stickerScroll;
	private ImageGridAdapter imageGridAdapter;
	int settingsRequestCode = 1;
	/**
	 * Read once when the object is built, so later changes to MakerActivity.counter do not affect
	 * this instance.
	 */
	private int entryMode = MakerActivity.counter;
	/**
	 * The entryMode values onCreate acts on. Any other value opens no screen and shows no extra
	 * panel.
	 */
	private static final int CAMERA_MODE = 7;
	private static final int AUTOEDIT_MODE = 8;
	private static final int MAKEUP_MODE = 9;
	private static final int HAIRCOLOR_MODE = 10;
	Uri tallerUri;
	int cropRequestCode = 4;
	int autoEditRequestCode = 8;
	GridView imageGrid;
	GridView bitmapGrid;
	String selectedCategory;
	/**
	 * categoryNames comes from the database, and categoryIds holds 0 to size minus 1 beside it, so
	 * entry k of each describes the same category. loadCategoryButtons uses the ids as button view
	 * ids.
	 */
	private ArrayList categoryNames = new ArrayList();
	private final ArrayList categoryIds = new ArrayList();
	private final ArrayList savedTexts = new ArrayList();
	ImageButton tallerButton;
	/**
	 * Keys of the category last loaded by LoadBitmapsTask. Each task also keeps its own reference
	 * in its keys field.
	 */
	ArrayList cachedKeys = new ArrayList();
	ImageEdit.BitmapGridAdapter imageAdapter;
	int categoryRequestCode = 10;
	int textRequestCode = 112;
	int stickerRequestCode = 150;

	/**
	 * Returns a new bitmap rotated by degrees. For 90 or 270 degrees the width and height swap,
	 * so 400x300 becomes 300x400.
	 */
	public static Bitmap rotateBitmap(Bitmap bitmap, float degrees) {
		Matrix matrix = new Matrix();
		matrix.postRotate(degrees);
		// The final true turns on bilinear filtering, which matters only when the matrix does more
		// than translate. With 90, 180 or 270 degrees it maps pixels exactly.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}
	
	/**
	 * BitmapFactory returns null for bytes it cannot decode. A null array throws
	 * NullPointerException at length, which loadCategoryButtons catches to build a button with no
	 * picture.
	 */
	private Bitmap decodeBytes(byte[] decodedDataBytes) {
		return BitmapFactory.decodeByteArray(decodedDataBytes, 0, decodedDataBytes.length);
	}

	/**
	 * Clears the tint of the twelve tool buttons listed here. Click handlers call it and then tint
	 * the tapped button, so one tool shows as highlighted at a time. The save button is not among
	 * them.
	 */
	public void resetColorFilters() {
		settingsButton.setColorFilter(0);
		clearButton.setColorFilter(0);
		rotateCropButton.setColorFilter(0);
		colorButton.setColorFilter(0);
		sColorButton.setColorFilter(0);
		eraserButton.setColorFilter(0);
		autoFixButton.setColorFilter(0);
		addStickerButton.setColorFilter(0);
		flipButton.setColorFilter(0);
		cropButton.setColorFilter(0);
		tallerButton.setColorFilter(0);
		textStickerButton.setColorFilter(0);
	}

	/**
	 * Keeps one sticker in edit mode by turning off the previous one before turning on the new
	 * one. On the first call activeStickerView is null, so only the new sticker is touched.
	 */
	private void setActiveStickerView(StickerView sticker) {
		if (activeStickerView != null) {
			activeStickerView.setInEdit(false);
		}
		this.activeStickerView = sticker;
		sticker.setInEdit(true);
	}

	private void setActiveCutoutLayer(CutoutView sticker) {
		if (activeCutoutLayer != null) {
			activeCutoutLayer.setInEdit(false);
		}
		this.activeCutoutLayer = sticker;
		sticker.setInEdit(true);
	}

	/**
	 * Reads the whole response body into memory and returns it, or returns null when opening or
	 * reading throws an IOException; DownloadImagesTask skips a null result. The network I/O runs
	 * on the calling thread, so it is called from doInBackground.
	 */
	private byte[] downloadBytes(URL url) {
		ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
		try {

			byte[] chunk = new byte[1024*4];
			int bytesRead;
			InputStream stream = url.openStream();

			// read returns -1 at the end of the stream, and with a non-empty buffer it blocks
			// rather than return 0, so this test ends the loop at end of stream.
			while ((bytesRead = stream.read(chunk)) > 0) {
				byteArrayOutputStream.write(chunk, 0, bytesRead);
			}
			stream.close();

		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}

		return byteArrayOutputStream.toByteArray();
	}

	/**
	 * Draws source through a saturation color matrix onto a new ARGB_8888 bitmap of the same size
	 * and leaves source untouched. Saturation 1 keeps colors, 0 gives grayscale and values above 1
	 * push colors away from gray, so 1.2 moves them 20% further from gray.
	 */
	private Bitmap adjustSaturation(Bitmap source, float saturation) {
		Bitmap output = Bitmap.createBitmap(source.getWidth(), source.getHeight(),
				Bitmap.Config.ARGB_8888);

		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		ColorMatrix colorMatrix = new ColorMatrix();
		colorMatrix.setSaturation(saturation);
		ColorMatrixColorFilter filter = new ColorMatrixColorFilter(colorMatrix);
		paint.setColorFilter(filter);

		canvas.drawBitmap(source, 0, 0, paint);
		return output;
	}

	/**
	 * Wraps bitmap in a CutoutView that fills canvasLayout and passes it the canvas size. Its
	 * delete, bring-to-front and select callbacks update cutoutLayers and activeCutoutLayer, and
	 * the new view becomes the active layer.
	 */
	private void addCutoutLayer(Bitmap bitmap) {
		final CutoutView cutoutView = new CutoutView(getApplicationContext());
		cutoutView.setImage(bitmap, canvasLayout.getWidth(), canvasLayout.getHeight());
		cutoutView.setOperationListener(new CutoutView.CutoutOperationListener() {
			@Override
			public void onDelete() {
				// Removing the view from the list and from the layout together keeps cutoutLayers
				// matching the cutout views on the canvas.
				cutoutLayers.remove(cutoutView);
				canvasLayout.removeView(cutoutView);
			}

			@Override
			public void onBringToFront(CutoutView cutoutView) {
				// Moves the layer to the end of cutoutLayers. With [A, B, C], bringing A forward
				// gives [B, C, A], and bringing C forward does nothing because it is already last.
				int index = cutoutLayers.indexOf(cutoutView);
				if (index == cutoutLayers.size() - 1) {
					return;
				}
				CutoutView cutoutView2 = (CutoutView) cutoutLayers.remove(index);
				cutoutLayers.add(cutoutLayers.size(), cutoutView2);
			}

			@Override
			public void onSelect(CutoutView cutoutView) {
				activeCutoutLayer.setInEdit(false);
				activeCutoutLayer = cutoutView;
				cutoutView.setInEdit(true);
			}
		});
		// The layer covers the whole canvas.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		canvasLayout.addView(cutoutView, layoutParams);
		cutoutLayers.add(cutoutView);
		// setActiveCutoutLayer takes edit mode off the previous active cutout before giving it to
		// the new layer.
		setActiveCutoutLayer(cutoutView);
	}

	/**
	 * Same wiring as addCutoutLayer for a StickerView built from bitmap, kept in stickerLayers and
	 * activeStickerView instead. Sticker pictures from StickerAvtivity and text images from
	 * TextActivity both arrive here.
	 */
	private void addStickerLayer(Bitmap bitmap) {
		final StickerView stickerView = new StickerView(this);
		stickerView.setBitmap(bitmap);
		stickerView.setOperationListener(new StickerView.StickerOperationListener() {
			@Override
			public void onDelete() {
				stickerLayers.remove(stickerView);
				canvasLayout.removeView(stickerView);
			}

			@Override
			public void onBringToFront(StickerView stickerView) {
				// Same reordering as for cutouts, so a sticker that is already last is left in
				// place.
				int index = stickerLayers.indexOf(stickerView);
				if (index == stickerLayers.size() - 1) {
					return;
				}
				StickerView stickerView2 = (StickerView) stickerLayers.remove(index);
				stickerLayers.add(stickerLayers.size(), stickerView2);
			}

			@Override
			public void onSelect(StickerView stickerView) {
				activeStickerView.setInEdit(false);
				activeStickerView = stickerView;
				stickerView.setInEdit(true);
			}
		});
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		canvasLayout.addView(stickerView, params);
		stickerLayers.add(stickerView);
		setActiveStickerView(stickerView);
	}

	/**
	 * Turns adjustLevel into a saturation factor of 1.2, 1.18, 1.08 or 1.24 for levels 1 to 4 and
	 * stores the result in previewBitmap for the white balance step. Any other level gives 0.0,
	 * which adjustSaturation renders as grayscale. A null input returns early and leaves
	 * previewBitmap as it was.
	 */
	private void applyPreviewFilter(Bitmap bitmap) {
		if (bitmap == null) return;

		float f = 0.0f;
		if (adjustLevel == 1) {

			f = 1.2f;
		}
		if (adjustLevel == 2) {
			f = 1.18f;
		}
		if (adjustLevel == 3) {
			f = 1.08f;
		}
		if(adjustLevel == 4){
			f = 1.24f;

		}

		previewBitmap = adjustSaturation(bitmap, f);
	}

	/**
	 * Takes edit mode off the active sticker only, since setActiveStickerView already keeps the
	 * others off. The save flow calls it so no sticker is in edit mode when the canvas is
	 * captured.
	 */
	private void deselectSticker() {
		if (activeStickerView != null) {
			activeStickerView.setInEdit(false);
		}
	}

	/**
	 * Stores imageBytes under imgName unless the lookup finds a row with that same name, and
	 * returns true only when the insert completes. The lookup and the insert each open and close
	 * the database. A failed insert is caught, the database is closed and false comes back, so the
	 * download loop goes on to the next image.
	 */
	final Boolean saveToDatabase(byte[] imageBytes, String imgName, String imageCategory) {

		database.open();
		String data = database.getImageName(imgName);
		database.close();

		if (data.equals(imgName)) {
			System.out.println("############## db data exists" + imgName);
			return false;
		}

		try {

			database.open();
			database.insertImage(imageBytes, imgName, imageCategory);
			database.close();

			System.out.println("############## db saved image" + imageBytes);
			System.out.println("############## db saved image" + imgName);
			System.out.println("############## db saved image" + imageCategory);

			return true;
		} catch (Exception e) {

			System.out.println("%%%%%%%%%%%%%% db Exception " + e);
			database.close();
			return false;
		}

	}
	
	/**
	 * Brightens by level into filteredBitmap and returns nothing. Levels outside 1 to 4 use 0.0.
	 */
	public void applyBrightnessFilter(Bitmap bitmap) {
		if (bitmap == null) return;

		float f = 0.0f;
		if (adjustLevel == 1) {

			f = 0.07692308f;
		}
		if (adjustLevel == 2) {
			f = 0.070512824f;
		}
		if (adjustLevel == 3) {
			f = 0.09615385f;
		}
		if(adjustLevel == 4){
			f = 0.10897436f;

		}

		// A new GPUImage is set up on each call and getBitmapWithFilterApplied returns a new
		// bitmap, so the input bitmap stays unfiltered. This filter leaves the image as it is at 0
		// on a scale of -1 to 1, so level 1 at 0.0769 lifts brightness by under a tenth of the
		// full range.
		GPUImage gPUImage = new GPUImage(appContext);
		gPUImage.setImage(bitmap);
		GPUImageBrightnessFilter gPUImageBrightnessFilter = new GPUImageBrightnessFilter();
		gPUImageBrightnessFilter.setBrightness(f);
		gPUImage.setFilter(gPUImageBrightnessFilter);
		filteredBitmap = gPUImage.getBitmapWithFilterApplied();


	}

	/**
	 * R.id.btun0 shows currentBitmap unfiltered and leaves adjustLevel alone. btun1 to btun4 set
	 * adjustLevel to 1 through 4 and start ApplyFilterTask, which begins again from currentBitmap
	 * each time, so picking level 2 after level 1 does not stack the two. Each case tints the
	 * tapped button and clears the other four.
	 */
	public void autofixbtn(View view) {

		final ImageButton b0  = (ImageButton) findViewById(R.id.btun0);
		final ImageButton b1  = (ImageButton) findViewById(R.id.btun1);
		final ImageButton b2  = (ImageButton) findViewById(R.id.btun2);
		final ImageButton b3  = (ImageButton) findViewById(R.id.btun3);
		final ImageButton b4  = (ImageButton) findViewById(R.id.btun4);

			switch (view.getId()) {

				case R.id.btun0:
					b0.setColorFilter(Color.parseColor("#03c0fe"));
					b1.setColorFilter(0);
					b2.setColorFilter(0);
					b3.setColorFilter(0);
					b4.setColorFilter(0);

					mainImageView.setImageBitmap(currentBitmap);

					break;
				case R.id.btun1:
					b1.setColorFilter(Color.parseColor("#03c0fe"));
					b0.setColorFilter(0);
					b2.setColorFilter(0);
					b3.setColorFilter(0);
					b4.setColorFilter(0);

					// The level has to be set before execute, because execute runs onPreExecute at
					// once on this thread, and onPreExecute reads adjustLevel for brightness.
					adjustLevel = 1;
					new ApplyFilterTask(ImageEdit.this).execute();
					break;

				case R.id.btun2:
					b2.setColorFilter(Color.parseColor("#03c0fe"));
					b0.setColorFilter(0);
					b1.setColorFilter(0);
					b3.setColorFilter(0);
					b4.setColorFilter(0);

					adjustLevel = 2;
					new ApplyFilterTask(ImageEdit.this).execute();
					break;
				case R.id.btun3:
					b3.setColorFilter(Color.parseColor("#03c0fe"));
					b0.setColorFilter(0);
					b1.setColorFilter(0);
					b2.setColorFilter(0);
					b4.setColorFilter(0);

					adjustLevel = 3;
					new ApplyFilterTask(ImageEdit.this).execute();
					break;
				case R.id.btun4:
					b4.setColorFilter(Color.parseColor("#03c0fe"));
					b0.setColorFilter(0);
					b1.setColorFilter(0);
					b2.setColorFilter(0);
					b3.setColorFilter(0);

					adjustLevel =4;
					new ApplyFilterTask(ImageEdit.this).execute();
					break;

			}

	}

	/**
	 * Runs GPUImage contrast over bitmap at 0.967, 1.05, 1.15 or 1.1 for levels 1 to 4, where 1.0
	 * leaves contrast as it is, so level 1 softens it slightly and the others strengthen it. The
	 * result is kept in contrastBitmap and returned. When currentBitmap is null nothing is
	 * computed, and the contrastBitmap from an earlier call, possibly null, is returned.
	 */
	public Bitmap applyContrastFilter(Bitmap bitmap) {
		if (currentBitmap != null) {
			float contrastValue = 0.0f;
			if (this.adjustLevel == 1) {
				contrastValue = 0.96666664f;
			}
			if (this.adjustLevel == 2) {
				contrastValue = 1.05f;
			}
			if (this.adjustLevel == 3) {
				contrastValue = 1.15f;
			}
			if(this.adjustLevel == 4){
				contrastValue = 1.1f;

			}


			GPUImage gPUImage = new GPUImage(this.appContext);
			gPUImage.setImage(bitmap);
			GPUImageContrastFilter gPUImageContrastFilter = new GPUImageContrastFilter();
			gPUImageContrastFilter.setContrast(contrastValue);
			gPUImage.setFilter(gPUImageContrastFilter);
			this.contrastBitmap = gPUImage.getBitmapWithFilterApplied();
		}
		return this.contrastBitmap;
	}

	/**
	 * Maps levels 1 to 4 to white balance tints 23, 15, 36 and 13. A null input returns the
	 * whiteBalanceBitmap left from an earlier call, which may be null.
	 */
	public Bitmap applyWhiteBalanceFilter(Bitmap bitmap) {
		if (bitmap != null) {
			float tint = 0.0f;
			if (this.adjustLevel == 1) {
				tint = 23.0f;
			}
			if (this.adjustLevel == 2) {
				tint = 15.0f;
			}
			if (this.adjustLevel == 3) {
				tint = 36.0f;
			}
			if (this.adjustLevel == 4) {
				tint = 13.0f;
			}

			GPUImage gPUImage = new GPUImage(this.appContext);
			gPUImage.setImage(bitmap);
			GPUImageWhiteBalanceFilter gPUImageWhiteBalanceFilter = new GPUImageWhiteBalanceFilter();
			gPUImageWhiteBalanceFilter.setTint(tint);
			gPUImage.setFilter(gPUImageWhiteBalanceFilter);
			this.whiteBalanceBitmap = gPUImage.getBitmapWithFilterApplied();
		}
		return this.whiteBalanceBitmap;
	}

	/**
	 * Writes to ValdeVio/Makeup_N.png under external storage, with N the time of the save in
	 * milliseconds, so a save never replaces an earlier one. savedUri is set only when the file
	 * is written, and is null otherwise.
	 */
	public void saveBitmapToFile(Bitmap bitmap) {
		savedUri = null;
		File mediaStorageDir = new File(Environment.getExternalStorageDirectory() + "/ValdeVio");
		if (!mediaStorageDir.exists()) {
			mediaStorageDir.mkdirs();
		}
		// Kept in the static ImageStore.savedFile, so other code can read the path of the latest
		// save. It is assigned before writing, so it holds the new path even when the write then
		// fails.
		ImageStore.savedFile = new File(mediaStorageDir, String.format("%s_%d.png", "Makeup", System.currentTimeMillis()));
		// A file already present under the new name is deleted and recreated empty. If the delete
		// fails, the FileOutputStream below still truncates it, because that constructor
		// overwrites.
		if (ImageStore.savedFile.exists() && ImageStore.savedFile.delete()) {
			try {
				ImageStore.savedFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		try {
			FileOutputStream outputStream = new FileOutputStream(ImageStore.savedFile);
			try {
				// PNG is lossless, so the quality of 100 is ignored. A false return leaves
				// savedUri null, and the finally block still closes the stream.
				if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)) {
					return;
				}
			} finally {
				outputStream.close();
			}
		} catch (Exception e) {
			Log.e("ImageEdit", "Failed to save the picture", e);
			return;
		}
		// The keys are the MediaStore title, mime_type and _data columns, so the insert lists the
		// written file in the shared image collection. savedUri is a file Uri built from the path,
		// not the Uri that insert returns.
		ContentValues values = new ContentValues(3);
		values.put("title", "Makeup");
		values.put("mime_type", "image/png");
		values.put("_data", ImageStore.savedFile.getAbsolutePath());
		savedUri = Uri.fromFile(ImageStore.savedFile.getAbsoluteFile());
		getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
	}

	/**
	 * Builds a horizontal row with one 50 dp button per category, each inside its own wrapper
	 * layout tagged with its index, and puts the row into stickerScroll. Each button shows its
	 * category's first stored image, carries the category name as its tag and has
	 * categoryClickListener as its click handler.
	 */
	public void loadCategoryButtons() {
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		System.out.println("$$$$$$$$$$$$$$ size " + categoryIds.size() + "1");
		// The array has one extra slot and index starts at 1, so slot 0 stays null and button k
		// stands for category k minus 1. With three categories the array has four slots, and
		// buttons 1 to 3 get ids 0 to 2.
		categoryButtons = new ImageButton[(categoryIds.size() + 1)];
		int index = 1;
		while (index < categoryIds.size() + 1) {

			Bitmap bitmapFromDatabase = null;
			LinearLayout linearLayout2 = new LinearLayout(this);
			linearLayout2.setOrientation(LinearLayout.HORIZONTAL);

			// A 50 dp square: at density 2.0 each button is 100 by 100 pixels.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) (50.0f * displayDensity), (int) (displayDensity * 50.0f));

			linearLayout2.setBackgroundColor(Color.parseColor("#00ffffff"));
			linearLayout2.setTag(Integer.valueOf(index));
			categoryButtons[index] = new ImageButton(getApplicationContext());
			try {
				// The thumbnail is the image stored under the category name with 0 appended. If
				// reading or decoding throws, the catch builds the same button with no picture and
				// no tag and goes on to the next category.
				bitmapFromDatabase = decodeBytes(this.database.getImage(((String) this.categoryNames.get(index - 1)) + "0"));
			} catch (Exception e) {
				categoryButtons[index].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
				categoryButtons[index].setBackgroundColor(0);
				categoryButtons[index].setLayoutParams(layoutParams);
				categoryButtons[index].setId(((Integer) this.categoryIds.get(index - 1)).intValue());
				categoryButtons[index].setImageBitmap(null);
				categoryButtons[index].setOnClickListener(this.categoryClickListener);
				linearLayout2.addView(categoryButtons[index], layoutParams);
				linearLayout.addView(linearLayout2);
				index++;
				continue;
			}
			try {
				// categoryClickListener reads this tag as the category to load.
				categoryButtons[index].setTag(categoryNames.get(index - 1));
				System.out.println("@@@@@@@@@@@@@@ " + categoryNames.get(index - 1));
			} catch (Exception e) {
			}

			categoryButtons[index].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			categoryButtons[index].setBackgroundColor(0);
			categoryButtons[index].setLayoutParams(layoutParams);
			categoryButtons[index].setId(((Integer) this.categoryIds.get(index - 1)).intValue());
			categoryButtons[index].setImageBitmap(bitmapFromDatabase);
			categoryButtons[index].setOnClickListener(this.categoryClickListener);
			linearLayout2.addView(categoryButtons[index], layoutParams);
			linearLayout.addView(linearLayout2);
			index++;
		}
		// HorizontalScrollView accepts a single direct child, which is why onResume removes the
		// old row before calling this again.
		this.stickerScroll.addView(linearLayout);
	}

	/**
	 * The button tag holds the category name.
	 */
	private View.OnClickListener categoryClickListener=new View.OnClickListener(){
		@Override
		public void onClick(View view) {

			ImageButton imageButton = (ImageButton) view;
			selectedCategory = (String) imageButton.getTag();


			try {
				// The grid is shown at once and fills in when the task's onPostExecute sets the
				// adapter on the main thread.
				new ImageEdit.LoadBitmapsTask().execute(selectedCategory);
				ImageEdit.this.bitmapGrid.setVisibility(View.VISIBLE);
			} catch (Exception e) {
				ImageEdit.this.bitmapGrid.setVisibility(View.INVISIBLE);
			}
		}
	};

	/**
	 * If the stream cannot be opened, the error is printed and decodeStream receives null, for
	 * which it returns null. Callers therefore get null rather than an exception.
	 */
	private Bitmap createBitmapFromUri(Uri uri) {
		InputStream inputStream = null;
		try {
			inputStream = getContentResolver().openInputStream(uri);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return BitmapFactory.decodeStream(inputStream);

	}

	/**
	 * Each image branch decodes the returned Uri, shows it, keeps the Uri in its own field and
	 * sets imageSourceType: 1 for settings OK, 2 for settings result 2, 3 for crop, 4 for request
	 * 14, 5 for the eraser, 6 for auto edit and 7 for request 50. The next tool button then starts
	 * from that Uri. The sticker and text branches add canvas layers instead.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		InputStream input = null;
		// settingsRequestCode is also 1, so this branch and the next one are told apart only by
		// their result code: RESULT_OK here and 2 in the next.
		if (requestCode == 1 && resultCode == RESULT_OK && intent != null) {
			String uriString = intent.getStringExtra("Image");
			Uri mainImageUri = Uri.parse(uriString);
			try {
				input = getContentResolver().openInputStream(mainImageUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			rawBitmap = BitmapFactory.decodeStream(input);
			currentBitmap = rawBitmap;
			mainImageView.setImageBitmap(currentBitmap);
			adjustedUri = mainImageUri;
			imageSourceType = 1;
		} else if (requestCode == settingsRequestCode && resultCode == 2 && intent != null) {
			String uriString = intent.getStringExtra("Bitmap");
			Uri mainImageUri = Uri.parse(uriString);
			try {
				input = getContentResolver().openInputStream(mainImageUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			originalBitmap = BitmapFactory.decodeStream(input);
			currentBitmap = originalBitmap;
			mainImageView.setImageBitmap(currentBitmap);
			galleryUri = mainImageUri;
			imageSourceType = 2;
			super.onActivityResult(requestCode, resultCode, intent);
			return;
		} else if (requestCode == autoEditRequestCode && resultCode == 3 && intent != null) {
			String uriString = intent.getStringExtra("Bitmap");
			Uri mainImageUri = Uri.parse(uriString);
			try {
				input = getContentResolver().openInputStream(mainImageUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			originalBitmap = BitmapFactory.decodeStream(input);
			currentBitmap = originalBitmap;
			imageSourceType = 6;
			mainImageView.setImageBitmap(currentBitmap);
			autoEditUri = mainImageUri;
		} else if (requestCode == cropRequestCode && resultCode == 4) {
			String uriString = intent.getStringExtra("URI");
			Uri mainImageUri = Uri.parse(uriString);
			cropResultUri = mainImageUri;
			currentBitmap = createBitmapFromUri(mainImageUri);
			mainImageView.setImageBitmap(currentBitmap);
			imageSourceType = 3;
		} else if (requestCode == categoryRequestCode && resultCode == RESULT_OK) {
			String stringExtra = intent.getStringExtra("categoryData");
			new ArrayList();
			this.database.open();
			String category = this.database.getCategory(stringExtra);
			this.database.close();
			if (category.equals(stringExtra)) {
				List imageKeys = this.database.getImageKeys(stringExtra);
				int i3 = 0;
				while (i3 < imageKeys.size()) {
					decodeBytes(this.database.getImage(stringExtra + i3));
					System.out.println("Image coverted befor display : " + stringExtra + i3);
					System.out.println("Image cat name: " + imageKeys);
					i3++;
				}
			}
		} else if (requestCode == 14 && resultCode == 15) {
			String uriString = intent.getStringExtra("imageToEdit-uri");
			Uri mainImageUri = Uri.parse(uriString);
			try {
				input = getContentResolver().openInputStream(mainImageUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			hairBitmap = BitmapFactory.decodeStream(input);
			mainImageView.setImageBitmap(hairBitmap);
			imageSourceType = 4;
			hairEditUri = mainImageUri;
		} else if (requestCode == eraserRequestCode && resultCode == ImageEraser.RESULT_ERASED) {
			String uriString = intent.getStringExtra("image_Buri");
			Uri mainImageUri = Uri.parse(uriString);
			try {
				input = getContentResolver().openInputStream(mainImageUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(input);
			mainImageView.setImageBitmap(currentBitmap);
			imageSourceType = 5;
			eraseUri = mainImageUri;
		} else if (requestCode == 50 && resultCode == 51 && intent != null) {
			String uriString = intent.getStringExtra("Imageoftaller");
			Uri mainImageUri = Uri.parse(uriString);
			try {
				input = getContentResolver().openInputStream(mainImageUri);
			} catch (FileNotFoundException e1) {
				e1.printStackTrace();
			}
			currentBitmap = BitmapFactory.decodeStream(input);
			mainImageView.setImageBitmap(currentBitmap);
			imageSourceType = 7;
			tallerUri = mainImageUri;
		} else if (requestCode == stickerRequestCode) {
			// StickerAvtivity.selectedSticker is a drawable resource id, and 0 means nothing was
			// picked. The save flow opens the share screen with this same request code, so its
			// return lands here too, and resetting the id to 0 keeps that return from adding the
			// sticker a second time.
			if (StickerAvtivity.selectedSticker != 0) {
				addStickerLayer(BitmapFactory.decodeResource(getResources(), StickerAvtivity.selectedSticker));
				StickerAvtivity.selectedSticker = 0;
			}
		} else if (requestCode == textRequestCode && intent != null && intent.getExtras() != null
				&& intent.getExtras().containsKey(ImageStore.textPathKey)) {
			// The extra holds a file path written by TextActivity, and the decoded image joins the
			// canvas as a sticker layer. An empty path, a null bitmap or a decoding exception adds
			// nothing.
			String key = intent.getStringExtra(ImageStore.textPathKey);
			if (key != null && key.length() != 0) {
				try {
					Bitmap bitmap = BitmapFactory.decodeFile(key);
					if (bitmap != null) {
						System.out.println("text_path....................." + bitmap.getHeight());
						addStickerLayer(bitmap);
					}
				} catch (Exception e) {
				}
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * The first back press closes an open category grid. Otherwise a dialog asks before finishing,
	 * and setCancelable(false) means only its two buttons can close it.
	 */
	@Override
	public void onBackPressed() {
		if (bitmapGrid.getVisibility() == View.VISIBLE) {
			bitmapGrid.setVisibility(View.INVISIBLE);
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Do you want to leave this screen without saving changes ?");
		builder.setCancelable(false);
		builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.cancel();
				ImageEdit.this.finish();
			}
		});
		builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialogInterface, int i) {
				dialogInterface.cancel();
			}
		});
		AlertDialog create = builder.create();
		create.show();
		// getButton returns the dialog's buttons only once the dialog has been shown, which is why
		// the colors are set after show.
		create.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLUE);
		create.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLUE);
	}

	/**
	 * The order of steps matters. The database and the category lists must be ready before
	 * loadCategoryButtons, and currentBitmap must be decoded before the canvas is sized from it.
	 * The entryMode switch may start an editing screen before any button is wired.
	 */
	@Override
	protected void onCreate(Bundle bundle) {
		int i = 0;
		super.onCreate(bundle);

		setContentView(R.layout.activity_imagedit);

		if (Build.VERSION.SDK_INT < 16) {
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		System.gc();
		appContext = this;
		cutoutLayers = new ArrayList();
		displayDensity = getResources().getDisplayMetrics().density;
		database = new ImageDatabase(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		loadSavedTexts();
		settingsLabel = (TextView) findViewById(R.id.txt1);
		clearLabel = (TextView) findViewById(R.id.txt2);
		rotateCropLabel = (TextView) findViewById(R.id.txt3);
		eraserLabel = (TextView) findViewById(R.id.txt4);
		colorLabel = (TextView) findViewById(R.id.txt5);
		sColorLabel = (TextView) findViewById(R.id.txt6);
		autoFixLabel = (TextView) findViewById(R.id.txt7);
		stickerLabel = (TextView) findViewById(R.id.txt8);
		tallerLabel = (TextView) findViewById(R.id.txt9);
		rotateLabel = (TextView) findViewById(R.id.rotatetxt);
		textLabel = (TextView) findViewById(R.id.txttext);
		imageAdapter = new BitmapGridAdapter(this);

		settingsButton = (ImageButton) findViewById(R.id.button3);
		cropButton = (ImageButton) findViewById(R.id.button4);
		flipButton = (ImageButton) findViewById(R.id.button2);
		clearButton = (ImageButton) findViewById(R.id.button9);
		rotateCropButton = (ImageButton) findViewById(R.id.btnset10);
		colorButton = (ImageButton) findViewById(R.id.buttonHcolor);
		sColorButton = (ImageButton) findViewById(R.id.buttonScolor);
		eraserButton = (ImageButton) findViewById(R.id.button1);
		autoFixButton = (ImageButton) findViewById(R.id.addText);
		textStickerButton = (ImageButton) findViewById(R.id.textsticker);

		rootLayout = (RelativeLayout) findViewById(R.id.root1);

		findViewById(R.id.autofix_image);
		addStickerButton = (ImageButton) findViewById(R.id.addsticker);
		stickerScroll = (HorizontalScrollView) findViewById(R.id.sticker_scroll);
		findViewById(R.id.relative_grid_layout);
		referenceLayout = (RelativeLayout) findViewById(R.id.reference_layout);
		tallerButton = (ImageButton) findViewById(R.id.taller_effect);

		saveButton = (ImageButton) findViewById(R.id.savefinal);
		// Fills categoryIds with 0 to n minus 1, so three names give [0, 1, 2]. If
		// getCategoryNames throws, the list stays empty and the row gets no buttons.
		try {
			categoryNames = this.database.getCategoryNames();
			while (i < categoryNames.size()) {
				System.out.println("$$$$$$$$$$$$$$ Db_catName_Size " + categoryNames.size() + "  " + i);
				categoryIds.add(Integer.valueOf(i));
				i++;
			}
		} catch (Exception e) {
		}
		loadingLayout = (RelativeLayout) findViewById(R.id.D_layout);
		scrollLayout = (RelativeLayout) findViewById(R.id.scroll_layout);
		plusButton = (ImageButton) findViewById(R.id.plus_btn);
		scaleLayout = (LinearLayout) findViewById(R.id.scale_layout);
		canvasLayout = (RelativeLayout) findViewById(R.id.root);
		imageGrid = (GridView) findViewById(R.id.Grid);
		bitmapGrid = (GridView) findViewById(R.id.offlineGrid);
		autoSeekLayout = (LinearLayout) findViewById(R.id.autoseek);
		pathList = new ArrayList();
		new PathGridAdapter(this, pathList);

		imageGridAdapter = new ImageGridAdapter(this);
		imageGrid.setAdapter(imageGridAdapter);
		imageGrid.setOnItemClickListener(new ImageEdit.DownloadStartListener());

		plusButton.setOnClickListener(new ImageEdit.PlusClickListener());

		loadCategoryButtons();
		bitmapGrid.setOnItemClickListener(new ImageEdit.GridItemClickListener());

		// The launching intent must carry image_Uri, since Uri.parse throws a NullPointerException
		// on null.
		imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));

		mainImageView = (ImageView) findViewById(R.id.bottom_image);

		String uriString = getIntent().getStringExtra("image_Uri");
		imageUri = Uri.parse(uriString);

		mainImageView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				deselectSticker();
				return false;
			}
		});

		// The canvas is sized from this bitmap just below, so a Uri that cannot be read gives null
		// here and the call to getWidth throws.
		currentBitmap = createBitmapFromUri(imageUri);
		mainImageView.setImageBitmap(currentBitmap);

		// The canvas takes the bitmap's pixel size and is centered, so a 1080 by 1440 image gives
		// a canvas of 1080 by 1440 pixels. captureScreenshot later draws this same view,
		// R.id.root.
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(currentBitmap.getWidth(), currentBitmap.getHeight());
		layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		canvasLayout.setLayoutParams(layoutParams);
		rootLayout.setLayoutParams(new RelativeLayout.LayoutParams(layoutParams));

		// A view holds a single touch listener, so this one takes over from the earlier one.
		// Touching the image takes edit mode off the active cutout, and returning true consumes
		// the touch.
		mainImageView.setOnTouchListener(new ImageEdit.DeselectTouchListener());

		Intent intent;
		// Nothing has been edited yet, so each case passes imageUri. AUTOEDIT_MODE and
		// HAIRCOLOR_MODE open the same screen with code 14 and differ only in hairColorMode.
		// MAKEUP_MODE opens the eraser, and CAMERA_MODE opens the autofix panel.
		switch (entryMode) {

			case AUTOEDIT_MODE:
				hairColorMode = false;
				intent = new Intent(this, HaircolorActivity.class);
				intent.putExtra("image_Uri", imageUri.toString());
				forceGarbageCollect();
				startActivityForResult(intent, 14);
				break;

			case MAKEUP_MODE:
				intent = new Intent(this, ImageEraser.class);
				intent.putExtra("image_Uri", imageUri.toString());
				forceGarbageCollect();
				startActivityForResult(intent, this.eraserRequestCode);
				break;
			case HAIRCOLOR_MODE:
				hairColorMode = true;
				intent = new Intent(this, HaircolorActivity.class);
				intent.putExtra("image_Uri", imageUri.toString());
				forceGarbageCollect();
				startActivityForResult(intent, 14);
				break;
			case CAMERA_MODE:
				autoSeekLayout.setVisibility(View.VISIBLE);
				referenceLayout.setVisibility(View.VISIBLE);
				break;
		}
		settingsButton.setOnClickListener(new ImageEdit.SettingsClickListener());
		tallerButton.setOnClickListener(new ImageEdit.ImageEditClickListener());
		cropButton.setOnClickListener(new ImageEdit.CropClickListener());
        
		clearButton.setOnClickListener(new ImageEdit.SelectNoneClickListener());
		colorButton.setOnClickListener(new ImageEdit.HairColorClickListener());
		textStickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetColorFilters();
				textStickerButton.setColorFilter(Color.parseColor("#03c0fe"));
				resetTextColors();
				textLabel.setTextColor(Color.parseColor("#03c0fe"));

				// The result is read by the textRequestCode branch of onActivityResult, which
				// expects the image path under ImageStore.textPathKey.
				startActivityForResult(new Intent(getApplicationContext(), TextActivity.class), textRequestCode);
			}
		});
		sColorButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetColorFilters();
				sColorButton.setColorFilter(Color.parseColor("#03c0fe"));
				resetTextColors();
				sColorLabel.setTextColor(Color.parseColor("#03c0fe"));
				// Picks the newest image Uri from imageSourceType, as the other tool buttons do. A
				// value outside 0 to 7 keeps whatever activeUri held before.
				switch (imageSourceType) {
					case 0:
						activeUri = imageUri;
						break;
					case 1:
						activeUri = adjustedUri;
						break;
					case 2:
						activeUri = galleryUri;
						break;
					case 3:
						activeUri = cropResultUri;
						break;
					case 4:
						activeUri = hairEditUri;
						break;
					case 5:
						activeUri = eraseUri;
						break;
					case 6:
						activeUri = autoEditUri;
						break;
					case 7:
						activeUri = tallerUri;
						break;
				}
				// Set to true before starting HaircolorActivity, whereas colorButton opens the
				// same screen with false. The result comes back as request 14, result 15.
				hairColorMode = true;
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(ImageEdit.this, HaircolorActivity.class);
				intent.putExtra("image_Uri", activeUri.toString());
				forceGarbageCollect();
				startActivityForResult(intent, 14);
			}
		});
		eraserButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetColorFilters();
				eraserButton.setColorFilter(Color.parseColor("#03c0fe"));
				resetTextColors();
				eraserLabel.setTextColor(Color.parseColor("#03c0fe"));
				switch (imageSourceType) {
					case 0:
						activeUri = imageUri;
						break;
					case 1:
						activeUri = adjustedUri;
						break;
					case 2:
						activeUri = galleryUri;
						break;
					case 3:
						activeUri = cropResultUri;
						break;
					case 4:
						activeUri = hairEditUri;
						break;
					case 5:
						activeUri = eraseUri;
						break;
					case 6:
						activeUri = autoEditUri;
						break;
					case 7:
						activeUri = tallerUri;
						break;
				}
				scaleLayout.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
				Intent intent = new Intent(ImageEdit.this, ImageEraser.class);
				intent.putExtra("image_Uri", activeUri.toString());
				forceGarbageCollect();
				// The result arrives with ImageEraser.RESULT_ERASED and becomes source type 5.
				startActivityForResult(intent, eraserRequestCode);
			}
		});
		autoFixButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetColorFilters();
				autoFixButton.setColorFilter(Color.parseColor("#03c0fe"));
				resetTextColors();
				autoFixLabel.setTextColor(Color.parseColor("#03c0fe"));
				// Toggles the autofix panel and its reference layout as a pair: if either is
				// hidden both are shown, otherwise both are hidden.
				if (autoSeekLayout.getVisibility() == View.INVISIBLE || referenceLayout.getVisibility() == View.INVISIBLE) {
					autoSeekLayout.setVisibility(View.VISIBLE);
					referenceLayout.setVisibility(View.VISIBLE);
				} else {
					autoSeekLayout.setVisibility(View.INVISIBLE);
					referenceLayout.setVisibility(View.INVISIBLE);
				}
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
				scaleLayout.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
			}
		});
		addStickerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ImageStore.prepare(getApplicationContext());
				resetColorFilters();
				addStickerButton.setColorFilter(Color.parseColor("#03c0fe"));
				resetTextColors();
				stickerLabel.setTextColor(Color.parseColor("#03c0fe"));
				Intent intent = new Intent(ImageEdit.this, StickerAvtivity.class);
				// String.valueOf gives the text "null" if no tool has set activeUri yet, where
				// toString would throw.
				intent.putExtra("image_Uri", String.valueOf(activeUri));
				startActivityForResult(intent, stickerRequestCode);
				// The sticker row, its scroll layout and the bitmap grid are hidden together only
				// when both of the first two are visible.
				if (stickerScroll.getVisibility() != View.INVISIBLE && scrollLayout.getVisibility() != View.INVISIBLE) {
					stickerScroll.setVisibility(View.INVISIBLE);
					scrollLayout.setVisibility(View.INVISIBLE);
					bitmapGrid.setVisibility(View.INVISIBLE);
				}
				referenceLayout.setVisibility(View.INVISIBLE);
				scaleLayout.setVisibility(View.INVISIBLE);
				}
		});

		rotateCropButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetColorFilters();
				rotateCropButton.setColorFilter(Color.parseColor("#03c0fe"));
				resetTextColors();
				rotateCropLabel.setTextColor(Color.parseColor("#03c0fe"));
				// Toggles the rotate and crop panel and hides the others.
				if (scaleLayout.getVisibility() == View.INVISIBLE) {
					scaleLayout.setVisibility(View.VISIBLE);
				} else {
					scaleLayout.setVisibility(View.INVISIBLE);
				}
				autoSeekLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				scrollLayout.setVisibility(View.INVISIBLE);
			}
		});
		flipButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				resetColorFilters();
				rotateCropButton.setColorFilter(Color.parseColor("#03c0fe"));
				flipButton.setColorFilter(Color.parseColor("#03c0fe"));
				if (mainImageView == null) {
					System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
				} else {
					if (currentBitmap == null) {
						System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
					}
					// The taps cycle 90, 180, 270 and 0 degrees. From true, false, true: tap one
					// shows 90 and sets isUpright false; tap two shows 180 and sets isFlipped; tap
					// three shows 270 and clears isRotated; tap four shows currentBitmap and
					// restores true, false, true. Each view is rotated from currentBitmap, which
					// itself is not changed.
					if (isUpright) {
						isUpright = false;
						mainImageView.setImageBitmap(rotateBitmap(currentBitmap, 90.0f));
						System.out.println("@#########@@@@@@@@@@@@");
					} else {
						isUpright = true;
						System.out.println("++++++++++++++++++++++++++++++");
						if (!isUpright || isFlipped) {
							isFlipped = false;
							isUpright = true;
							if (isUpright && !isFlipped && isRotated) {
								isUpright = false;
								isFlipped = true;
								isRotated = false;
								mainImageView.setImageBitmap(rotateBitmap(currentBitmap, 270.0f));
							} else {
								isUpright = true;
								isFlipped = false;
								isRotated = true;
								mainImageView.setImageBitmap(currentBitmap);
							}
						} else {
							isFlipped = true;
							isUpright = false;
							mainImageView.setImageBitmap(rotateBitmap(currentBitmap, 180.0f));
							System.out.println("*************************");
						}
					}
				}
				resetTextColors();
				rotateCropLabel.setTextColor(Color.parseColor("#03c0fe"));
				rotateLabel.setTextColor(Color.parseColor("#03c0fe"));
				autoSeekLayout.setVisibility(View.INVISIBLE);
				stickerScroll.setVisibility(View.INVISIBLE);
				referenceLayout.setVisibility(View.INVISIBLE);
			}
		});
		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Takes edit mode off the active cutout now, so it is out of edit mode when the
				// canvas is drawn after the delay.
				if (activeCutoutLayer != null) {
					activeCutoutLayer.setInEdit(false);
				}
				ImageEdit imageEdit = ImageEdit.this;
				imageEdit.progressDialog = ProgressDialog.show(imageEdit, "Please Wait", "Image is saving");
				// The Handler is created on the main thread, so SaveRunnable runs there after 1000
				// ms, and until then the main thread is free to draw the progress dialog.
				new Handler().postDelayed(new SaveRunnable(), 1000L);
			}

			// Takes edit mode off the active sticker, draws the canvas to a bitmap, writes it to a
			// PNG and dismisses the dialog. A null savedUri, caused by a failed capture or write,
			// shows a toast instead of opening the share screen.
			class SaveRunnable implements Runnable {
				@Override
				public void run() {
					deselectSticker();
					saveBitmapToFile(captureScreenshot());
					forceGarbageCollect();
					progressDialog.dismiss();
					if (savedUri == null) {
						Toast.makeText(ImageEdit.this, "Image could not be saved", Toast.LENGTH_SHORT).show();
						return;
					}
					Intent intent = new Intent(ImageEdit.this, ShareImageActivity.class);
					intent.putExtra("imageToShare-uri", savedUri.toString());
					// The share screen reuses stickerRequestCode, so its return goes through the
					// sticker branch of onActivityResult.
					startActivityForResult(intent, stickerRequestCode);
					progressDialog.dismiss();
				}
			}
		});
	}

	/**
	 * Opens SettingsActivity on the newest image with request code 1. Its result comes back as
	 * RESULT_OK with extra Image, giving source type 1, or as result 2 with extra Bitmap, giving
	 * source type 2.
	 */
	class SettingsClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			resetColorFilters();
			settingsButton.setColorFilter(Color.parseColor("#03c0fe"));
			resetTextColors();
			settingsLabel.setTextColor(Color.parseColor("#03c0fe"));
			switch (imageSourceType) {

				case 0:
					activeUri = imageUri;
					break;
				case 1:
					activeUri = adjustedUri;
					break;
				case 2:
					activeUri = galleryUri;
					break;
				case 3:
					activeUri = cropResultUri;
					break;
				case 4:
					activeUri = hairEditUri;
					break;
				case 5:
					activeUri = eraseUri;
					break;
				case 6:
					activeUri = autoEditUri;
					break;
				case 7:
					activeUri = tallerUri;
					break;
			}
			scaleLayout.setVisibility(View.INVISIBLE);
			referenceLayout.setVisibility(View.INVISIBLE);
			stickerScroll.setVisibility(View.INVISIBLE);
			scrollLayout.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(ImageEdit.this, SettingsActivity.class);
			intent.putExtra("image_Uri", activeUri.toString());
			forceGarbageCollect();
			startActivityForResult(intent, settingsRequestCode);
		}
	}
	/**
	 * Tints rotateCropButton and cropButton but leaves the label colors as they are, and does not
	 * call forceGarbageCollect. CropActivity returns result 4 with extra URI, giving source type
	 * 3.
	 */
	class CropClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			resetColorFilters();
			rotateCropButton.setColorFilter(Color.parseColor("#03c0fe"));
			cropButton.setColorFilter(Color.parseColor("#03c0fe"));
			switch (imageSourceType) {

				case 0:
					activeUri = imageUri;
					break;
				case 1:
					activeUri = adjustedUri;
					break;
				case 2:
					activeUri = galleryUri;
					break;
				case 3:
					activeUri = cropResultUri;
					break;
				case 4:
					activeUri = hairEditUri;
					break;
				case 5:
					activeUri = eraseUri;
					break;
				case 6:
					activeUri = autoEditUri;
					break;
				case 7:
					activeUri = tallerUri;
					break;
			}
			scaleLayout.setVisibility(View.INVISIBLE);
			referenceLayout.setVisibility(View.INVISIBLE);
			stickerScroll.setVisibility(View.INVISIBLE);
			scrollLayout.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(getApplicationContext(), CropActivity.class);
			intent.putExtra("image_Uri", activeUri.toString());
			startActivityForResult(intent, cropRequestCode);
		}
	}

	/**
	 * Returning true consumes the gesture, so the image view gets no further handling of it.
	 */
	class DeselectTouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			if (activeCutoutLayer != null) {
				activeCutoutLayer.setInEdit(false);
			}
			return true;
		}
	}

	/**
	 * Opens ImageEditActivity with the literal request code 50. Result 51 with extra Imageoftaller
	 * becomes source type 7.
	 */
	class ImageEditClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			resetColorFilters();
			tallerButton.setColorFilter(Color.parseColor("#03c0fe"));
			resetTextColors();
			tallerLabel.setTextColor(Color.parseColor("#03c0fe"));
			switch (imageSourceType) {

				case 0:
					activeUri = imageUri;
					break;
				case 1:
					activeUri = adjustedUri;
					break;
				case 2:
					activeUri = galleryUri;
					break;
				case 3:
					activeUri = cropResultUri;
					break;
				case 4:
					activeUri = hairEditUri;
					break;
				case 5:
					activeUri = eraseUri;
					break;
				case 6:
					activeUri = autoEditUri;
					break;
				case 7:
					activeUri = tallerUri;
					break;
			}
			scaleLayout.setVisibility(View.INVISIBLE);
			referenceLayout.setVisibility(View.INVISIBLE);
			stickerScroll.setVisibility(View.INVISIBLE);
			scrollLayout.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(ImageEdit.this, ImageEditActivity.class);
			intent.putExtra("image_Uri", activeUri.toString());
			forceGarbageCollect();
			startActivityForResult(intent, 50);
		}
	}

	/**
	 * Opens HaircolorActivity with hairColorMode false and request code 14. The result returns as
	 * 15 and is shown from hairBitmap as source type 4.
	 */
	class HairColorClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			resetColorFilters();
			colorButton.setColorFilter(Color.parseColor("#03c0fe"));
			resetTextColors();
			colorLabel.setTextColor(Color.parseColor("#03c0fe"));
			switch (imageSourceType) {

				case 0:
					activeUri = imageUri;
					break;
				case 1:
					activeUri = adjustedUri;
					break;
				case 2:
					activeUri = galleryUri;
					break;
				case 3:
					activeUri = cropResultUri;
					break;
				case 4:
					activeUri = hairEditUri;
					break;
				case 5:
					activeUri = eraseUri;
					break;
				case 6:
					activeUri = autoEditUri;
					break;
				case 7:
					activeUri = tallerUri;
					break;
			}
			hairColorMode = false;
			scaleLayout.setVisibility(View.INVISIBLE);
			referenceLayout.setVisibility(View.INVISIBLE);
			stickerScroll.setVisibility(View.INVISIBLE);
			scrollLayout.setVisibility(View.INVISIBLE);
			Intent intent = new Intent(ImageEdit.this, HaircolorActivity.class);
			intent.putExtra("image_Uri", activeUri.toString());
			startActivityForResult(intent, 14);
		}
	}



	/**
	 * Updates activeUri and hides the panels but starts no screen.
	 */
	class SelectNoneClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			resetColorFilters();
			clearButton.setColorFilter(Color.parseColor("#03c0fe"));
			resetTextColors();
			clearLabel.setTextColor(Color.parseColor("#03c0fe"));
			switch (imageSourceType) {

				case 0:
					activeUri = imageUri;
					break;
				case 1:
					activeUri = adjustedUri;
					break;
				case 2:
					activeUri = galleryUri;
					break;
				case 3:
					activeUri = cropResultUri;
					break;
				case 4:
					activeUri = hairEditUri;
					break;
				case 5:
					activeUri = eraseUri;
					break;
				case 6:
					activeUri = autoEditUri;
					break;
				case 7:
					activeUri = tallerUri;
					break;
			}
			scaleLayout.setVisibility(View.INVISIBLE);
			referenceLayout.setVisibility(View.INVISIBLE);
			stickerScroll.setVisibility(View.INVISIBLE);
			scrollLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Runs the autofix chain of brightness, contrast, saturation and white balance over
	 * currentBitmap and shows the result. It holds the activity in owner and reads and writes its
	 * bitmap fields.
	 */
	class ApplyFilterTask extends AsyncTask<Void, Void, Void> {
		final ImageEdit owner;

		class ApplyFilterRunnable implements Runnable {
			@Override
			public void run() {
				owner.applyPreviewFilter(owner.applyContrastFilter(owner.filteredBitmap));
			}

		}

		private ApplyFilterTask(ImageEdit imageEdit) {
			owner = imageEdit;
			
		}

		@Override
		protected Void doInBackground(Void... voidArr) {
			// runOnUiThread called from the worker thread queues the runnable on the main looper
			// before doInBackground returns, and onPostExecute is queued only after that, so the
			// contrast and saturation step runs first.
			owner.runOnUiThread(new ApplyFilterRunnable());
			return null;
		}

		@Override
		protected void onPostExecute(Void voidR) {
			// The three stages must run in this order, because each reads the field the previous
			// one wrote. onPreExecute brightens currentBitmap into filteredBitmap. The runnable
			// applies contrast and then saturation into previewBitmap. This step white-balances
			// previewBitmap and shows it. All three run on the main thread.
			owner.mainImageView.setImageBitmap(owner.applyWhiteBalanceFilter(owner.previewBitmap));
			super.onPostExecute(voidR);
		}

		@Override
		protected void onPreExecute() {

			// execute calls this on the calling thread before the worker starts, so filteredBitmap
			// is ready when the queued runnable reads it.
			owner.applyBrightnessFilter(owner.currentBitmap);
			super.onPreExecute();

		}
	}

	class PlusClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// The result comes back under categoryRequestCode 10 with the new category name in
			// categoryData.
			startActivityForResult(new Intent(ImageEdit.this, TestActivity.class), categoryRequestCode);
		}
	}

	class GridItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			// The position indexes thumbnailBitmaps, the list BitmapGridAdapter shows, so the
			// tapped thumbnail becomes a new cutout layer.
			selectedBitmap = (Bitmap) thumbnailBitmaps.get(position);
			addCutoutLayer(selectedBitmap);
			bitmapGrid.setVisibility(View.INVISIBLE);
			// bitmapGrid was just hidden, so this check hides imageGrid only when imageGrid is
			// still visible.
			if (bitmapGrid.getVisibility() == View.VISIBLE || imageGrid.getVisibility() == View.VISIBLE) {
				bitmapGrid.setVisibility(View.INVISIBLE);
				imageGrid.setVisibility(View.INVISIBLE);
			}

		}
	}

	class DownloadStartListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			// The tapped position is not used: every URL in downloadUrls is fetched.
			new DownloadImagesTask(downloadUrls).execute(new String[0]);
		}
	}

	/**
	 * onPreExecute reads the key list on the main thread, and doInBackground then loads that many
	 * images. It loads them by index under the category it was started with + index, so with 3
	 * keys it reads "X0", "X1" and "X2" whatever the stored key names are. A later tap starts a new
	 * task and leaves this one's keys, category and bitmaps alone.
	 */
	public class LoadBitmapsTask extends AsyncTask<String, Void, String> {
		/** Filled off the main thread; thumbnailBitmaps takes it on the main thread. */
		private final ArrayList loadedBitmaps = new ArrayList();
		/**
		 * Set on the main thread in onPreExecute before doInBackground reads its size.
		 */
		private ArrayList keys;

		@Override
		protected String doInBackground(String... categoryArr) {
			int index = 0;
			while (index < keys.size()) {
				// Rows whose bytes cannot be decoded add null, and the grid shows a blank cell for
				// them.
				loadedBitmaps.add(decodeBytes(database.getImage(categoryArr[0] + index)));
				System.out.println("Image coverted befor display : " + categoryArr[0] + index);
				index++;
			}
			return null;
		}

		@Override
		protected void onPostExecute(String str) {
			// The shared list is replaced only here, on the main thread, so the adapter never sees
			// it half filled.
			thumbnailBitmaps.clear();
			thumbnailBitmaps.addAll(loadedBitmaps);
			try {
				// Setting the adapter again makes the grid read getCount and rebuild its cells
				// from the new list.
				bitmapGrid.setAdapter(imageAdapter);

			} catch (Exception e) {
				bitmapGrid.setVisibility(View.INVISIBLE);
			}

			super.onPostExecute(str);
		}

		@Override
		protected void onPreExecute() {
			// The chained assignment stores the same list in the task and in the activity's
			// cachedKeys.
			keys = cachedKeys = database.getImageKeys(selectedCategory);
			System.out.println("$$$$$$$$$$$$$$ Asyn " + cachedKeys.size());
			super.onPreExecute();
		}
	}

	/**
	 * Downloads each URL in the given list and stores the bytes in ImageDatabase through
	 * saveToDatabase. loadingLayout is shown while the task runs and hidden in onPostExecute.
	 */
	public class DownloadImagesTask extends AsyncTask<Object, String, String> {
		private ArrayList urls;

		private DownloadImagesTask(ArrayList arrayList) {
			urls = arrayList;
		}

		/**
		 * Each URL is stored under its list position as a string ("0", "1" and so on) with a null
		 * category. A name that already exists is skipped by saveToDatabase, and a failed download
		 * stores nothing, so a later download can still save that name.
		 */
		private String downloadImages() {
			for (int i = 0; i < urls.size(); i++) {
				byte[] data;
				URL url = null;
				try {
					url = new URL((String) urls.get(i));
				} catch (MalformedURLException e) {
					e.printStackTrace();
				}
				data = downloadBytes(url);
				System.out.println("############## db saveing image of " + urls.get(i));
				if (data != null) saveToDatabase(data, String.valueOf(i), null);
			}
			return null;
		}

		@Override
		protected String doInBackground(Object[] objArr) {
			return downloadImages();
		}

		@Override
		protected void onCancelled(String str) {
			System.out.println("########################## Async Task Canceled");
			super.onCancelled(str);
		}

		@Override
		protected void onPostExecute(String str) {
			super.onPostExecute(str);
			loadingLayout.setVisibility(View.INVISIBLE);
			System.out.println("########################## Async Task Completed");
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			loadingLayout.setVisibility(View.VISIBLE);

		}

	}

	public class ImageGridAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private ArrayList selectedPositions;

		public class ViewHolder {
			ImageView imageView;
		}

		public ImageGridAdapter(Context context) {
			this.context = context;
			selectedPositions = new ArrayList();
			new SparseBooleanArray();
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.gridimagelist, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			Glide.with(context).load((String) downloadUrls.get(position)).into(holder.imageView);
			if (selectedPositions.contains(Integer.valueOf(position))) {
				return convertView;
			}
			return convertView;
		}
	}

	public class PathGridAdapter extends BaseAdapter {
		private LayoutInflater inflater = null;
		private Context context;
		private List paths;

		public class ViewHolder {
			ImageView imageView;
		}

		public PathGridAdapter(Context context, List paths) {
			this.context = context;
			this.paths = paths;
			System.out.println("value----------  " + paths.size());
			new ArrayList();
			new SparseBooleanArray();
		}

		@Override
		public int getCount() {
			return 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.gridimagelist, null);
			}
			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);
			Glide.with(context).load(paths.get(position)).into(holder.imageView);
			return convertView;
		}
	}

	/**
	 * Shows thumbnailBitmaps, the list LoadBitmapsTask fills. getItem returns the position rather
	 * than the bitmap, so GridItemClickListener reads thumbnailBitmaps itself.
	 */
	public class BitmapGridAdapter extends BaseAdapter {


		private LayoutInflater inflater = null;
		private Context context;

		public class ViewHolder {
			ImageView imageView;
		}

		public BitmapGridAdapter(Context context) {
			this.context = context;
		}

		@Override
		public int getCount() {
			return thumbnailBitmaps.size();

		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int pos) {
			return pos;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = inflater.inflate(R.layout.gridimagelist, null);
			}

			ViewHolder holder = new ViewHolder();
			holder.imageView = (ImageView) convertView.findViewById(R.id.imageView1);

			// getCount reads the same list, so each position here has an entry.
			holder.imageView.setImageBitmap((Bitmap) thumbnailBitmaps.get(position));
			System.out.println("Image set to pos : " + position);

			return convertView;
		}
	}

	/**
	 * Draws R.id.root, the canvas view with its layers, into a new ARGB_8888 bitmap of its
	 * measured size. A zero width or height makes createBitmap throw, and the outer catch returns
	 * null; saveBitmapToFile then catches the failed compress, savedUri stays null and the save
	 * flow shows its failure toast.
	 */
	public Bitmap captureScreenshot() {
		Bitmap bmp = null;

		View v = null;
		try {
			     
			v = findViewById(R.id.root);

			int width = v.getMeasuredWidth(); //Get the measured width of the view
			int height = v.getMeasuredHeight(); //Get the measured height of the view

			bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888); //Create a new bitmap with the measured width and height
			
			Canvas c = new Canvas(bmp);
			
			try {
				// If drawing throws, the bitmap is still returned with whatever was drawn before
				// the failure.
				v.draw(c); //Draw the current view on the canvas to take screen shot

			} catch (Exception e) {
				Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
			}
			
		} catch (Exception e) {
			Log.d("ScreenShotActivity", "Failed to capture screenshot because:" + e.getMessage());
		}
		

		return bmp;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Rebuilds the category row on each resume, so a category added in TestActivity appears on
	 * return. The old row is removed first because the scroll view holds one child, and
	 * categoryIds is cleared and refilled beside the fresh names.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (this.stickerScroll.getChildCount() != 0) {
			this.stickerScroll.removeAllViews();
		}
		loadSavedTexts();
		try {
			this.categoryNames = this.database.getCategoryNames();
			this.categoryIds.clear();
			for (int i = 0; i < this.categoryNames.size(); i++) {
				System.out.println("$$$$$$$$$$$$$$ Db_catName_Size " + this.categoryNames.size() + "  " + i);
				this.categoryIds.add(Integer.valueOf(i));
			}
		} catch (Exception e) {
		}
		loadCategoryButtons();
	}

	/**
	 * Only requests finalization and a collection, which the runtime may ignore. It is called
	 * before starting screens that decode full images.
	 */
	public void forceGarbageCollect() {
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

	/**
	 * Reads the count from key size and then each text from val0 to val(size minus 1) in the
	 * MyText preferences, adding them to savedTexts. A missing key adds null, and with no size
	 * stored nothing is added.
	 */
	public void loadSavedTexts() {
		SharedPreferences prefs = getSharedPreferences("MyText", MODE_PRIVATE);
		int size = prefs.getInt("size", 0);
		System.out.println("$$$$$$$$$$$$$$ size " + size);
		for (int i = 0; i < size; i++) {
			savedTexts.add(prefs.getString("val" + i, null));
			System.out.println("$$$$$$$$$$$$$$ string " + savedTexts.get(i));
		}
	}

	/**
	 * Sets the eleven tool labels back to #303030, after which each click handler sets its own
	 * label to the highlight color.
	 */
	public void resetTextColors() {
		settingsLabel.setTextColor(Color.parseColor("#303030"));
		clearLabel.setTextColor(Color.parseColor("#303030"));
		rotateCropLabel.setTextColor(Color.parseColor("#303030"));
		eraserLabel.setTextColor(Color.parseColor("#303030"));
		colorLabel.setTextColor(Color.parseColor("#303030"));
		sColorLabel.setTextColor(Color.parseColor("#303030"));
		autoFixLabel.setTextColor(Color.parseColor("#303030"));
		stickerLabel.setTextColor(Color.parseColor("#303030"));
		tallerLabel.setTextColor(Color.parseColor("#303030"));
		rotateLabel.setTextColor(Color.parseColor("#303030"));
		textLabel.setTextColor(Color.parseColor("#303030"));
	}

}
