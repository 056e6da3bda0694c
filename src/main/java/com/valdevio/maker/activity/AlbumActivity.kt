/*
 * Shows a two-column grid of the image files in the ValdeVio folder under external storage, along
 * with one native ad from Facebook or AdMob. The init block sets albumPath before onCreate runs.
 * onCreate creates adManager with a listener, asks it to load native ads and then builds the grid.
 * A tap on a cell goes to adManager.showAd, and only its later onAdEvent callback stores the
 * chosen file in ImageStore and opens ShareImageActivity. Native ads arrive through an
 * AdSourceListener naming the provider, and each bind method replaces the container's contents.
 */
package com.valdevio.maker.activity

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.facebook.ads.AdChoicesView
import com.facebook.ads.AdIconView
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.formats.MediaView
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.formats.UnifiedNativeAdView
import com.valdevio.maker.R
import com.valdevio.maker.listener.AdDoneListener
import com.valdevio.maker.listener.AdSourceListener
import com.valdevio.maker.ads.AdIds
import com.valdevio.maker.data.ImageStore
import com.valdevio.maker.util.ItemClickSupport
import com.valdevio.maker.adapter.ImageAdapter

import java.io.File
import java.util.ArrayList

class AlbumActivity:AppCompatActivity() {


    /**
     * Both bind methods call removeAllViews before adding, so the container holds at most one ad
     * view at a time.
     */
    private var mNativeAdContainer: LinearLayout?=null

    private var albumRecycler:RecyclerView?=null
    private var backButton:ImageView?=null
    /**
     * Assigned only in onCreate, and before setupViews, so the grid's click handler can
     * dereference it.
     */
    var adManager:AdIds?=null
        private set

    /**
     * Kept in a field so onDestroy can destroy it.
     */
    private var nativeAd:NativeAd?=null
    /**
     * Replaced on each bindAdmobAd call, which destroys the previous ad first.
     */
    private var unifiedNativeAd: UnifiedNativeAd?=null


    private var adListener: AdSourceListener?=null

