/*
 * Shows two photos side by side in a collage that the user can drag, swap, recolour and save, with
 * a banner ad and an interstitial ad shown on exit. Paths saved by SessionManager under
 * "arrayList" are loaded through Glide in loadImages, while photos picked from the gallery arrive
 * in onActivityResult as URIs; an empty path field means that slot's image comes from its URI.
 * Touch handlers read selectionMode: in mode 0 a short tap opens the picker and other touches move
 * the image, and in mode 1 taps on the two frames drive the swap. Save and edit both go through
 * captureCollage, and the exit dialog either shows the loaded interstitial or finishes the
 * activity.
 */
package com.allania.trending.memes.photojoiner

import databinding.FragmentPhotoJoiner4Binding

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerInterstitialAd
import com.google.android.gms.ads.admanager.AdManagerInterstitialAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.allania.trending.memes.R
import com.allania.trending.memes.editor.Editor
import com.allania.trending.memes.editor.colorpicker.ColorPickerDialog
import com.allania.trending.memes.utils.AppUtils
import com.allania.trending.memes.utils.SessionManager

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * The host activity can route back presses here through consumeBack, which always opens the exit
 * dialog.
 */
class PhotoJoinerFragment4 : Fragment(), PhotoJoinerHome.BackPressHandler {
    /**
     * Set in onCreateView; requireBinding throws if it is read before inflation.
     */
    private var binding: FragmentPhotoJoiner4Binding? = null
    lateinit var mAdView: AdView
    private var interstitialAd: AdManagerInterstitialAd? = null

    private var firstImageView: ImageView? = null
    private lateinit var secondImageView: ImageView
    private lateinit var gestureDetector: GestureDetector
    private var firstImageUri: Uri? = null
    private var secondImageUri: Uri? = null
    private var tempImageUri: Uri? = null
    private var savedImagePath: String = ""
    /**
     * Starting colour passed to the colour picker; the chosen colour goes straight to
     * collageLayout and is not stored here.
     */
    private var backgroundColor = 0xFFFFFF
    /**
     * Filled from the session list in onCreateView; only its first two entries are used.
     */
    private val selectedPics = ArrayList<String>()
    private var firstImagePath: String = ""
    private var secondImagePath = ""
    private var tempPath = ""
    private val pickRequestCode = 100
    /**
     * Which slot the pending gallery pick fills: 1 for the first image, 2 for the second; set in
     * pickImage and read in onActivityResult.
     */
    private var pickTarget = 0
    private lateinit var sessionManager: SessionManager
    private lateinit var progressDialog: ProgressDialog
    /**
     * Recorded from secondImageView's left and top in loadImages and used by the reset action for
     * both images.
     */
    private var originX = 0
    private var originY = 0
    /**
     * 0 is normal mode (tap to pick, drag to move); 1 is swap mode, entered from the swap menu
     * item and left after a swap or a cancelling second tap.
     */
    private var selectionMode = 0

    // Taps counted on each image while swap mode is active
    private var secondFrameStep = 0
    private var firstFrameStep = 0
    /**
     * Milliseconds between ACTION_DOWN and the current event; for example, down at 5000 and up at
     * 5080 gives 80, which counts as a tap, while 150 does not.
     */
    private val tapTimeout = 100

