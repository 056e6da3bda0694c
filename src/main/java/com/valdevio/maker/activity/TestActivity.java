/*
 * Builds a two-column grid of category images read from a Makeup folder on external storage, and
 * downloads a category's images into the database when its button is tapped. loadCategoryNames
 * fills the names from the MyText preferences. loadFolderImages fills the parallel bitmaps and
 * imageIds lists, and populateGrid lays them out with a label and an Apply or Free button per
 * cell. A tap on a Free button runs DownloadTask, which reads each URL in imageUrls and stores the
 * bytes through ImageDatabase. On success it records the category and sends a local
 * DownloadCompleted broadcast, and DownloadCompletedReceiver then restyles selectedButton to
 * Apply. onCreate must set imageSize, density and dbCategories before checkAndLoad, because the
 * grid reads all three.
 */
package com.valdevio.maker.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valdevio.maker.R;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import com.valdevio.maker.database.ImageDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

public class TestActivity extends androidx.appcompat.app.AppCompatActivity {
    /**
     * Category labels, indexed the same way as the folder images; a button's id is used directly
     * as an index into this list.
     */
    ArrayList<String> categoryNames;

    /**
     * URLs that DownloadTask fetches in order; the position i of a URL gives the stored image name
     * categoryName + i.
     */
    ArrayList<String> imageUrls;
    /**
     * Replaced after each saved image by the database keys for the current category; its size is
     * compared with imageUrls to decide whether a download succeeded.
     */
    ArrayList savedUrls;
    /**
     * Folder position of each decoded bitmap, parallel to bitmaps; these values become view ids,
     * so a click can map back to categoryNames and bitmaps.
     */
    private ArrayList imageIds;

    int selectedId;
    /**
     * Last tapped category button; DownloadCompletedReceiver restyles it once a download finishes.
     */
    Button selectedButton;

    ProgressBar progressBar;
    ImageButton downloadButton;
    TextView statusText;
    RelativeLayout downloadLayout;

    /**
     * Opened and closed around each database call rather than held open.
     */
    ImageDatabase dbHelper;
    /**
     * Screen density, used to turn the 30dp label height and 35dp button height into pixels.
     */
    private float density;

    File makeupDir;
    RelativeLayout progressLayout;

    /**
     * Created in onCreate; downloadImages calls cancel on the task held here when the network
     * drops.
     */
    DownloadTask downloadTask;
    String selectedCategory;
    String selectedSubName;

    ArrayList bitmaps;

    private ImageButton[] imageButtons;
    private TextView[] categoryTexts;
    private Button[] categoryButtons;

    /**
     * Number of images loaded from the folder; set by loadOrDownload and read by checkAndLoad.
     */
    int folderImageCount=0;
    ImageView previewImage;

    /**
     * Half the screen width, so each row holds two square cells; set in onCreate before any grid
     * is built.
     */
    private int imageSize;
    private int screenWidth;

    String categoryName;
    String catName;
    private File jsonFile;

    ArrayList categoryArrayList = new ArrayList();
    /**
     * Category names that the database already holds; a grid name found here gets an Apply button
     * instead of Free.
     */
    ArrayList dbCategories;

    private BroadcastReceiver connectivityReceiver;
    private ImageButton backButton;
    private TextView internetText;
    private LinearLayout stickersContainer;

