/*
 * Shows a swipeable full-screen gallery of the ImageUpload items passed in the launching intent,
 * and lets the user favorite, edit, share, download or queue images for a collage. onCreate reads
 * the "images", "position" and "imageFrom" extras, builds the pager adapter, wires every button
 * and creates the one Picasso Target that both download and share feed into. The actionType field
 * (0 save, 1 share) tells that target which ending to run once the JPEG is written on a worker
 * thread. The collage selection lives in selectedImages, is capped at four entries and is mirrored
 * to SessionManager so it survives leaving the screen. One interstitial ad is loaded per creation
 * and may be shown before opening the editor, after a share or save, and on back for about half of
 * launches; once it has been shown, the reference is set to null so the same ad is not shown
 * twice.
 */
package com.allania.trending.memes.activity

import resources.IdRes
import resources.LayoutRes
import resources.ColorRes
import resources.StringRes
import resources.StyleRes
import resources.StyleRes2
import resources.DrawableRes
import app.meme.data.MemeLoader
import android.Manifest
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Point
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.Settings
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.ToggleButton
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.getkeepsafe.taptargetview.TapTarget
import com.getkeepsafe.taptargetview.TapTargetView
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.material.bottomappbar.BottomAppBar
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import com.allania.trending.memes.editor.Editor
import com.allania.trending.memes.model.ImageUpload
import com.allania.trending.memes.photojoiner.PhotoJoinerHome
import com.allania.trending.memes.utils.AppUtils.isNetworkStatusAvailable
import com.allania.trending.memes.utils.AppUtils.mShowToast
import com.allania.trending.memes.utils.SessionManager
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Screen state is split between view references filled in onCreate and values read from the
 * intent, so every handler assumes onCreate has finished.
 */
class ImageSliderActivity : AppCompatActivity() {

    /**
     * List from the "images" extra. Pager positions index straight into it, and the adapter is
     * given the same list.
     */
    private lateinit var images: ArrayList<ImageUpload>
    private lateinit var bottomAppBar: BottomAppBar
    /**
     * Download button. It is nullable but is assigned in onCreate and then dereferenced with !!,
     * so it must exist in the layout.
     */
    var fab: FloatingActionButton? = null
    private lateinit var selectedCountText: TextView
    private lateinit var shareButton: ImageView
    private lateinit var favoriteToggle: ToggleButton
    private lateinit var editButton: ImageView
    /**
     * Shared by download and share. It is shown by the click or permission path and dismissed by
     * the Picasso target on success or failure.
     */
    private lateinit var progressDialog: ProgressDialog
    /**
     * Picasso keeps only a weak reference to a Target, so holding it in a field keeps it from
     * being collected before the bitmap arrives.
     */
    private lateinit var picassoTarget: Target
    /**
     * Overwritten by every instantiateItem call, so it refers to the most recently built page,
     * which the pager may have created off screen.
     */
    private var fullImageView: ImageView? = null
    private lateinit var pager: ViewPager
    private lateinit var collageButton: Button
    /**
     * 0 means save with a toast, 1 means open the share sheet. It is set before downloadImage and
     * read later on the worker thread in onBitmapLoaded.
     */
    private var actionType = 0
    private lateinit var dbHelper: MemeLoader
    private var imageUrls: Array<String>? = null
    /**
     * Collage queue of image URLs, at most four entries. Every change is also written to
     * SessionManager under the same list, and duplicate URLs are accepted.
     */
    val selectedImages = ArrayList<String>()
    private lateinit var sessionManager: SessionManager
    lateinit var mAdView: AdView
    private var startPosition = 0
    /**
     * Source category of the images. 1 files favorites under "trending" and 2 under "templates";
     * any other value makes a favorite press insert nothing.
     */
    private var imageFrom = 0
    var viewDummy: View? = null
    var imageContainer: RelativeLayout? = null
    var dummyViewLongClick: View? = null
    /**
     * Cache for isFirstTime. It is null until the first call, so SharedPreferences is read at most
     * once per activity instance.
     */
    private var firstTime: Boolean? = null
    /**
     * Null until the load callback delivers an ad, and set back to null after it is shown or fails
     * to load. Every show site checks it first.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    /**
     * 0 or 1, picked at random in onCreate. Only onBackPressed reads it.
     */
    private var adVariant = 0
    /**
     * Absolute path of the last written JPEG. It is set on the worker thread and read by the share
     * path afterwards.
     */
    var savedImagePath = ""