    /**
     * Registers each asset view from the ad_unified_admob layout, then fills it or hides it when
     * the asset is null. INVISIBLE keeps the view's space, while the icon uses GONE and gives its
     * space up. A layout missing one of these IDs makes the matching !! throw.
     */
    private fun populateAdView(unifiedNativeAd: UnifiedNativeAd, adView: UnifiedNativeAdView) {
        // Select the media view from the ad view.
        val mediaView = adView.findViewById(R.id.ad_media) as MediaView?
        adView.setMediaView(mediaView)

        // Set other ad assets.
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline))
        adView.setBodyView(adView.findViewById(R.id.ad_body))
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action))
        adView.setIconView(adView.findViewById(R.id.ad_app_icon))
        adView.setPriceView(adView.findViewById(R.id.ad_price))
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars))
        adView.setStoreView(adView.findViewById(R.id.ad_store))
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser))

        (adView.getHeadlineView() as TextView).setText(unifiedNativeAd.getHeadline())

        // Views whose asset is missing are hidden.
        if (unifiedNativeAd.getBody() == null) {
            adView.getBodyView()!!.setVisibility(View.INVISIBLE)
        } else {
            adView.getBodyView()!!.setVisibility(View.VISIBLE)
            (adView.getBodyView() as TextView).setText(unifiedNativeAd.getBody())
        }

        if (unifiedNativeAd.getCallToAction() == null) {
            adView.getCallToActionView()!!.setVisibility(View.INVISIBLE)
        } else {
            adView.getCallToActionView()!!.setVisibility(View.VISIBLE)
            (adView.getCallToActionView() as Button).setText(unifiedNativeAd.getCallToAction())
        }

        if (unifiedNativeAd.getIcon() == null) {
            adView.getIconView()!!.setVisibility(View.GONE)
        } else {
            (adView.getIconView() as ImageView).setImageDrawable(
                    unifiedNativeAd.getIcon().getDrawable())
            adView.getIconView()!!.setVisibility(View.VISIBLE)
        }

        if (unifiedNativeAd.getPrice() == null) {
            adView.getPriceView()!!.setVisibility(View.INVISIBLE)
        } else {
            adView.getPriceView()!!.setVisibility(View.VISIBLE)
            (adView.getPriceView() as TextView).setText(unifiedNativeAd.getPrice())
        }

        if (unifiedNativeAd.getStore() == null) {
            adView.getStoreView()!!.setVisibility(View.INVISIBLE)
        } else {
            adView.getStoreView()!!.setVisibility(View.VISIBLE)
            (adView.getStoreView() as TextView).setText(unifiedNativeAd.getStore())
        }

        if (unifiedNativeAd.getStarRating() == null) {
            adView.getStarRatingView()!!.setVisibility(View.INVISIBLE)
        } else {
            (adView.getStarRatingView() as RatingBar).rating = unifiedNativeAd.getStarRating().toFloat()
            adView.getStarRatingView()!!.setVisibility(View.VISIBLE)
        }

        if (unifiedNativeAd.getAdvertiser() == null) {
            adView.getAdvertiserView()!!.setVisibility(View.INVISIBLE)
        } else {
            (adView.getAdvertiserView() as TextView).setText(unifiedNativeAd.getAdvertiser())
            adView.getAdvertiserView()!!.setVisibility(View.VISIBLE)
        }

        // Called after every asset view has been registered and filled.
        adView.setNativeAd(unifiedNativeAd)

        val vc = unifiedNativeAd.getVideoController()

        // The callback is attached only to ads that carry video.
        if (vc.hasVideoContent()) {

            vc.setVideoLifecycleCallbacks(VideoLifecycleCallback())
        }
    }
    /**
     * Assigned in onCreate before it is handed to AdIds, so any callback sees it initialized.
     */
    private lateinit var imageSelectListener:AdDoneListener
    /**
     * Index i here matches adapter position i, and onAdEvent reads this list by that index.
     */
    val imagePaths= ArrayList<String>()



    /**
     * Set by the init block; loadAlbumImages asserts it is non-null.
     */
    private var albumPath: String? = null


    /**
     * Appends without clearing, so a second call duplicates every entry. A missing or unreadable
     * folder gives null from list(), and the grid stays empty. For example, albumPath
     * "/sdcard/ValdeVio" and file "a.png" give "/sdcard/ValdeVio/a.png". The order is whatever
     * File.list returns.
     */
    private fun loadAlbumImages(){
        val  f = File(albumPath!!)
        val files = f.list()
        if (files != null) {
            if (files.size>0){
                for(i in files.indices) {
                    // "$f" uses File.toString, which is the path the File was built from.
                    val path = "$f/"+files[i]
                    imagePaths.add(path)

                }
            }
        }

    }
    /**
     * Loads the paths before building the adapter, so the adapter receives the filled list. Clicks
     * do not open the share screen directly: they pass the position to showAd, and onAdEvent turns
     * it back into a path.
     */
    private fun setupViews(){

        backButton = findViewById(R.id.img_back)
        backButton!!.setOnClickListener(object :View.OnClickListener{
            override fun onClick(view: View?) {
                finish()
            }

        })

        albumRecycler = findViewById(R.id.recy_album)
        loadAlbumImages()
        val adapter = ImageAdapter(applicationContext,imagePaths)
        // Two columns, scrolling vertically.
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(applicationContext, 2, RecyclerView.VERTICAL, false)
        albumRecycler!!.setLayoutManager(mLayoutManager)
        albumRecycler!!.setItemAnimator(DefaultItemAnimator())
        albumRecycler!!.setAdapter(adapter)
        ItemClickSupport.addTo(albumRecycler).setOnItemClickListener(
            object :ItemClickSupport.OnItemClickListener{
                override fun onItemClicked(recyclerView: RecyclerView?, position: Int, v: View?) {
                    // The position goes to AdIds as the id it later hands back to onAdEvent.
                    adManager!!.showAd(position,"share","0")

                }
            }
        )

    }
    /**
     * Runs at construction, before onCreate. If external storage is "/storage/emulated/0",
     * albumPath becomes "/storage/emulated/0/ValdeVio".
     */
    init {

        val path = Environment.getExternalStorageDirectory().path
        val pathBuilder = StringBuilder()
        pathBuilder.append(path)
        pathBuilder.append("/ValdeVio")
        albumPath = pathBuilder.toString()
    }

    /**
     * Order matters here: the listener comes before AdIds, AdIds before the ad load and the grid,
     * and the container lookup before any bind callback.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.album_layout)


        imageSelectListener = object : AdDoneListener {

            override fun onAdEvent(id: Int, type: String?, prov: String?) {
                // The id is used as an index into imagePaths, so an id outside 0 until
                // imagePaths.size throws IndexOutOfBoundsException.
                ImageStore.selectedImage = File(imagePaths[id])

                startActivity(Intent(applicationContext, ShareImageActivity::class.java))
            }

        }
        adManager = AdIds(this,imageSelectListener)


        mNativeAdContainer = this.findViewById<LinearLayout>(R.id.native_ad_container)
        // Only the exact strings "facebook" and "google" bind an ad; the success flag is not read,
        // and any other provider is ignored.
        adListener = object:AdSourceListener{
            override fun onAdLoaded(success: Boolean, adProvider: String) {
                if (adProvider == "facebook")
                {
                    bindFacebookAd()
                }
                else if (adProvider == "google")
                {
                    bindAdmobAd()
                }
            }

        }
        // Loading starts before the grid exists, and the bind methods run whenever AdIds reports a
        // result.
        adManager!!.loadNativeAds(this, adListener!!)
        setupViews()

    }

    /**
     * Returns without changes when AdIds has no Facebook ad. Otherwise it inflates ad_unit into
     * the container, replacing what was there, fills its text views and registers it for clicks.
     */
    private fun bindFacebookAd() {
        if (adManager != null) {
            if (adManager!!.facebookNativeAd() != null) {
                nativeAd = adManager!!.facebookNativeAd()
                mNativeAdContainer = this.findViewById<LinearLayout>(R.id.native_ad_container)
                val inflater = LayoutInflater.from(this);

                val adView = inflater.inflate(com.valdevio.maker.R.layout.ad_unit,
                    mNativeAdContainer, false) as LinearLayout;
                mNativeAdContainer!!.removeAllViews()
                mNativeAdContainer!!.addView(adView);


                // Looked up from the activity rather than from adView, so the first view in the
                // hierarchy with this ID receives the AdChoices view.
                val adChoicesContainer =
                    (findViewById<View>(R.id.ad_choices_container) as LinearLayout)

                val adChoicesView = AdChoicesView(this, nativeAd, true)

                // Index 0 puts the AdChoices view ahead of any existing children.
                adChoicesContainer.addView(adChoicesView, 0)

                // Create native UI using the ad metadata.
                val nativeAdIcon = adView.findViewById<View>(R.id.native_ad_icon) as AdIconView

                val nativeAdTitle = adView.findViewById<View>(R.id.native_ad_title) as TextView
                val nativeAdMedia = adView.findViewById<View>(R.id.native_ad_media) as com.facebook.ads.MediaView
                val nativeAdSocialContext = adView
                    .findViewById<View>(R.id.native_ad_social_context) as TextView
                val nativeAdBody = adView.findViewById<View>(R.id.native_ad_body) as TextView
                val sponsoredLabel = adView
                    .findViewById<View>(R.id.native_ad_sponsored_label) as TextView
                val nativeAdCallToAction = adView
                    .findViewById<View>(R.id.native_ad_call_to_action) as Button


                // The title view shows the advertiser name.
                nativeAdTitle.setText(nativeAd!!.getAdvertiserName())
                nativeAdBody.setText(nativeAd!!.getAdBodyText())
                nativeAdSocialContext.setText(nativeAd!!.getAdSocialContext())
                // With no call to action the button stays invisible but keeps its space, and its
                // text is still set.
                nativeAdCallToAction.setVisibility(
                    when (nativeAd!!.hasCallToAction()) {
                        true -> View.VISIBLE
                        else -> View.INVISIBLE
                    }
                )
                nativeAdCallToAction.setText(nativeAd!!.getAdCallToAction())
                sponsoredLabel.setText(nativeAd!!.getSponsoredTranslation())


                // Only the title and the button are registered as clickable.
                val clickableViews=ArrayList<View>()
                clickableViews.add(nativeAdTitle)
                clickableViews.add(nativeAdCallToAction)

                nativeAd!!.registerViewForInteraction(
                    adView, nativeAdMedia, nativeAdIcon, clickableViews
                )

            }
        }
    }


    /**
     * Uses only the first ad in the list. It destroys any ad bound earlier before swapping in the
     * new one, so repeated callbacks do not keep old ads alive.
     */
    fun bindAdmobAd(){
        if (adManager!=null)
        {

            if (adManager!!.admobNativeAds().size>0) {
                if (unifiedNativeAd != null)
                {
                    unifiedNativeAd!!.destroy()
                }
                unifiedNativeAd = adManager!!.admobNativeAds().get(0) as UnifiedNativeAd
                // Inflated with no parent, then attached to the container after it is cleared.
                val adView = layoutInflater.inflate(com.valdevio.maker.R.layout.ad_unified_admob, null) as UnifiedNativeAdView
                populateAdView(unifiedNativeAd!!, adView)
                mNativeAdContainer!!.removeAllViews()
                mNativeAdContainer!!.addView(adView)
            }
        }
    }

    // Neither native ad is needed once the screen is gone.
    override fun onDestroy() {
        // Safe calls, because either ad stays null if its provider never bound.
        nativeAd?.destroy()
        unifiedNativeAd?.destroy()
        super.onDestroy()
    }
}