    /**
     * Listens for the local DownloadCompleted broadcast that DownloadTask sends after a full
     * download.
     */
    class DownloadCompletedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle extras = intent.getExtras();
            // The task always sends adLoaded as true, so a broadcast without that flag leaves the
            // button unchanged.
            boolean isAdLoaded = extras.getBoolean("adLoaded");
            System.out.println("&&&&&&&&&&&&&&&&&&& isAdLoaded " + isAdLoaded);
            if (!isAdLoaded) {
                return;
            }
            // Restyles the tapped button with the same text, colour and drawable that populateGrid
            // gives a category already in the database.
            if (selectedButton != null) {
                selectedButton.setBackgroundResource(R.drawable.shape_newyear);
                selectedButton.setTextColor(Color.WHITE);
                selectedButton.setText("Apply");
            } else {
                System.out.println("&&&&&&&&&&&&&&&&&&& Null Button ");
            }
        }
    }

    /**
     * Registered in onCreate and unregistered in onDestroy through LocalBroadcastManager, so it
     * only receives broadcasts from inside this app.
     */
    private BroadcastReceiver downloadCompletedReceiver = new DownloadCompletedReceiver();
    /**
     * Marker written under isFirstTime in each category's preferences by saveSettings.
     */
    private String firstTimeValue = "catstaticvalue";
    private boolean permissionGranted = false;


    public TestActivity() {


        // The lists are created here, before onCreate, because loadCategoryNames clears
        // categoryNames on its first call.
        this.imageIds = new ArrayList<>();
        categoryNames = new ArrayList<>();
        imageUrls = new ArrayList<>();
        this.savedUrls = new ArrayList<>();
        this.bitmaps = new ArrayList();
        dbCategories = new ArrayList();
    }

    /**
     * Taps on grid images do nothing; only the category buttons react.
     */
    private View.OnClickListener imageClickListener = new EmptyClickListener();
    private String logTag = TestActivity.class.getSimpleName();

    /**
     * Reads the whole response into memory in 4096-byte chunks and returns it as one array, or
     * null if any read or the connection fails.
     */
    private byte[] readUrlBytes(URL url) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        try {
            int bytesRead;
            byte[] buffer = new byte[4096];
            InputStream is = url.openStream();
            while (true) {
                bytesRead = is.read(buffer);
                // read returns -1 at end of stream, which ends the loop.
                if (bytesRead <= 0) {
                    break;
                }
                output.write(buffer, 0, bytesRead);
            }
            return output.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posted by loadOrDownload after a 200 ms delay so the grid is built on the main thread once
     * the folder has been read.
     */
    class RefreshRunnable implements Runnable {

        public void run() {
            populateGrid();
        }
    }

    /**
     * Decodes every file in the Makeup folder, scales it to fit an imageSize square, and records
     * its folder position in imageIds. Any exception is swallowed, so the returned count is the
     * number of images added before the failure, or 0 if the folder cannot be listed.
     */
    private int loadFolderImages() {

        int count = 0;
        try {
            File mFolder = new File(Environment.getExternalStorageDirectory() + "/Makeup");

            File[] listFile = mFolder.listFiles();
            // Both lists are cleared first so a reload replaces the old images instead of
            // appending to them.
            bitmaps.clear();
            imageIds.clear();

            for (int idx = 0; idx < listFile.length; idx++) {

                Bitmap myBitmap = BitmapFactory.decodeFile(listFile[idx].getAbsolutePath());
                Bitmap scaledBitmap = scaleBitmap(myBitmap, imageSize, imageSize);

                bitmaps.add(scaledBitmap);
                imageIds.add(idx);

                count++;
                System.out.println("########## imgArr " + bitmaps.get(idx) + " number " + imageIds.get(idx));
            }

        } catch (Exception e) {
        }
        System.out.println("########## Count " + count);
        return count;
    }

    /**
     * Scales the image to fit inside the wanted box while keeping its aspect ratio. For example,
     * 800x400 into 540x540 gives a width ratio of 0.675 and a height ratio of 1.35. The smaller
     * ratio, 0.675, wins, so the result is 540x270.
     */
    public Bitmap scaleBitmap(Bitmap image, int wantedWidth, int wantedHeight) {
        int width = image.getWidth();
        int height = image.getHeight();

        float scaledWidth = (float) wantedWidth;
        float scaledHeight = (float) wantedHeight;

        // An image that already has exactly the wanted size keeps it, and the ratio step is
        // skipped.
        if (height != wantedHeight || width != wantedWidth) {
            float widthRatio = ((float) wantedWidth) / ((float) width);
            float heightRatio = ((float) wantedHeight) / ((float) height);
            // Picking the smaller ratio makes sure neither side goes past its limit.
            float ratio = (widthRatio >= heightRatio ? heightRatio : widthRatio);

            scaledHeight = ratio * ((float) height);
            scaledWidth = ratio * ((float) width);
        }

        // The float sizes are truncated to whole pixels, so a computed 269.9 becomes 269.
        return Bitmap.createScaledBitmap(image, (int) scaledWidth, (int) scaledHeight, true);
    }

    /**
     * Returns true only when the name was not yet stored and the insert succeeded; an existing
     * name or an insert error returns false. The name lookup and the insert each open and close
     * the database separately.
     */
    final Boolean saveImageToDb(byte[] imageInByte, String imagename, String catname) {
        Boolean isSaved = false;
        this.dbHelper.open();

        String isImageExist = this.dbHelper.getImageName(imagename);
        this.dbHelper.close();
        // A name that is already stored is skipped, so running a download again does not add
        // duplicate rows.
        if (isImageExist.equals(imagename)) {
            System.out.println("############## db data exists" + imagename);
            isSaved = false;
        } else {
            try {
                this.dbHelper.open();
                this.dbHelper.insertImage(imageInByte, imagename, catname);
                this.dbHelper.close();
                System.out.println("############## db saved image" + imageInByte);
                System.out.println("############## db saved image" + imagename);
                System.out.println("############## db saved image" + catname);
                isSaved = true;
            } catch (Exception e) {
                Log.e(this.logTag, "<SaveImageToDB> Error : " + e.getLocalizedMessage());
                this.dbHelper.close();
            }
        }
        return isSaved;

    }


    /************** SharedPreferences ********************/

    public void saveSettings(int categorySize) {

        // Each category gets its own preferences file named after categoryName, which holds the
        // image count under idName and the first-time marker.
        SharedPreferences settings = getSharedPreferences(categoryName, MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putInt("idName", categorySize);
        editor.putString("isFirstTime", firstTimeValue);
        // apply writes in the background, and commit then writes the same edits again
        // synchronously; its return value is ignored.
        editor.apply();
        editor.commit();
    }

    /**
     * Downloads the current category's URLs off the main thread, then updates the overlay, the
     * database and selectedButton on the main thread.
     */
    public class DownloadTask extends AsyncTask<Void, Integer, Void> {

        final TestActivity activity;

        public DownloadTask(TestActivity testActivity) {
            activity = testActivity;
        }

        /**
         * Toast shown from onPostExecute when the device is offline at the end of a run.
         */
        class ToastRunnable implements Runnable {

            public void run() {
                Toast.makeText(activity, "Internet disconnected", Toast.LENGTH_SHORT).show();
            }
        }

        /************Onpreexecute****************/

        protected void onPreExecute() {
            // Runs on the main thread before the download: it shows the overlay and spinner and
            // hides the close button. savedUrls is cleared so that a count from an earlier run is
            // not compared if nothing is saved this time.
            activity.statusText.setText("Downloading");
            activity.downloadLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
            activity.downloadButton.setVisibility(View.INVISIBLE);
            activity.savedUrls.clear();

            super.onPreExecute();
        }

        /**
         * Runs on the background thread. Each URL is checked for network access first; when the
         * device is offline, cancel is requested, but the loop goes on to the remaining indexes.
         */
        private Void downloadImages() {
            for (int i = 0; i < activity.imageUrls.size(); i++) {
                URL destinationUrl = null;
                if (activity.isInternetAvailable()) {
                    try {
                        destinationUrl = new URL(activity.imageUrls.get(i));
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    byte[] bytes = activity.readUrlBytes(destinationUrl);

                    System.out.println("############## db saving image of " + activity.imageUrls.get(i));
                    System.out.println("############## db catname i " + activity.categoryName + i);

                    // The image is stored under the category name plus its position; for example,
                    // the third URL of category Party becomes Party2.
                    activity.saveImageToDb(bytes, activity.categoryName + i, activity.categoryName);
                    // Reloading the keys after every image means a name already stored from an
                    // earlier run still counts toward the full total.
                    activity.savedUrls = activity.dbHelper.getImageKeys(activity.categoryName);

                    // Reports progress as a 1-based count of URLs handled so far.
                    publishProgress(i+1);
                } else {
                    activity.downloadTask.cancel(true);
                }
            }

            return null;
        }

        protected Void doInBackground(Void... voids) {
            return downloadImages();
        }

        /**
         * AsyncTask calls this instead of onPostExecute once the task has been cancelled, so the
         * success branch and its broadcast are skipped.
         */
        protected void onCancelled(Void aVoid) {
            System.out.println("########################## Async Task Canceled");
            Toast.makeText(activity.getApplicationContext(), "Async Cancelled", Toast.LENGTH_SHORT);
            super.onCancelled(aVoid);
        }

        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // This check is separate from the result, so the offline toast can appear even after a
            // complete download.
            if (!activity.isInternetAvailable()) {
                activity.runOnUiThread(new ToastRunnable());
            }

            // Success only when there were URLs and every one has a stored image. The count is
            // then saved, the category is recorded in the database, and the completion broadcast
            // is sent. Otherwise the download overlay is hidden.
            if (!activity.imageUrls.isEmpty() && activity.imageUrls.size() == activity.savedUrls.size()) {
                activity.saveSettings(activity.imageUrls.size());
                activity.progressBar.setVisibility(View.INVISIBLE);
                activity.statusText.setText("Downloaded Successfully");
                activity.downloadButton.setVisibility(View.VISIBLE);

                activity.dbHelper.open();
                activity.dbHelper.insertCategory(activity.categoryName);
                activity.dbHelper.close();

                // This action string matches the filter registered in onCreate for
                // DownloadCompletedReceiver.
                Intent intent = new Intent("DownloadCompleted");
                intent.putExtra("adLoaded", true);
                LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);

            } else {
                activity.downloadLayout.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * No-op listener set on every grid image.
     */
    class EmptyClickListener implements View.OnClickListener {

        public void onClick(View click) {
        }
    }

    /**
     * Builds a vertical list of rows with up to two cells each, and adds it to stickersContainer.
     * The arrays have one extra slot because cells are numbered from 1, while their data sits at i
     * - 1. For example, with 3 images, row one holds cells 1 and 2 and row two holds cell 3 alone.
     */
    public void populateGrid() {

        // Names are reloaded so the labels match what the preferences hold now.
        loadCategoryNames();

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);

        this.imageButtons = new ImageButton[(this.imageIds.size() + 1)];
        this.categoryTexts = new TextView[(this.imageIds.size() + 1)];
        this.categoryButtons = new Button[(this.imageIds.size() + 1)];

        // Each row holds two cells; the second cell advances i inside the loop
        for (int i = 1; i <= this.imageIds.size(); i++) {


            LinearLayout rowLayout = new LinearLayout(this);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            rowLayout.setBackgroundColor(Color.parseColor("#ffffff"));
            rowLayout.setTag(i);


            LinearLayout linearLayout = new LinearLayout(this);
            linearLayout.setOrientation(LinearLayout.VERTICAL);


            linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));


            linearLayout.setTag(i);
            this.imageButtons[i] = new ImageButton(getApplicationContext());
            this.imageButtons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));


            this.imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            this.imageButtons[i].setBackgroundColor(Color.TRANSPARENT);
            this.imageButtons[i].setTag(i);
            // The view id is the image's folder position, and CategoryClickListener reads it back
            // as an index.
            this.imageButtons[i].setId(((Integer) this.imageIds.get(i - 1)).intValue());
            this.imageButtons[i].setImageBitmap((Bitmap) this.bitmaps.get(i - 1));

            System.out.println("^^^^^^^^^^^^^^^^^^^^^^ imgArr.get(i-1) " + this.bitmaps.get(i - 1) + "  " + (i - 1));
            this.imageButtons[i].setOnClickListener(this.imageClickListener);
            linearLayout.addView(this.imageButtons[i]);


            this.categoryTexts[i] = new TextView(getApplicationContext());
            this.categoryTexts[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize, (int) (density * 30.0f)));

            this.categoryTexts[i].setGravity(Gravity.CENTER);

            this.categoryTexts[i].setText(this.categoryNames.get(i - 1));

            this.categoryTexts[i].setBackgroundColor(Color.TRANSPARENT);

            this.categoryTexts[i].setTag(i);

            this.categoryTexts[i].setId(((Integer) this.imageIds.get(i - 1)).intValue());

            this.categoryTexts[i].setTextColor(Color.GRAY);

            linearLayout.addView(this.categoryTexts[i]);


            this.categoryButtons[i] = new Button(getApplicationContext());

            this.categoryButtons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize / 2, (int) (density * 35.0f)));

            this.categoryButtons[i].setGravity(Gravity.CENTER);

            this.categoryButtons[i].setBackgroundColor(Color.GREEN);

            this.categoryButtons[i].setTag(i);


            // Each name that does not match sets Free, and a match sets Apply and stops the loop,
            // so the button ends as Apply exactly when some database category equals this name.
            if (this.dbCategories.size() != 0) {
                for (int a = 0; a < this.dbCategories.size(); a++) {

                    if (this.categoryNames.get(i - 1).equals(this.dbCategories.get(a))) {

                        this.categoryButtons[i].setText("Apply");
                        this.categoryButtons[i].setTextColor(Color.WHITE);
                        this.categoryButtons[i].setBackgroundResource(R.drawable.shape_newyear);
                        break;
                    } else {
                        this.categoryButtons[i].setText("Free");
                        this.categoryButtons[i].setTextColor(Color.GRAY);
                        this.categoryButtons[i].setBackgroundResource(R.drawable.shape_santa);
                    }
                }
            } else {
                this.categoryButtons[i].setText("Free");
                this.categoryButtons[i].setTextColor(Color.GRAY);
                this.categoryButtons[i].setBackgroundResource(R.drawable.shape_santa);
            }

            this.categoryButtons[i].setAllCaps(false);

            this.categoryButtons[i].setTextSize(12.0f);


            // Every category button shares one listener, which tells the buttons apart by their
            // view id.
            this.categoryButtons[i].setOnClickListener(this.categoryClickListener);

            this.categoryButtons[i].setGravity(Gravity.CENTER);

            this.categoryButtons[i].setId(((Integer) this.imageIds.get(i - 1)).intValue());

            linearLayout.setGravity(Gravity.CENTER);

            linearLayout.addView(this.categoryButtons[i]);

            rowLayout.addView(linearLayout);

            // Second cell of the row, when there is one more image. The row is added to the layout
            // after this cell is filled, or alone when the last image has no partner.
            if (i < this.imageIds.size()) {
                i++;


                LinearLayout linearLayout2 = new LinearLayout(this);
                linearLayout2.setOrientation(LinearLayout.VERTICAL);


                linearLayout2.setBackgroundColor(Color.parseColor("#ffffff"));


                linearLayout2.setTag(i);
                this.imageButtons[i] = new ImageButton(getApplicationContext());
                this.imageButtons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize, imageSize));

                this.imageButtons[i].setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                this.imageButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));
                this.imageButtons[i].setTag(i);
                this.imageButtons[i].setId(((Integer) this.imageIds.get(i - 1)).intValue());
                this.imageButtons[i].setImageBitmap((Bitmap) this.bitmaps.get(i - 1));

                System.out.println("^^^^^^^^^^^^^^^^^^^^^^ imgArr.get(i-1)+1 " + this.bitmaps.get(i - 1) + "  " + (i - 1));
                this.imageButtons[i].setOnClickListener(this.imageClickListener);
                linearLayout2.addView(this.imageButtons[i]);


                this.categoryTexts[i] = new TextView(getApplicationContext());


                this.categoryTexts[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize, (int) (density * 30.0f)));

                this.categoryTexts[i].setGravity(Gravity.CENTER);

                this.categoryTexts[i].setText(this.categoryNames.get(i - 1));

                this.categoryTexts[i].setBackgroundColor(Color.parseColor("#00ffffff"));

                this.categoryTexts[i].setTag(i);

                this.categoryTexts[i].setId(((Integer) this.imageIds.get(i - 1)).intValue());

                this.categoryTexts[i].setTextColor(Color.GRAY);

                linearLayout2.addView(this.categoryTexts[i]);


                this.categoryButtons[i] = new Button(getApplicationContext());


                this.categoryButtons[i].setLayoutParams(new LinearLayout.LayoutParams(imageSize / 2, (int) (density * 35.0f)));

                this.categoryButtons[i].setGravity(Gravity.CENTER);

                this.categoryButtons[i].setBackgroundColor(Color.parseColor("#00ffffff"));

                this.categoryButtons[i].setTag(i);


                if (this.dbCategories.size() != 0) {
                    for (int b = 0; b < this.dbCategories.size(); b++) {

                        System.out.println("@@@@@@@@@@@@@@@ Category_Name_get " + this.categoryNames.get(i - 1));
                        System.out.println("@@@@@@@@@@@@@@@ Db_catName " + this.dbCategories.get(b));


                        if (this.categoryNames.get(i - 1).equals(this.dbCategories.get(b))) {

                            this.categoryButtons[i].setText("Apply");
                            this.categoryButtons[i].setTextColor(Color.WHITE);
                            this.categoryButtons[i].setBackgroundResource(R.drawable.shape_newyear);
                            break;

                        }else {
                            this.categoryButtons[i].setText("Free");
                            this.categoryButtons[i].setTextColor(Color.GRAY);
                            this.categoryButtons[i].setBackgroundResource(R.drawable.shape_santa);

                        }
                    }

                } else {
                    this.categoryButtons[i].setText("Free");
                    this.categoryButtons[i].setTextColor(Color.GRAY);
                    this.categoryButtons[i].setBackgroundResource(R.drawable.shape_santa);
                }

                this.categoryButtons[i].setAllCaps(false);

                this.categoryButtons[i].setTextSize(12.0f);


                this.categoryButtons[i].setOnClickListener(this.categoryClickListener);


                System.out.println("&&&&&&&&&&& mCurrentSelectedButton number.get(i-1) " + this.imageIds.get(i - 1));

                this.categoryButtons[i].setGravity(Gravity.CENTER);

                this.categoryButtons[i].setId(((Integer) this.imageIds.get(i - 1)).intValue());

                linearLayout2.setGravity(Gravity.CENTER);

                linearLayout2.addView(this.categoryButtons[i]);


                rowLayout.addView(linearLayout2);

                layout.addView(rowLayout);

                System.out.println("view ***************  " + i);
            } else {
                layout.addView(rowLayout);
            }
        }
            // The whole grid is added as one child; each call adds another grid beneath any that
            // is already there.
            stickersContainer.addView(layout);
    }

    /**
     * Handles a category tap by using the button's id, its folder position, to select the name and
     * preview bitmap, then either closes the screen or starts a download.
     */
    class CategoryClickListener implements View.OnClickListener {

        public void onClick(View click) {
            final Button button = (Button) click;


            // Names are reloaded before indexing so the id lookup uses the current preferences.
            loadCategoryNames();

            selectedButton = button;

            selectedId = button.getId();

            System.out.println("^^^^^^^^^^^ click.getId() " + button.getId());

            // This assumes that name i and folder image i belong to the same category.
            selectedCategory = categoryNames.get(selectedButton.getId());

            System.out.println("^^^^^^^^^^^ " + selectedCategory);
            System.out.println("+++++++++++ " + selectedSubName);

            categoryName = selectedCategory;
            catName = selectedSubName;
            previewImage.setImageBitmap((Bitmap) bitmaps.get(selectedButton.getId()));

            if (imageUrls != null) {
                imageUrls.clear();
            }

            // A button showing Apply closes the screen. Any other button starts a download when
            // online, or shows an alert with an OK button that does nothing.
            if (selectedButton.getText() == "Apply") {
                finish();

            } else {
                if (isInternetAvailable()) {
                    // A new task is created on every tap because an AsyncTask instance can only be
                    // executed once.
                    new DownloadTask(TestActivity.this).execute(new Void[0]);
                } else {
                    androidx.appcompat.app.AlertDialog.Builder builder = new androidx.appcompat.app.AlertDialog.Builder(TestActivity.this);
                    builder.setTitle("Alert");
                    builder.setMessage("Internet Not Available");
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    };
                    builder.setPositiveButton("OK", dialogClickListener);
                    builder.show();
                }
            }
        }
    }

    private View.OnClickListener categoryClickListener = new CategoryClickListener();

    /**
     * Loads the folder when offline or when images were already counted. On the first call from
     * onCreate, folderImageCount is still 0, so when online only the JSON file is checked and
     * nothing is loaded.
     */
    public void checkAndLoad() {
        if (!isInternetAvailable() || this.folderImageCount != 0) {
            loadOrDownload();
        } else if (this.jsonFile.exists()) {
            System.out.println("$$$$$$$$$$$$$$   Json file Exits");
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 2 is the request code used for the launched screen. The chosen
        // categoryData is passed back to this screen's caller.
        if (requestCode == 2 && resultCode == RESULT_OK) {

            String selectedQuo = data.getStringExtra("categoryData");

            // The intent names ImageEdit, but it is only returned to the caller through setResult
            // and is never started here.
            final Intent result = new Intent(getApplicationContext(), ImageEdit.class);

            System.out.println("Selected Quotation_______" + selectedQuo);

            result.putExtra("categoryData", selectedQuo);

            setResult(RESULT_OK, result);
            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /************ Lifecycle Methods ******************/

    protected void onCreate(Bundle savedInstanceState) {
        // Binds the views, creates the Makeup folder and the database helper, and loads the names.
        // It then sets imageSize and density from the display and reads dbCategories before
        // checkAndLoad, because the grid depends on those values.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        getSupportActionBar().hide();
        previewImage = (ImageView) findViewById(R.id.stickerimage_icon);
        downloadTask = new DownloadTask(TestActivity.this);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        downloadLayout = (RelativeLayout) findViewById(R.id.D_layout);
        statusText = (TextView) findViewById(R.id.Dtext);
        downloadButton = (ImageButton) findViewById(R.id.button);
        backButton = (ImageButton) findViewById(R.id.back_btn);
        progressLayout = (RelativeLayout) findViewById(R.id.progressbarlayout);
        internetText = (TextView) findViewById(R.id.internettext);

        if (isInternetAvailable()) {
            internetText.setVisibility(View.INVISIBLE);
        } else {
            internetText.setVisibility(View.VISIBLE);
        }
        // Creating the folder here makes the isDirectory check in loadOrDownload pass even when
        // the folder is still empty.
        this.makeupDir = new File(Environment.getExternalStorageDirectory() + "/Makeup");
        if (!this.makeupDir.exists()) {
            this.makeupDir.mkdirs();
        }
        this.jsonFile = new File(this.makeupDir, "categories.json");

        this.dbHelper = new ImageDatabase(this);

        stickersContainer = (LinearLayout) findViewById(R.id.download_stickers);

        loadCategoryNames();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();

        this.density = getResources().getDisplayMetrics().density;

        this.screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        // For example, a screen 1080 pixels wide gives a cell 540 pixels square.
        this.imageSize = this.screenWidth / 2;


        // A database error is swallowed and leaves dbCategories as the empty list from the
        // constructor, so every button shows Free.
        try {
            this.dbCategories = this.dbHelper.getCategoryNames();
            System.out.println("print category Images " + this.dbCategories);
        } catch (Exception e) {
        }

        checkAndLoad();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                downloadLayout.setVisibility(View.INVISIBLE);
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                TestActivity.this.finish();
                // Requests finalization and garbage collection right after closing the screen.
                runGc();
            }
        });

        // Registered last, so the receiver exists only once the views it restyles have been bound.
        LocalBroadcastManager.getInstance(this).registerReceiver(downloadCompletedReceiver, new IntentFilter("DownloadCompleted"));
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that was registered in onCreate.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(downloadCompletedReceiver);
        super.onDestroy();
    }

    public void runGc() {
        System.runFinalization();
        Runtime.getRuntime().gc();
        System.gc();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d("1111111111111", "onResume");
        // Rebuilt on every resume. When the network in the broadcast is connected, the screen
        // restarts itself by finishing and then starting its own intent again.
        connectivityReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                boolean isNoConnectivity = intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false);
                String reason = intent.getStringExtra(ConnectivityManager.EXTRA_REASON);
                boolean isFailover = intent.getBooleanExtra(ConnectivityManager.EXTRA_IS_FAILOVER, false);

                NetworkInfo currentNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
                NetworkInfo otherNetworkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_OTHER_NETWORK_INFO);

                if (currentNetworkInfo.isConnected()) {
                    Log.d("1111111111111", "Connected");
                    finish();
                    startActivity(getIntent());
                    Toast.makeText(getApplicationContext(), "Connected", Toast.LENGTH_SHORT).show();
                } else {
                    Log.d("1111111111111", "Not Connected");
                }

            }
        };

        // Only broadcasts with this exact action string reach the receiver.
        registerReceiver(connectivityReceiver, new IntentFilter("com.agile.internetdemo.MainActivity"));
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("1111111111111", "onPause");
        // Matches the registration in onResume, so each resume and pause pair registers and
        // removes exactly one receiver.
        unregisterReceiver(this.connectivityReceiver);
    }

    /**
     * Loads the folder images and schedules the grid only when the image count equals the number
     * of names. With 4 names and 4 files the grid is built; with 4 names and 3 files nothing is
     * shown. When there is no folder and no network, a toast asks the user to connect.
     */
    public void loadOrDownload() {

        try {
            if (new File(Environment.getExternalStorageDirectory() + "/Makeup").isDirectory()) {

                this.folderImageCount = loadFolderImages();
                System.out.println("****************** FolderImagesCount " + this.folderImageCount);
                int size = this.categoryNames.size();
                System.out.println("****************** Category_Name_get size " + size);
                if (size == this.folderImageCount) {
                    new Handler().postDelayed(new RefreshRunnable(), 200);
                    return;
                }
                System.out.println("$$$$$$$$$$$$$$   Json file Exits");
            } else if (!isInternetAvailable()) {
                Toast.makeText(this, "Please connect to internet", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // For request 51 with the first permission granted, the flag is recorded. Every branch
        // returns without further work.
        switch (requestCode) {
            case 51:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Environment.getExternalStorageDirectory().canWrite();
                    permissionGranted = true;
                    System.out.println("%%%%%%%%%%%%%% OnActivity  Permission_Granted " + permissionGranted);
                    if (permissionGranted) {
                        System.out.println("%%%%%%%%%%%%%% OnActivity true ----");
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }
    }

     /**
      * Reads the count stored under size in MyText, then the strings val0 up to val(size - 1). A
      * missing string is added as null, and a missing count gives an empty list.
      */
     public void loadCategoryNames() {
         categoryNames.clear();
         SharedPreferences prefs = getSharedPreferences("MyText", MODE_PRIVATE);
         int size = prefs.getInt("size", 0);

         System.out.println("$$$$$$$$$$$$$$ size " + size);

         for (int idx = 0; idx < size; idx++) {
             categoryNames.add( prefs.getString("val" + idx, null));
             System.out.println("$$$$$$$$$$$$$$ string " + categoryNames.get(idx));
         }
     }

     /**
      * Reads the device's active network without waiting on it, so it can run on the UI thread.
      * A connected network means online, and an exception while reading it is treated as online.
      */
     public Boolean isInternetAvailable() {
         try {
             NetworkInfo network = ((ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
             boolean reachable = network != null && network.isConnected();
             if (reachable) {
                 System.out.println("Internet access");
                 return true;
             }
             System.out.println("No Internet access");
             return false;
         } catch (Exception e) {
             e.printStackTrace();
             return true;
         }
     }

}
