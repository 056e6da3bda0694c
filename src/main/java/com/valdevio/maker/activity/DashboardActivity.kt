/*
 * Runs the dashboard screen. onCreate makes the window fullscreen, loads the layout, creates the
 * login preferences and the ad manager, then wires the buttons. The camera button asks for storage
 * permission and then opens the cropper. The crop result is decoded into ImageStore.croppedBitmap,
 * and its uri goes to ImageEdit. The More and Album buttons navigate only through the ad manager's
 * callback. Share adds a referral code when the user is logged in. Back shows a custom exit dialog
 * instead of leaving.
 */
package com.valdevio.maker.activity

import android.Manifest
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.valdevio.maker.R
import com.valdevio.maker.listener.AdDoneListener
import com.valdevio.maker.ads.AdIds
import com.valdevio.maker.data.ImageStore
import com.valdevio.maker.ids.ViewIds
import com.valdevio.maker.valdevio.activity.LoginActivity
import com.valdevio.maker.valdevio.helper.LoginPreferences
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import java.io.IOException

class DashboardActivity : AppCompatActivity() {
    /**
     * Only this request code makes onActivityResult decode the returned image into
     * ImageStore.pickedBitmap; the crop result uses the cropper's own code.
     */
    private val pickImageRequestCode = 101

    private var albumButton: RelativeLayout? = null
    private var cameraPickerBtn: RelativeLayout? = null
    /**
     * Set once in onCreate; the share button reads its login state and referral code from it.
     */
    var prefs: LoginPreferences? = null
        private set
    /**
     * Built in onCreate with adListener, which it calls back after showAd; click handlers assert
     * it non-null.
     */
    var adsManager: AdIds? = null
        private set
    /**
     * The More and Album buttons only report to adsManager, so navigation happens only when it
     * calls back here. The section names must match the strings passed to showAd. A null
     * section matches neither, so nothing opens.
     */
    private val adListener = object : AdDoneListener {
        override fun onAdEvent(position: Int, section: String?, action: String?) {
            if (section.equals("more", ignoreCase = true)) {
                startActivity(Intent(applicationContext, LoginActivity::class.java))
            } else if (section.equals("album", ignoreCase = true)) {
                startActivity(Intent(applicationContext, AlbumActivity::class.java))
            }
        }
    }

    /**
     * Must run after prefs and adsManager are assigned, since the banner is shown here at once and
     * the handlers dereference adsManager with !!.
     */
    private fun setupClickListeners() {
        val moreButton = findViewById<RelativeLayout>(ViewIds.txt_more)
        moreButton.setOnClickListener {
            adsManager!!.showAd(0, "more", "0")
        }

        cameraPickerBtn = findViewById<View>(R.id.txt_click) as RelativeLayout
        albumButton = findViewById<View>(R.id.txt_alub) as RelativeLayout

        cameraPickerBtn!!.setOnClickListener { requestStoragePermission() }
        albumButton!!.setOnClickListener { adsManager!!.showAd(0, "album", "0") }

        val rateButton = findViewById<View>(R.id.txt_rate) as RelativeLayout
        rateButton.setOnClickListener {
            // The market scheme targets an installed store app; with none,
            // ActivityNotFoundException falls back to the same page over the web.
            try {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=$packageName")
                    )
                )
            } catch (e: ActivityNotFoundException) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=$packageName")
                    )
                )
            }
        }

        val linearView = findViewById<View>(R.id.rl_ads) as LinearLayout
        adsManager!!.showBanner(linearView)



        var share = findViewById<RelativeLayout>(ViewIds.txt_share)
        share.setOnClickListener(View.OnClickListener {
            try {
                // Stays empty for a logged-out user, so the shared text then starts with a space.
                var refCode = ""
                if (prefs!!.isLoggedIn) {
                    refCode = "Here is my referal code, " + prefs!!.referral
                }
                val appName = getString(R.string.app_name)
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.putExtra(
                    Intent.EXTRA_TEXT,
                    "$refCode I Just Love this App:$appName Try it Now : https://play.google.com/store/apps/details?id=$packageName"
                )
                shareIntent.type = "text/plain"
                startActivity(shareIntent)
            } catch (e: Exception) {
                // sharing is skipped silently on any failure
            }
        })
    }

    private fun startImageCrop() {
        CropImage.activity()
            .setGuidelines(CropImageView.Guidelines.ON)
            .start(this)
    }

    private fun requestStoragePermission() {
        // Runtime permissions start at API 23 (M); on older versions the manifest grant suffices,
        // so cropping starts at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(
                arrayOf<String>(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                786
            )
        } else {
            startImageCrop()
        }
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // grantResults is empty when the request is interrupted. The crop goes on whether storage
        // was granted or denied (recent Android versions deny it by themselves): the cropper keeps
        // its file in the app's own folder.
        if (requestCode == 786 && grantResults.isNotEmpty()) {
            startImageCrop()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // All four checks must hold; a cancelled pick or missing uri leaves
        // ImageStore.pickedBitmap unchanged.
        if (requestCode == pickImageRequestCode && resultCode == RESULT_OK && data != null && data.data != null) {
            val uri = data.data
            try {
                ImageStore.pickedBitmap = MediaStore.Images.Media.getBitmap(contentResolver, uri)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Parsed before resultCode is checked so the error branch can read the failure from
            // it.
            val result = CropImage.getActivityResult(data)
            if (resultCode == RESULT_OK) {
                try {
                    val resultUri = result.uri
                    val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, resultUri)
                    // The cropped bitmap is shared through ImageStore and the uri string under the
                    // key image_Uri, so both are set before ImageEdit starts.
                    ImageStore.croppedBitmap = bitmap
                    val intent = Intent(applicationContext, ImageEdit::class.java)
                    intent.putExtra("image_Uri", resultUri.toString())
                    startActivity(intent)
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                val error = result.error
                Toast.makeText(this, "Crop failed: " + error?.message, Toast.LENGTH_SHORT).show()
            }
        }
    }


    /**
     * super is not called, so back never closes the screen directly; only the dialog's exit button
     * does.
     */
    override fun onBackPressed() {
        val inflater = this.layoutInflater
        val dialogView = inflater.inflate(R.layout.exit_dialog, null)
        val exitBtn = dialogView.findViewById<View>(R.id.btn_exit) as Button
        val stayBtn = dialogView.findViewById<View>(R.id.btn_stay) as Button
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setView(dialogView)
        // Non-cancelable, so tapping outside or pressing back again cannot dismiss it; one of the
        // two buttons must be used.
        dialogBuilder.setCancelable(false)
        val alertDialog = dialogBuilder.create()
        // A transparent window background leaves only the inflated layout's own drawing visible
        // around the content.
        alertDialog.window!!.setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.show()

        stayBtn.setOnClickListener(DismissClickListener(alertDialog))

        exitBtn.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
            // finishAffinity closes this activity and every activity below it in the task with the
            // same affinity.
            finishAffinity()
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fullscreen is set before setContentView so the layout is laid out without the status
        // bar.
        getWindow()
            .setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
            )
        setContentView(R.layout.dash_board_layout)
        prefs = LoginPreferences(this)
        adsManager = AdIds(this, adListener)
        setupClickListeners()
    }
}