    companion object {
        /**
         * Runs when the exit interstitial is shown; it holds the fragment so it can clear
         * interstitialAd and finish the activity once the ad is gone.
         */
        class FullScreenAdCallback(
            private val dialog: AlertDialog?,
            private val fragment: PhotoJoinerFragment4
        ) : FullScreenContentCallback() {

            /**
             * Finishes only if the exit dialog is still showing, so closing the ad after the
             * dialog was dismissed leaves the activity open.
             */
            override fun onAdDismissedFullScreenContent() {
                Log.d("fullscreenAd", "Ad was dismissed.")

                if (dialog != null && dialog.isShowing) {
                    fragment.requireActivity().finish()
                }
            }

            /**
             * The ad is cleared so the next exit attempt takes the direct finish path in
             * handleYesSubmit; here the activity finishes at once.
             */
            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                Log.d("fullscreenAd", "Ad failed to show.")
                fragment.interstitialAd = null
                fragment.requireActivity().finish()
            }

            /**
             * An interstitial can be shown only once, so the reference is dropped as soon as it
             * appears.
             */
            override fun onAdShowedFullScreenContent() {
                Log.d("fullscreenAd", "Ad showed fullscreen content.")
                fragment.interstitialAd = null
            }

        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.photo_joiner_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPhotoJoiner4Binding.inflate(inflater, container, false)
        // Needed so onCreateOptionsMenu and onOptionsItemSelected are called for this fragment.
        setHasOptionsMenu(true)
        sessionManager = SessionManager(requireContext())
        gestureDetector = GestureDetector(requireContext(), AppUtils.SingleTapConfirm())
        mAdView = requireBinding().adView
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        val adRequestInterstitial: AdManagerAdRequest = AdManagerAdRequest.Builder().build()

        // Loads asynchronously; until onAdLoaded runs, interstitialAd stays null and the exit
        // dialog finishes the activity without an ad.
        AdManagerInterstitialAd.load(
            requireActivity(),
            getString(R.string.app_alternateAdmobInterstitialId),
            adRequestInterstitial,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("fullscreenAd Error ", adError.message)
                    interstitialAd = null
                }

                override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                    Log.d("fullscreenAd Success ", "Ad was loaded.")
                    interstitialAd = ad
                }
            })

        firstImageView = requireBinding().firstImage
        secondImageView = requireBinding().secondImage
        progressDialog = ProgressDialog(requireContext())
        progressDialog.setMessage("Please Wait...")
        // Cancelable so the user can dismiss the wait dialog if a Glide callback never arrives.
        progressDialog.setCancelable(true)

        // With one saved entry only the first slot gets a path; with two, both slots do; any other
        // count leaves both paths empty.
        if (sessionManager.getArrayList("arrayList") != null) {
            selectedPics.addAll(sessionManager.getArrayList("arrayList"))
            if (selectedPics.size == 1) {
                firstImagePath = selectedPics[0]
            } else if (selectedPics.size == 2) {
                firstImagePath = selectedPics[0]
                secondImagePath = selectedPics[1]
            }
            loadImages(firstImagePath, secondImagePath)
            progressDialog.show()
        }

        // Both views get handlers with the same logic; they differ only in which slot they pick
        // for and which step counter they read in swap mode.
        firstImageView!!.setOnTouchListener { view, event ->
            onFirstImageTouch(view, event)
        }

        secondImageView.setOnTouchListener { view, event ->
            onSecondImageTouch(view, event)
        }
        return requireBinding().root
    }

    /**
     * Only valid between onCreateView and view destruction, because binding is null outside that
     * window.
     */
    private fun requireBinding(): FragmentPhotoJoiner4Binding {
        return binding!!
    }

    /**
     * Loads each non-empty path into its view, so passing the paths in reverse order puts them in
     * the opposite views; this is how swaps are redrawn. Each request's listener dismisses the
     * progress dialog on success or failure, and on success it also hides that slot's placeholder
     * and removes the frame highlight. It also records the second view's position for the reset
     * action.
     */
    private fun loadImages(firstImagePath: String, secondImagePath: String) {
        progressDialog.show()
        if (firstImagePath.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(firstImagePath)
                .listener(object : RequestListener<Drawable> {
                    // Returning false lets Glide still put the drawable into the target view after
                    // these side effects.
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        requireBinding().firstPlaceholder.visibility = View.INVISIBLE
                        requireBinding().firstFrame.background = null
                        progressDialog.dismiss()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        // Failure only dismisses the dialog; the placeholder stays visible and the
                        // path field keeps its value.
                        progressDialog.dismiss()
                        return false
                    }

                })
                .into(firstImageView!!)
        }
        if (secondImagePath.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(secondImagePath)
                .listener(object : RequestListener<Drawable> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog.dismiss()
                        requireBinding().secondPlaceholder.visibility = View.INVISIBLE
                        requireBinding().secondFrame.background = null
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog.dismiss()
                        return false
                    }

                })
                .into(secondImageView)
        }

        //Store original X and Y values
        originX = secondImageView.left
        originY = secondImageView.top
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onFirstImageTouch(view: View, event: MotionEvent): Boolean {
        // Both times come from the same gesture, so this is how long the finger has been down, in
        // milliseconds.
        val timeDelta = event.eventTime - event.downTime
        if (selectionMode == 0) {
            // A gesture the detector accepts is consumed here; it opens the picker only if it also
            // ends within tapTimeout.
            if (gestureDetector.onTouchEvent(event)) {
                if ((event.action == MotionEvent.ACTION_UP) && timeDelta < tapTimeout) {
                    pickImage(1)
                }
                return true
            } else {
                // Any other touch raises this image above the other one and lets
                // AppUtils.viewTransformation move or transform it.
                val imageView = view as ImageView
                imageView.bringToFront()
                AppUtils.viewTransformation(imageView, event)
            }
        } else if ((event.action == MotionEvent.ACTION_UP) && timeDelta < tapTimeout) {
            // secondFrameStep tells whether the second image was already marked: 0 means nothing
            // is marked yet, so this tap marks the first frame, and 1 means this tap completes a
            // swap.
            when (secondFrameStep) {
                0 -> {
                    // Tapping the first image once highlights its frame (firstFrameStep 1).
                    // Tapping it again brings the count to 2, which removes the highlight and
                    // leaves swap mode without swapping.
                    requireBinding().firstFrame.background =
                        requireActivity().getDrawable(R.drawable.frame)
                    firstFrameStep++
                    if (firstFrameStep >= 2) {
                        requireBinding().firstFrame.background = null
                        selectionMode = 0
                        firstFrameStep = 0
                    }
                }

                // The second image was selected before, so swap both images
                1 -> {
                    // Both slots are path-backed, so Glide reloads them in reverse order and the
                    // two path fields are exchanged; the URIs are left as they are.
                    if (secondImagePath.isNotEmpty() && firstImagePath.isNotEmpty()) {
                        loadImages(secondImagePath, firstImagePath)
                        tempPath = firstImagePath
                        firstImagePath = secondImagePath
                        secondImagePath = tempPath
                    } else if (firstImagePath.isEmpty() && secondImagePath.isEmpty()) {
                        firstImageView!!.setImageURI(secondImageUri)
                        secondImageView.setImageURI(firstImageUri)
                        tempImageUri = firstImageUri
                        firstImageUri = secondImageUri
                        secondImageUri = tempImageUri
                    } else {
                        // Mixed case: only the path-backed image is reloaded by Glide, into the
                        // other view, and the URI-backed image is set directly on the other view.
                        // For example, if the first slot has a path and the second has a URI, the
                        // path loads into secondImageView and the URI goes into firstImageView.
                        if (firstImagePath.isNotEmpty()) {
                            loadImages(secondImagePath, firstImagePath)
                            firstImageView!!.setImageURI(secondImageUri)
                        } else {
                            loadImages(secondImagePath, firstImagePath)
                            secondImageView.setImageURI(firstImageUri)
                        }
                        // Paths and URIs are both exchanged so that each slot's empty path still
                        // points to the slot whose image came from a URI.
                        tempPath = secondImagePath
                        secondImagePath = firstImagePath
                        firstImagePath = tempPath

                        tempImageUri = secondImageUri
                        secondImageUri = firstImageUri
                        firstImageUri = tempImageUri
                    }
                    // Every swap ends by clearing both highlights and both counters and returning
                    // to normal mode, so the next tap starts a new selection.
                    requireBinding().firstFrame.background = null
                    requireBinding().secondFrame.background = null
                    secondFrameStep = 0
                    firstFrameStep = 0
                    selectionMode = 0
                }
            }
        }
        return false
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onSecondImageTouch(view: View, event: MotionEvent): Boolean {
        val timeDelta = event.eventTime - event.downTime
        if (selectionMode == 0) {
            if (gestureDetector.onTouchEvent(event)) {
                if ((event.action == MotionEvent.ACTION_UP) && timeDelta < tapTimeout) {
                    pickImage(2)
                }
                return true
            } else {
                val imageView = view as ImageView
                imageView.bringToFront()
                AppUtils.viewTransformation(imageView, event)
            }
        } else if ((event.action == MotionEvent.ACTION_UP) && timeDelta < tapTimeout) {
            // Mirror of the first-image handler with the roles reversed: firstFrameStep 0 marks
            // this frame, and 1 means the first image was marked and this tap swaps. For example,
            // tap first (firstFrameStep 1), then tap second, and the swap runs.
            when (firstFrameStep) {
                0 -> {
                    requireBinding().secondFrame.background =
                        requireActivity().getDrawable(R.drawable.frame)
                    secondFrameStep++
                    if (secondFrameStep >= 2) {
                        requireBinding().secondFrame.background = null
                        selectionMode = 0
                        secondFrameStep = 0
                    }
                }

                // The first image was selected before, so swap both images
                1 -> {
                    // Both path-backed: reverse reload and path exchange only, as in the
                    // first-image handler.
                    if (secondImagePath.isNotEmpty() && firstImagePath.isNotEmpty()) {
                        loadImages(secondImagePath, firstImagePath)
                        tempPath = secondImagePath
                        secondImagePath = firstImagePath
                        firstImagePath = tempPath
                    } else {
                        // When both slots are URI-backed, the path fields are both empty and need
                        // no exchange; only the views are set, and the URI swap below still runs.
                        if (firstImagePath.isEmpty() && secondImagePath.isEmpty()) {
                            firstImageView!!.setImageURI(secondImageUri)
                            secondImageView.setImageURI(firstImageUri)
                        } else {
                            if (firstImagePath.isNotEmpty()) {
                                loadImages(secondImagePath, firstImagePath)
                                firstImageView!!.setImageURI(secondImageUri)
                            } else {
                                loadImages(secondImagePath, firstImagePath)
                                secondImageView.setImageURI(firstImageUri)
                            }
                            tempPath = secondImagePath
                            secondImagePath = firstImagePath
                            firstImagePath = tempPath
                        }
                        // Reached in both the URI-only and the mixed case, keeping each slot's URI
                        // paired with its empty path.
                        tempImageUri = secondImageUri
                        secondImageUri = firstImageUri
                        firstImageUri = tempImageUri
                    }
                    requireBinding().firstFrame.background = null
                    requireBinding().secondFrame.background = null
                    secondFrameStep = 0
                    firstFrameStep = 0
                    selectionMode = 0
                }
            }
        }
        return false
    }

    private fun pickImage(target: Int) {
        // Opens the system image picker; the result comes back in onActivityResult under
        // pickRequestCode.
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"
        startActivityForResult(intent, pickRequestCode)
        // Stored after launching; onActivityResult reads it later, so a pick started from either
        // image fills the correct slot.
        pickTarget = target
    }

    /**
     * from is 1 for the save action, which shows a toast with the file location, and 2 for the
     * edit action, which saves silently before opening Editor.
     */
    private fun saveCollage(from: Int) {
        // Placeholders and frame highlights are hidden first so they do not appear in the captured
        // bitmap.
        requireBinding().firstPlaceholder.visibility = View.INVISIBLE
        requireBinding().secondPlaceholder.visibility = View.INVISIBLE
        requireBinding().firstFrame.background = null
        requireBinding().secondFrame.background = null
        val collage = captureCollage()
        try {
            @SuppressLint("SimpleDateFormat") val timestamp =
                SimpleDateFormat("yyyyMMdd'-'HHmmss").format(Date())
            // The pattern gives names such as "TTM-Collage-" followed by eight date digits, a
            // dash, six time digits and ".jpg", so saves made in different seconds do not collide.
            val imageFileName = "TTM-Collage-$timestamp" + ".jpg"
            val path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES
            )
            // Lives under the shared public Pictures directory and is created on first use with
            // mkdirs.
            val mDirectory = File(path.absoluteFile, "/Tamil Trending Memes/Collage")
            if (!mDirectory.exists()) {
                File(
                    Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES
                    ).toString() + "/Tamil Trending Memes/Collage/"
                ).mkdirs()
            }
            val file = File(mDirectory.absoluteFile, imageFileName)
            // Set before the stream opens, so if opening the file fails, the catch block resets it
            // to empty.
            savedImagePath = file.absolutePath
            val fileOutputStream = FileOutputStream(file)
            if (from == 1) {
                AppUtils.mShowToast(
                    requireActivity(),
                    "Image saved at /" + "Tamil Trending Memes/Collage/" + imageFileName
                )
            }
            // JPEG at quality 70 out of 100. An IOException empties savedImagePath, so the edit
            // action opens no editor.
            collage.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)
            fileOutputStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            savedImagePath = ""
            AppUtils.mShowToast(requireActivity(), "Save Error")
        }
    }

    /**
     * Draws collageLayout, with both images and its background colour, onto a new bitmap of the
     * layout's current size. RGB_565 stores two bytes per pixel with no alpha channel.
     * Bitmap.createBitmap throws if the width or height is zero, so this needs the layout to be
     * measured.
     */
    private fun captureCollage(): Bitmap {
        requireBinding().collageLayout.isDrawingCacheEnabled = true
        val collageBitmap = Bitmap.createBitmap(
            requireBinding().collageLayout.width,
            requireBinding().collageLayout.height, Bitmap.Config.RGB_565
        )
        val canvas = Canvas(collageBitmap)
        requireBinding().collageLayout.draw(canvas)
        requireBinding().collageLayout.isDrawingCacheEnabled = false
        return collageBitmap
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.action_save -> {
                // Every image action except colour and home first checks that both views already
                // show a drawable, and otherwise shows "Image Selection Error".
                if (firstImageView!!.drawable != null && secondImageView.drawable != null) {
                    saveCollage(1)
                } else {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                }
                return true
            }

            R.id.action_swap -> {
                if (firstImageView!!.drawable != null && secondImageView.drawable != null) {
                    // Repeated swap taps while already in swap mode do nothing, so partly made
                    // selections are kept.
                    if (selectionMode == 0) {
                        AppUtils.mShowToast(requireActivity(), "Select image for Swap")
                        selectionMode = 1
                    }
                } else
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                return true
            }

            R.id.action_reset -> {
                if (firstImageView!!.drawable != null && secondImageView.drawable != null) {
                    // Both images go back to the same stored point, the second view's original
                    // left and top, and return to FIT_CENTER scaling.
                    firstImageView!!.x = originX.toFloat()
                    firstImageView!!.y = originY.toFloat()
                    secondImageView.x = originX.toFloat()
                    secondImageView.y = originY.toFloat()
                    firstImageView!!.scaleType = ImageView.ScaleType.FIT_CENTER
                    secondImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                } else {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                }
                return true
            }

            R.id.action_edit -> {
                if (firstImageView!!.drawable != null && secondImageView.drawable != null) {
                    // Edit saves first so savedImagePath names the fresh file before it is handed
                    // to Editor; a failed save empties it and no editor opens.
                    saveCollage(2)
                    if (savedImagePath.isNotEmpty()) {
                        val intent = Intent(requireContext(), Editor::class.java)
                        intent.putExtra("imageJoiner", savedImagePath)
                        startActivity(intent)
                    }
                } else {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                }
                return true
            }

            R.id.action_color -> {
                // The picker opens with backgroundColor each time; the chosen colour is applied to
                // the layout only, and cancelling leaves it unchanged.
                ColorPickerDialog(
                    requireContext(),
                    backgroundColor,
                    true,
                    null,
                    object : ColorPickerDialog.ColorPickerListener {
                        override fun onCancel(dialog: ColorPickerDialog) {
                        }

                        override fun onColorSelected(dialog: ColorPickerDialog, selectedColor: Int) {
                            requireBinding().collageLayout.setBackgroundColor(selectedColor)
                        }

                    }).show()
                return true
            }

            android.R.id.home -> {
                requireActivity().finish()
                return true
            }

            else ->
                return super.onOptionsItemSelected(item)
        }
    }

    /**
     * Always reports the back press as handled and asks for confirmation instead.
     */
    override fun consumeBack(): Boolean {
        showExitDialog()
        return true
    }

    /**
     * Inflates a custom yes/no layout into a cancelable dialog; yes goes to handleYesSubmit and no
     * simply dismisses.
     */
    private fun showExitDialog() {
        val dialogView: View = layoutInflater.inflate(R.layout.alert_dialog, null)
        val submitButton = dialogView.findViewById<MaterialButton>(
            R.id.yesSubmitBtn
        )
        val cancelButton =
            dialogView.findViewById<MaterialButton>(
                R.id.noSubmitBtn
            )
        val builder = AlertDialog.Builder(requireContext(), R.style.whiteRoundedCornerDialog)
        builder.setTitle(null)
        builder.setView(dialogView)
        builder.setCancelable(true)
        val dialog = builder.create()
        submitButton.setOnClickListener { handleYesSubmit(dialog, it) }
        cancelButton.setOnClickListener { dismissDialog(dialog, it) }
        dialog.show()
    }

    /**
     * With an ad loaded, finishing is handed to FullScreenAdCallback (ad dismissed or failed to show).
     * Without one, the activity finishes here, but only while the dialog is still showing.
     */
    private fun handleYesSubmit(dialog: AlertDialog?, view: View) {
        if (interstitialAd != null) {
            // The callback is attached before show so that dismissal or failure can finish the
            // activity.
            interstitialAd?.setFullScreenContentCallback(FullScreenAdCallback(dialog, this))
            interstitialAd?.show(requireActivity())
        } else {
            if (dialog != null) {
                if (dialog.isShowing) {
                    requireActivity().finish()
                }
            }
        }
    }

    private fun dismissDialog(dialog: AlertDialog, view: View) {
        dialog.dismiss()
    }

    /**
     * A cancelled pick (any result other than RESULT_OK) changes nothing. On success, the picked
     * URI replaces the target slot's image, its placeholder and highlight are hidden, and its path
     * is emptied so swaps treat that slot as URI-backed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == pickRequestCode) {
                // pickTarget values other than 1 or 2 are ignored.
                if (pickTarget == 1) {
                    firstImageView!!.setImageURI(data?.data)
                    requireBinding().firstFrame.background = null
                    requireBinding().firstPlaceholder.visibility = View.INVISIBLE
                    firstImageUri = data?.data
                    firstImagePath = ""
                } else if (pickTarget == 2) {
                    secondImageView.setImageURI(data?.data)
                    requireBinding().secondFrame.background = null
                    requireBinding().secondPlaceholder.visibility = View.INVISIBLE
                    secondImageUri = data?.data
                    secondImagePath = ""
                }
            }
        }
    }
}