    // storage permission code
    private val permissionRequestCode = 101

    /**
     * Keeps the favorite toggle in step with the page the user lands on. Any exception from the
     * lookup is only logged, so a bad page index cannot crash a swipe.
     */
    private val pageChangeListener: ViewPager.OnPageChangeListener = object : ViewPager.OnPageChangeListener {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
        override fun onPageSelected(position: Int) {
            try {
                updateFavoriteToggle(position)
            } catch (e: Exception) {
                Log.d("error", "" + e)
            }
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Either starts the download at once, or returns early after asking for permission. In that
     * case the download resumes from onRequestPermissionsResult, which repeats the same three
     * steps.
     */
    private fun requestPermissionsAndDownload() {
        // Android 13 (API 33) and newer use READ_MEDIA_IMAGES, Android 10 to 12 use
        // READ_EXTERNAL_STORAGE, and older versions need WRITE_EXTERNAL_STORAGE to save to Pictures.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) !=
                PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, permissions, permissionRequestCode)
                return
            }
        } else {
            val storagePermission = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) Manifest.permission.WRITE_EXTERNAL_STORAGE else Manifest.permission.READ_EXTERNAL_STORAGE
            if (ContextCompat.checkSelfPermission(this, storagePermission) !=
                PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, arrayOf(storagePermission), permissionRequestCode)
                return
            }
        }
        // proceed with download
        progressDialog.setMessage("Downloading...")
        progressDialog.show()
        downloadImage()
    }

    /**
     * Confirmation for clearing the collage queue. The dialog is not cancelable, so it closes only
     * through one of its two buttons.
     */
    private fun showClearDialog() {
        // Get the layout inflater
        val inflater = this.layoutInflater
        val alertLayout = inflater.inflate(LayoutRes.confirmDialog, null)
        val noSubmitBtn = alertLayout
            .findViewById<MaterialButton>(IdRes.noSubmitBtn)
        val yesSubmitBtn = alertLayout
            .findViewById<MaterialButton>(IdRes.yesSubmitBtn)
        val editTitle = alertLayout.findViewById<TextView>(IdRes.successTv)
        editTitle.text = "Clear the selected images?"
        val builder = AlertDialog.Builder(this, StyleRes2.dialogTheme)
        builder.setTitle(null)
        builder.setView(alertLayout)
        builder.setCancelable(false)
        val dialog = builder.create()
        // The View argument is unused; dismissDialog only closes the dialog and leaves the
        // selection intact.
        noSubmitBtn.setOnClickListener { v: View -> dismissDialog(dialog, v) }
        yesSubmitBtn.setOnClickListener { v: View -> clearSelection(dialog, v) }
        dialog.show()
    }

    private fun dismissDialog(dialog: AlertDialog, v: View) {
        dialog.dismiss()
    }

    /**
     * Clears the in-memory queue and the persisted copy together, so the next screen does not
     * restore the old selection, then resets the counter to 0.
     */
    private fun clearSelection(dialog: AlertDialog, v: View) {
        selectedImages.clear()
        sessionManager.clearArrayList()
        selectedCountText.text = "" + selectedImages.size
        dialog.dismiss()
    }

    /**
     * Scans the saved favorites for the current page's URL and stops at the first match. For saved
     * [A, B] with B on screen, A sets the toggle off and B sets it on. With no saved favorites the
     * loop never runs and the toggle keeps its previous state.
     */
    private fun updateFavoriteToggle(position: Int) {
        Log.d("image", "image " + images[position].imageURL)
        for (data in dbHelper.dataFromTemplate) {
            Log.d("bBData", "bBData " + data.imageURL + " == " + images[pager.currentItem].imageURL)
            // The comparison uses pager.currentItem, not the position argument.
            if (data.imageURL == images[pager.currentItem].imageURL) {
                // Setting isChecked here fires the change listener, but onFavoriteToggled ignores
                // it because the button is not pressed.
                favoriteToggle.isChecked = true
                break
            } else {
                favoriteToggle.isChecked = false
            }
        }
    }

    /**
     * Starts an asynchronous load of the current page's image. The result arrives in
     * picassoTarget's onBitmapLoaded or onBitmapFailed, which dismiss the progress dialog.
     */
    private fun downloadImage() {
        try {
            Picasso.get().load(images[pager.currentItem].imageURL).into(picassoTarget)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * On the very first launch it stores false and starts the tutorial, so the tutorial appears
     * once per install unless app data is cleared. Later launches only cache false.
     */
    private fun isFirstTime(): Boolean {
        if (firstTime == null) {
            val mPreferences = getSharedPreferences("first_time", Context.MODE_PRIVATE)
            firstTime = mPreferences.getBoolean("firstTime", true)
            if (firstTime!!) {
                val editor = mPreferences.edit()
                editor.putBoolean("firstTime", false)
                editor.apply()
                showTutorial()
            } else {
                firstTime = false
            }
        }
        return firstTime!!
    }

    /**
     * Must run after the adapter is attached, otherwise setting currentItem has no pages to move
     * to.
     */
    private fun setupPager(imageStartPosition: Int) {
        pager.currentItem = imageStartPosition
        updateFavoriteToggle(startPosition)
    }

    fun setImageUrls(imageUrlary: Array<String>) {
        imageUrls = imageUrlary
    }

    /**
     * Runs after the toggle has already flipped. Every real press inserts the URL under the
     * current category, and if the press turned the toggle off, deleteImage follows for the same
     * URL.
     */
    private fun onFavoriteToggled(button: CompoundButton, isChecked: Boolean) {
        if (isNetworkStatusAvailable(this@ImageSliderActivity)) {
            // Only user presses reach the database; programmatic changes from updateFavoriteToggle
            // fail this check.
            if (button.isPressed) {
                val imgName = images[pager.currentItem].imageURL
                if (imageFrom == 1) {
                    dbHelper.insertImage(imgName, "trending")
                } else if (imageFrom == 2) {
                    dbHelper.insertImage(imgName, "templates")
                }
                if (!favoriteToggle.isChecked) {
                    dbHelper.deleteImage(imgName)
                }
            }

        } else {
            mShowToast(this@ImageSliderActivity, getString(StringRes.noInternetConnection))
        }
    }

    /**
     * When an ad is ready, the editor is opened from the dismissal callback so it appears after
     * the ad closes. Without an ad, the editor opens at once. Both paths pass the current URL
     * under "imageSlider".
     */
    private fun onEditClicked(view: View) {
        if (isNetworkStatusAvailable(this@ImageSliderActivity)) {
            if (interstitialAd != null) {
                interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                    override fun onAdDismissedFullScreenContent() {
                        Log.d("fullscreenAd", "Ad was dismissed.")
                        val in1 =
                            Intent(this@ImageSliderActivity, Editor::class.java)
                        in1.putExtra("imageSlider", images[pager.currentItem].imageURL)
                        startActivity(in1)
                    }

                    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                        Log.d("fullscreenAd", "Ad failed to show.")
                    }

                    override fun onAdShowedFullScreenContent() {
                        Log.d("fullscreenAd", "Ad showed fullscreen content.")
                        interstitialAd = null
                    }
                }
                interstitialAd?.show(this)

            } else {
                Log.d("fullscreenAd", "The interstitial ad wasn't ready yet.")
                val in1 = Intent(this, Editor::class.java)
                in1.putExtra("imageSlider", images[pager.currentItem].imageURL)
                startActivity(in1)
            }
        } else {
            mShowToast(this@ImageSliderActivity, getString(StringRes.noInternetConnection))
        }
    }

    private fun onDownloadClicked(view: View) {
        if (isNetworkStatusAvailable(this@ImageSliderActivity)) {
            // A share that failed before left actionType at 1.
            actionType = 0
            requestPermissionsAndDownload()
        } else {
            mShowToast(this@ImageSliderActivity, getString(StringRes.noInternetConnection))
        }
    }

    /**
     * Sharing skips the permission check and goes straight to the download. actionType 1 makes the
     * target open the share sheet instead of showing the save toast.
     */
    private fun onShareClicked(view: View) {
        if (isNetworkStatusAvailable(this@ImageSliderActivity)) {
            progressDialog.setMessage("Preparing to Share...")
            progressDialog.show()
            actionType = 1
            downloadImage()
        } else {
            mShowToast(this@ImageSliderActivity, getString(StringRes.noInternetConnection))
        }
    }

    /**
     * Needs at least one queued image and a network connection before opening the collage screen;
     * otherwise it shows a toast.
     */
    private fun onCollageClicked(view: View) {
        if (selectedImages.size != 0) {
            if (isNetworkStatusAvailable(this@ImageSliderActivity)) {
                startActivity(Intent(this@ImageSliderActivity, PhotoJoinerHome::class.java))
            } else {
                mShowToast(this@ImageSliderActivity, getString(StringRes.noInternetConnection))
            }
        } else {
            mShowToast(this@ImageSliderActivity, "Select at least one Image")
        }
    }

    /**
     * Returning true consumes the long press, so the normal click handler does not also start the
     * collage screen.
     */
    private fun onCollageLongClicked(view: View): Boolean {
        if (selectedImages.size != 0) {
            showClearDialog()
        } else {
            mShowToast(this@ImageSliderActivity, "No Selected Image found")
        }
        return true
    }

    /**
     * Order matters here. The ad load starts first, then views are bound, extras read and the
     * adapter attached before setupPager, and the tutorial runs last, once every target view
     * exists.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activityImageSlider)

        // Generate a random number between 0 and 20 inclusive.
        val randomValue = (0..20).random()
        Log.d("randomValue", "randomValue $randomValue")

        // 11 of the 21 possible values are even, so adVariant is 0 slightly more often than 1.
        // Both branches issue the same ad request and differ only in adVariant.
        if (randomValue % 2 == 0) {
            var adRequest = AdManagerAdRequest
                .Builder()
                .build()

            AdManagerInterstitialAd.load(
                this, // Specify the Context
                getString(StringRes.interstitialAdUnitId), // Specify the ID for admob
                adRequest, // Specify the AdRequest to use
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("fullscreenAd Error ", adError.message)
                        // A failed load leaves the field null, so every show site falls back to
                        // its no-ad path.
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        Log.d("fullscreenAd Success ", "Ad was loaded.")
                        interstitialAd = ad
                    }
                }
            )
            adVariant = 0
        } else {
             var adRequest = AdManagerAdRequest
                 .Builder()
               .build()

            AdManagerInterstitialAd.load(
                this, // Specify the Context
                getString(StringRes.interstitialAdUnitId), // Specify the ID for admob
                adRequest, // Specify the AdRequest to use
                object : AdManagerInterstitialAdLoadCallback() {
                    override fun onAdFailedToLoad(adError: LoadAdError) {
                        Log.d("fullscreenAd Error ", adError.message)
                        interstitialAd = null
                    }

                    override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                        Log.d("fullscreenAd Success ", "Ad was loaded.")
                        interstitialAd = ad
                    }
                }
            )
            adVariant = 1

        }


        // Created before any listener is attached, because the download, share and permission
        // paths all call it.
        progressDialog = ProgressDialog(this)
        dbHelper = MemeLoader(this)
        sessionManager = SessionManager(this)
        MobileAds.initialize(this) {}
        mAdView = findViewById(IdRes.adView)
        val adRequest: com.google.android.gms.ads.AdRequest =
            com.google.android.gms.ads.AdRequest.Builder()
                .build()
        // Banner ad request, separate from the interstitial loaded above.
        mAdView.loadAd(adRequest)
        pager = findViewById(IdRes.viewPager)
        shareButton = findViewById(IdRes.shareButton)
        favoriteToggle = findViewById(IdRes.favoriteToggle)
        editButton = findViewById(IdRes.editButton)
        fab = findViewById(IdRes.downloadFab)
        bottomAppBar = findViewById(IdRes.bottomAppBar)
        selectedCountText = findViewById(IdRes.selectedCount)
        collageButton = findViewById(IdRes.collageButton)
        imageContainer = findViewById(IdRes.collageLayout)
        dummyViewLongClick = findViewById(IdRes.dummyView)
        // Raised above its siblings; the first tutorial step points at this view.
        dummyViewLongClick!!.bringToFront()
        val arguments = intent.extras
        // The launching intent must carry extras with a serializable ArrayList<ImageUpload> under
        // "images", otherwise this line throws. Missing "position" or "imageFrom" default to 0.
        images = arguments!!.getSerializable("images") as ArrayList<ImageUpload>
        startPosition = arguments.getInt("position")
        imageFrom = arguments.getInt("imageFrom")
        // Restores a collage queue saved by an earlier visit, so the counter and the list start
        // from the persisted selection.
        if (sessionManager.getArrayList("arrayList") != null) {
            selectedCountText.text = "" + sessionManager.getArrayList("arrayList").size
            selectedImages.addAll(sessionManager.getArrayList("arrayList"))
        } else {
            selectedCountText.text = "" + selectedImages.size
        }
        // Listeners are set before setupPager, so the toggle update there already passes through
        // onFavoriteToggled, which ignores it because nothing is pressed.
        favoriteToggle.setOnCheckedChangeListener { buttonView: CompoundButton, isChecked: Boolean -> onFavoriteToggled(buttonView, isChecked) }
        editButton.setOnClickListener { view: View -> onEditClicked(view) }
        val adapter =
            ImagePagerAdapter(this@ImageSliderActivity, images)
        pager.adapter = adapter
        pager.addOnPageChangeListener(pageChangeListener)
        setupPager(startPosition)
        // Bound before picassoTarget is assigned; this works because clicks are only delivered
        // after onCreate returns.
        fab!!.setOnClickListener { view: View -> onDownloadClicked(view) }
        shareButton.setOnClickListener { view: View -> onShareClicked(view) }
        picassoTarget = object : Target {

            override fun onBitmapLoaded(bitmap: Bitmap?, from: Picasso.LoadedFrom) {
                // Picasso calls onBitmapLoaded on the main thread, so compressing and writing the
                // file moves to a new thread. All UI work goes back through runOnUiThread.
                Thread {
                    // The name has one-second resolution, so two saves within the same second get
                    // the same name and the second write replaces the first file.
                    val imageFileName =
                        "TTM-" + SimpleDateFormat("yyyyMMdd'-'HHmmss").format(Date()) + ".jpg"

                    // Get public pictures directory
                    val appLocalPersistentStorage = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                    // Create app folder if not exists
                    val imagesDir = File(appLocalPersistentStorage.absoluteFile, "/Tamil Trending Memes")
                    // mkdir creates only this last folder, so it relies on the public Pictures
                    // directory already existing.
                    if (!imagesDir.exists()) {
                        imagesDir.mkdir()
                    }

                    val file = File(imagesDir.absoluteFile, imageFileName)
                    // Set before writing, so both the share path and the scan below use the same
                    // path.
                    savedImagePath = file.absolutePath

                    try {
                        val out = FileOutputStream(file)
                        // JPEG at quality 70. A null bitmap throws here and is handled by the
                        // catch below like any write error.
                        bitmap!!.compress(Bitmap.CompressFormat.JPEG, 70, out)
                        out.flush()
                        out.close()
                        if (progressDialog.isShowing) {
                            progressDialog.dismiss()
                        }
                        // Reads the mode chosen by the click handler; share and save each end on
                        // the UI thread.
                        if (actionType == 1) {
                            runOnUiThread { showShareIntentFor(savedImagePath) }

                        } else {
                            runOnUiThread { showSaveMessageFor(imageFileName) }
                        }

                    } catch (e: Exception) {
                        e.printStackTrace()
                        runOnUiThread {
                            progressDialog.dismiss()
                            mShowToast(this@ImageSliderActivity, "Download Error")
                        }
                        return@Thread
                    }

                    // Scanning runs only after a successful write. It is what makes the file show
                    // up in gallery apps.
                    MediaScannerConnection.scanFile(
                        applicationContext,
                        arrayOf(file.path),
                        arrayOf("image/jpeg"),
                        null
                    )

                    // These broadcasts repeat the scan request for the same file alongside the
                    // MediaScannerConnection calls.
                    sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(savedImagePath)))
                    val contentUri = Uri.fromFile(file)
                    val mediaScanIntent = Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE)
                    mediaScanIntent.data = contentUri
                    sendBroadcast(mediaScanIntent)
                    // Second scan by absolute path; its completion callback only logs.
                    MediaScannerConnection.scanFile(
                        this@ImageSliderActivity,
                        arrayOf(file.absolutePath),
                        null
                    ) { path: String?, uri: Uri? ->
                        scannedcomplete(
                            path,
                            uri
                        )
                    }
                }.start()
            }

            // Called on the main thread, so the dialog and toast can be handled directly.
            // actionType keeps its value until the next download click resets it.
            override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) {
                if (progressDialog.isShowing) {
                    progressDialog.dismiss()
                }
                mShowToast(this@ImageSliderActivity, "Download Error")
            }

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            fun scannedcomplete(path: String?, uri: Uri?) {
                Log.d("scannedcomplete", "scaned")
            }

            // Shares the file in savedImagePath rather than the path argument. When an ad is
            // ready, sharing waits for the ad to be dismissed. Either way actionType goes back to
            // 0 afterwards.
            private fun showShareIntentFor(path: String) {
                if (interstitialAd != null) {
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("fullscreenAd", "Ad was dismissed.")
                            shareImage(savedImagePath)
                            actionType = 0
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("fullscreenAd", "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("fullscreenAd", "Ad showed fullscreen content.")
                            interstitialAd = null
                        }
                    }
                    interstitialAd?.show(this@ImageSliderActivity)

                } else {
                    Log.d("fullscreenAd", "The interstitial ad wasn't ready yet.")
                    shareImage(savedImagePath)
                    actionType = 0
                }
            }

            // Same flow as sharing, but here the ad reference is cleared on dismissal rather than
            // when it is shown, and only the toast follows.
            private fun showSaveMessageFor(photoName: String) {
                if (interstitialAd != null) {
                    interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("fullscreenAd", "Ad was dismissed.")
                            interstitialAd = null
                            mShowToast(this@ImageSliderActivity, "Image saved at /Tamil Trending Memes/$photoName")
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("fullscreenAd", "Ad failed to show.")
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("fullscreenAd", "Ad showed fullscreen content.")
                        }
                    }
                    interstitialAd?.show(this@ImageSliderActivity)

                } else {
                    Log.d("fullscreenAd", "The interstitial ad wasn't ready yet.")
                    mShowToast(this@ImageSliderActivity, "Image saved at /Tamil Trending Memes/$photoName")

                }
            }
        }
        collageButton.setOnClickListener { view: View -> onCollageClicked(view) }
        collageButton.setOnLongClickListener { view: View -> onCollageLongClicked(view) }
        // The returned flag is not used; the call matters only for its side effect of showing the
        // tutorial on the first launch.
        isFirstTime()
    }

    /**
     * The authority must match a FileProvider declared in the manifest whose paths cover the saved
     * folder, otherwise getUriForFile throws. The read grant lets the receiving app open the
     * content URI.
     */
    private fun shareImage(imgName: String) {
        Log.d("imgName", "imgName $imgName")
        val shareIntent = Intent(Intent.ACTION_SEND)
        val uri = FileProvider.getUriForFile(this, "$packageName.fileprovider", File(imgName))
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        shareIntent.data = uri
        shareIntent.type = "image/jpg"
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri)
        startActivityForResult(Intent.createChooser(shareIntent, "Share Via"), 102)
    }

    /**
     * Six highlight steps chained through onTargetClick: the dummy view, collage layout, edit,
     * favorite, share and download. Each step is started only when its target is tapped, so
     * dismissing any step ends the tour, since every onTargetDismissed is empty.
     */
    private fun showTutorial() {
        val textFont = Typeface.createFromAsset(resources.assets, "fonts/PatuaOne.ttf")
        TapTargetView.showFor(this,
            TapTarget.forView(dummyViewLongClick, "Image", "* Long Click To Add Online Collage")
                .cancelable(true)
                .drawShadow(true)
                .titleTypeface(textFont)
                .outerCircleColor(ColorRes.tutorialFirstCircle)
                .icon(resources.getDrawable(DrawableRes.tutorialIcon))
                .textColor(StyleRes.tutorialText)
                .transparentTarget(false), object : TapTargetView.Listener() {
                override fun onTargetClick(view: TapTargetView) {
                    super.onTargetClick(view)
                    TapTargetView.showFor(this@ImageSliderActivity,
                        TapTarget.forView(imageContainer, "Online Image Collage",
                            "* Click to make Collage \n\n* Long Click To Clear The Collage List!!")
                            .cancelable(true)
                            .outerCircleColor(ColorRes.tutorialCircle)
                            .drawShadow(true)
                            .titleTypeface(textFont)
                            .textColor(StyleRes.tutorialText)
                            .transparentTarget(false), object : TapTargetView.Listener() {
                            override fun onTargetClick(view: TapTargetView) {
                                super.onTargetClick(view)
                                TapTargetView.showFor(this@ImageSliderActivity, TapTarget.forView(editButton, "Editor", "* Click to Create Meme")
                                    .cancelable(true)
                                    .outerCircleColor(ColorRes.tutorialCircle)
                                    .drawShadow(true)
                                    .titleTypeface(textFont)
                                    .textColor(StyleRes.tutorialText)
                                    .transparentTarget(false), object : TapTargetView.Listener() {
                                    override fun onTargetClick(view: TapTargetView) {
                                        super.onTargetClick(view)
                                        TapTargetView.showFor(this@ImageSliderActivity,
                                            TapTarget.forView(favoriteToggle, "Favorite",
                                                "* Add To Favorites")
                                                .cancelable(true)
                                                .outerCircleColor(ColorRes.tutorialCircle)
                                                .drawShadow(true)
                                                .titleTypeface(textFont)
                                                .textColor(StyleRes.tutorialText)
                                                .transparentTarget(false), object : TapTargetView.Listener() {
                                                override fun onTargetClick(view: TapTargetView) {
                                                    super.onTargetClick(view)
                                                    TapTargetView.showFor(this@ImageSliderActivity,
                                                        TapTarget.forView(shareButton, "Share",
                                                            "* Click To Share Image")
                                                            .cancelable(true)
                                                            .outerCircleColor(ColorRes.tutorialCircle)
                                                            .drawShadow(true)
                                                            .titleTypeface(textFont)
                                                            .textColor(StyleRes.tutorialText)
                                                            .transparentTarget(false), object : TapTargetView.Listener() {
                                                            override fun onTargetClick(view: TapTargetView) {
                                                                super.onTargetClick(view)
                                                                TapTargetView.showFor(this@ImageSliderActivity, TapTarget.forView(fab, "Download Image",
                                                                    "* Download To Local Storage").cancelable(true)
                                                                    .drawShadow(true)
                                                                    .titleTypeface(textFont)
                                                                    .textColor(StyleRes.tutorialText)
                                                                    .transparentTarget(false), object : TapTargetView.Listener() {
                                                                    override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {}
                                                                })
                                                            }

                                                            override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {}
                                                        })
                                                }

                                                override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {}
                                            })
                                    }

                                    override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {}
                                })
                            }

                            override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {}
                        })
                }

                override fun onTargetDismissed(view: TapTargetView, userInitiated: Boolean) {}
            })
    }

    /**
     * Only launches with adVariant 1 and a loaded ad show the ad, and those finish only after it
     * is dismissed. Every other case finishes at once.
     */
    override fun onBackPressed() {
        if (adVariant == 1 && interstitialAd != null) {
            interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    Log.d("fullscreenAd", "Ad was dismissed.")
                    finish()
                }

                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    Log.d("fullscreenAd", "Ad failed to show.")
                }

                override fun onAdShowedFullScreenContent() {
                    Log.d("fullscreenAd", "Ad showed fullscreen content.")
                    interstitialAd = null
                }
            }
            interstitialAd?.show(this)

        } else {
            finish()
        }

        Log.d("showAd", "showAd $adVariant")
    }

    // handle storage permission result
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only this screen's single request code is handled, and only the first result is checked,
        // because exactly one permission is requested each time.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // An empty result array means the request was interrupted; it falls into the denied
            // branch.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // permission granted, proceed with download
                progressDialog.setMessage("Downloading...")
                progressDialog.show()
                downloadImage()
            } else {
                // permission denied
                androidx.appcompat.app.AlertDialog.Builder(this)
                    .setTitle("Warning!!")
                    .setMessage("Storage Permission is required for this app")
                    .setPositiveButton("Settings") { dialog, which ->
                        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_DENIED) {
                            // A definite denial sends the user to the app's system settings page.
                            // An empty result instead re-runs the request, which asks again or
                            // downloads if permission was granted meanwhile.
                            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        } else {
                            requestPermissionsAndDownload()
                        }
                    }
                    .setNegativeButton("Exit") { dialog, which ->
                        finishAffinity()
                    }
                    .create()
                    .show()
            }
        }
    }

    /**
     * Inner class, so pages can reach the activity's queue, session and bottom bar directly. Each
     * page's root view is cast to RelativeLayout in destroyItem and isViewFromObject, so the item
     * layout's root must be a RelativeLayout.
     */
    inner class ImagePagerAdapter(private val context: Context, private val images: ArrayList<ImageUpload>?) :
        PagerAdapter() {
        private var inflater: LayoutInflater? = null
        override fun destroyItem(container: ViewGroup, position: Int, o: Any) {
            container.removeView(o as RelativeLayout)
        }

        override fun getCount(): Int {
            // A null list yields zero pages instead of throwing.
            return images?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val viewLayout = inflater!!.inflate(LayoutRes.imageSliderItem, container, false)
            fullImageView = viewLayout.findViewById(IdRes.sliderImage)
            val display = this@ImageSliderActivity.windowManager.defaultDisplay
            val size = Point()
            display.getSize(size)
            val width = size.x
            val url = images!![position].imageURL
            // The freshly inflated view has not been laid out yet, so its height is 0. Picasso
            // treats a 0 dimension as "keep the aspect ratio", scaling to the screen width.
            Picasso.get().load(url).placeholder(DrawableRes.placeholder).resize(width, fullImageView!!.height).into(fullImageView)
            fullImageView!!.setOnClickListener {
                // A tap toggles the bottom bar, and the download button copies its new visibility
                // so both hide and show together.
                bottomAppBar.visibility = if (bottomAppBar.isShown) View.GONE else View.VISIBLE
                fab!!.visibility = bottomAppBar.visibility
            }
            fullImageView!!.setOnLongClickListener {
                // A long press adds this page's URL until four are queued; the fifth attempt only
                // shows a toast. Each add is written to the session at once.
                if (selectedImages.size == 4) {
                    mShowToast(this@ImageSliderActivity,
                        "Maximum Images Reached")
                } else {
                    selectedImages.add(images!![position].imageURL!!)
                    sessionManager.createArrayList(selectedImages)
                    mShowToast(this@ImageSliderActivity, "Added to make Collage")
                    selectedCountText.text = "" + selectedImages.size
                }
                true
            }
            container.addView(viewLayout)
            return viewLayout
        }

        override fun isViewFromObject(view: View, o: Any): Boolean {
            // Identity check: a page matches only the exact view returned by instantiateItem.
            return view === o as RelativeLayout
        }

    }
}
