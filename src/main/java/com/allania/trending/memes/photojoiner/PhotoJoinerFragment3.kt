/*
 * Builds a three-photo collage screen: it restores up to three image paths from the session store,
 * loads them into three overlapping image views with Glide, and lets the user drag or scale each
 * view, tap it to pick a gallery image, or swap pictures between slots. The three touch listeners
 * share swapState and the swapStep flags: the Swap menu item arms swap mode, a first quick tap
 * marks a slot, and a second quick tap on another slot exchanges the two drawables. Save and
 * Editor both render the collage layout into a bitmap and write it as a JPEG under the public
 * Pictures folder, and Editor then opens the Editor activity with that file path. Back presses go
 * through a confirm dialog that shows a preloaded interstitial, if one has loaded, before the
 * activity finishes.
 */
package com.allania.trending.memes.photojoiner

import android.app.Activity
import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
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
import app.binding.PhotoJoinerBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Implements PhotoJoinerHome.BackPressHandler so the host can route back presses to consumeBack,
 * which opens the confirm dialog instead of closing the screen at once.
 */
class PhotoJoinerFragment3 : Fragment(), PhotoJoinerHome.BackPressHandler {

    private var _binding: PhotoJoinerBinding? = null
    /**
     * Reading this before onCreateView assigns _binding throws a NullPointerException from the !!
     * assertion, so only use it once the view exists.
     */
    private val binding get() = _binding!!

    private var progressDialog: ProgressDialog? = null
    /**
     * Built in onCreateView with AppUtils.SingleTapConfirm, and each touch listener feeds every
     * event to it first so that a confirmed single tap can be told apart from a drag.
     */
    private var gestureDetector: GestureDetector? = null

    private var firstImageView: ImageView? = null
    private var secondImageView: ImageView? = null
    private var thirdImageView: ImageView? = null

    /**
     * Assigned from the binding in onCreateView, so it must not be touched before then.
     */
    lateinit var mAdView: AdView

    /**
     * This stays null until the load callback stores a result. It is set back to null on load
     * failure and by AdCallback.onAdShowedFullScreenContent and onAdFailedToShowFullScreenContent.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    private var sessionManager: SessionManager? = null

    /**
     * Filled from the session list stored under "arrayList". Only the first three entries are
     * copied into the path fields.
     */
    private val selectedPaths = ArrayList<String>()

    /**
     * Captured in loadImages from the third view's left and top. The Reset item moves all three
     * views back to this single point.
     */
    private var originX = 0
    private var originY = 0

    /**
     * The slot (1, 2 or 3) that the pending gallery pick should fill. pickImage writes it, and
     * onActivityResult reads it when the result comes back.
     */
    private var pickTarget = 0
    /**
     * onActivityResult ignores any result that does not carry this request code.
     */
    private val pickRequestCode = 100
    /**
     * A touch counts as a click only if eventTime minus downTime is below this many milliseconds.
     * For example, a press held for 80 ms qualifies and one held for 150 ms does not.
     */
    private val clickThresholdMillis = 100


    /**
     * Swap mode is a two-tap cycle. The Swap item (mSkip) sets this to 1. The first tap marks a
     * slot with a dashed border and a step flag. The second tap either swaps that slot's drawable
     * with the tapped one or cancels, and every path resets this to 0.
     */
    private var swapState = 0

    /**
     * Exactly one of these is set to 1 after the first swap tap, naming the slot that was marked
     * (one, two or three). All three are 0 when no slot is marked.
     */
    private var swapStepOne = 0
    private var swapStepTwo = 0
    private var swapStepThree = 0

    /**
     * Scratch holders for the two drawables being exchanged during a swap.
     */
    private var swapDrawableA: Drawable? = null
    private var swapDrawableB: Drawable? = null
    private var swapDrawableTemp: Drawable? = null

    /**
     * Passed to ColorPickerDialog as its starting colour.
     */
    private var borderColor = 0xFFFFFF

    /**
     * Paths taken from the session list. An empty string makes loadImages skip that slot.
     */
    private var pathOne = ""
    private var pathTwo = ""
    private var pathThree = ""
    /**
     * Written by saveCollage and read by the Editor menu branch to decide whether to launch the
     * editor.
     */
    private var savedImagePath = ""
    private var unusedPath = ""

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu whose item ids (mSave, mSkip, mEditor, mReset, mSelectColor) are
        // handled in onOptionsItemSelected.
        inflater.inflate(R.menu.coll_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = PhotoJoinerBinding.inflate(inflater, container, false)

        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are not
        // invoked.
        setHasOptionsMenu(true)
        sessionManager = SessionManager(context)
        gestureDetector = GestureDetector(context, AppUtils.SingleTapConfirm())

        // Ad setup
        mAdView = binding.adView
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // Images setup
        firstImageView = binding.firstPhoto
        secondImageView = binding.secondPhoto
        thirdImageView = binding.thirdPhoto

        progressDialog = ProgressDialog(context)
        progressDialog!!.setMessage("Please Wait...")
        progressDialog!!.setCancelable(true)

        // Interstitial ad setup
        val interstitialRequest: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        // Preloads an interstitial in the background. The result only lands in interstitialAd when
        // onAdLoaded fires, so the back-press dialog shows an ad only if loading has finished by
        // then.
        AdManagerInterstitialAd.load(
            requireActivity(),
            getString(R.string.interstitialBanner),
            interstitialRequest,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    Log.d("fullscreenAd Error ", adError.message)
                    interstitialAd = null
                }

                override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
                    Log.d("fullscreenAd Success ", "Ad was loaded.")
                    // The callback parameter shadows the property, so the qualified this is needed
                    // to store the loaded ad on the fragment.
                    this@PhotoJoinerFragment3.interstitialAd = interstitialAd
                }
            })

        if (sessionManager!!.getArrayList("arrayList") != null) {
            selectedPaths.addAll(sessionManager!!.getArrayList("arrayList"))
            // Maps the list size to slots. With two paths, for example, pathOne and pathTwo are
            // set and pathThree stays empty, so slot three is not loaded. Any size other than 1 to
            // 3 leaves all three paths empty.
            when (selectedPaths.size) {
                1 -> pathOne = selectedPaths[0]

                2 -> {
                    pathOne = selectedPaths[0]
                    pathTwo = selectedPaths[1]
                }

                3 -> {
                    pathOne = selectedPaths[0]
                    pathTwo = selectedPaths[1]
                    pathThree = selectedPaths[2]
                }
            }

            loadImages(pathOne, pathTwo, pathThree)
            progressDialog!!.show()
        }

        // In normal mode a quick confirmed tap opens the gallery for slot one, and any other event
        // moves or scales the view. In swap mode only quick ACTION_UP events act, either marking
        // this slot or completing or cancelling a pending swap.
        firstImageView!!.setOnTouchListener(View.OnTouchListener { v, event ->
            val duration = event.eventTime - event.downTime

            // ---------- STATE 0: normal move / zoom ----------
            if (swapState == 0) {

                // 🔹 1) A confirmed single tap picks an image for this slot
                if (gestureDetector!!.onTouchEvent(event)) {

                    // Both tests must hold: the detector must confirm a single tap and the UP must
                    // arrive within the click threshold.
                    if (event.action == MotionEvent.ACTION_UP && duration < clickThresholdMillis) {
                        pickImage(1)
                    }
                    // consume the touch
                    return@OnTouchListener true
                }

                // 🔹 2) Not a tap -> treat as move/scale
                val imageView = v as ImageView
                // Raises the touched view above its siblings so the image being moved draws on top
                // of the overlapping ones.
                imageView.bringToFront()
                AppUtils.viewTransformation(imageView, event)
                return@OnTouchListener false
            }

            // ---------- STATE != 0: swap mode ----------
            // swap click only on UP and short duration
            if (event.action != MotionEvent.ACTION_UP || duration >= clickThresholdMillis)
                return@OnTouchListener false

            // A non-zero step flag means a slot is already marked, so this tap is the second step.
            // All flags at zero means this tap marks slot one.
            if (swapStepTwo != 0 || swapStepOne != 0 || swapStepThree != 0) {
                if (swapStepOne == 1) { // same slot tapped again -> cancel
                    binding.firstBorder.setBackground(null)
                    swapState = 0
                } else if (swapStepTwo == 1) { // slot1 <-> slot2 swap
                    // Trace: slot one shows A and slot two shows B. After the next two lines slot
                    // two shows A and slot one shows B. The temp field only carries A across.
                    swapDrawableA = firstImageView!!.getDrawable()
                    swapDrawableB = secondImageView!!.getDrawable()
                    swapDrawableTemp = swapDrawableA

                    secondImageView!!.setImageDrawable(swapDrawableTemp)
                    firstImageView!!.setImageDrawable(swapDrawableB)

                    swapStepOne = 0
                    swapStepTwo = 0
                    swapStepThree = 0
                    // Only the marked slot (two) had the dashed border, so only that border is
                    // cleared.
                    binding.secondBorder.setBackground(null)
                    swapState = 0
                } else if (swapStepThree == 1) { // slot1 <-> slot3 swap
                    swapDrawableA = firstImageView!!.getDrawable()
                    swapDrawableB = thirdImageView!!.getDrawable()
                    swapDrawableTemp = swapDrawableA

                    thirdImageView!!.setImageDrawable(swapDrawableTemp)
                    firstImageView!!.setImageDrawable(swapDrawableB)

                    swapStepOne = 0
                    swapStepTwo = 0
                    swapStepThree = 0
                    binding.thirdBorder.setBackground(null)
                    swapState = 0
                }
                // Clears every step flag after any second-tap branch, including the cancel branch
                // that did not reset them itself, so the next swap starts from scratch.
                swapStepOne = 0
                swapStepTwo = 0
                swapStepThree = 0

            } else {
                // This is the first tap. swapState stays 1, so the next qualifying tap on any slot
                // takes the second-step path.
                swapStepOne = 1
                swapStepTwo = 0
                swapStepThree = 0
                // The dashed-line drawable on the frame behind slot one shows which picture is
                // marked for swapping.
                binding.firstBorder.setBackground(requireActivity().getDrawable(R.drawable.photo_joiner_dashed_line))

            }
            return@OnTouchListener false

        })

        // Mirrors slot one's listener for slot two. In swap mode it checks a marked slot one
        // first, then a marked slot three, and finally a repeat tap on itself, which cancels.
        secondImageView!!.setOnTouchListener(View.OnTouchListener { v, event ->

            val duration = event.eventTime - event.downTime
            if (swapState == 0) {

                // 🔹 1) A confirmed single tap picks an image for this slot
                if (gestureDetector!!.onTouchEvent(event)) {

                    if (event.action == MotionEvent.ACTION_UP && duration < clickThresholdMillis) {
                        pickImage(2)
                    }
                    // consume the touch
                    return@OnTouchListener true
                }

                // 🔹 2) Not a tap -> treat as move/scale
                val imageView = v as ImageView
                imageView.bringToFront()
                AppUtils.viewTransformation(imageView, event)
                return@OnTouchListener false
            }

            if (event.action != MotionEvent.ACTION_UP || duration >= clickThresholdMillis)
                return@OnTouchListener false


            if (swapStepTwo != 0 || swapStepOne != 0 || swapStepThree != 0) {
                if (swapStepOne == 1) { // slot2 <-> slot1 swap
                    // Trace: slot two shows A and slot one shows B. Afterwards slot one shows A
                    // and slot two shows B.
                    swapDrawableA = secondImageView!!.getDrawable()
                    swapDrawableB = firstImageView!!.getDrawable()
                    swapDrawableTemp = swapDrawableA

                    firstImageView!!.setImageDrawable(swapDrawableTemp)
                    secondImageView!!.setImageDrawable(swapDrawableB)

                    swapStepOne = 0
                    swapStepTwo = 0
                    swapStepThree = 0
                    binding.firstBorder.setBackground(null)
                    swapState = 0
                } else if (swapStepThree == 1) { // slot2 <-> slot3 swap
                    swapDrawableA = secondImageView!!.getDrawable()
                    swapDrawableB = thirdImageView!!.getDrawable()
                    swapDrawableTemp = swapDrawableA

                    thirdImageView!!.setImageDrawable(swapDrawableTemp)
                    secondImageView!!.setImageDrawable(swapDrawableB)

                    swapStepOne = 0
                    swapStepTwo = 0
                    swapStepThree = 0
                    binding.thirdBorder.setBackground(null)
                    swapState = 0
                } else if (swapStepTwo == 1) { // same slot tapped again -> cancel
                    binding.secondBorder.setBackground(null)
                    swapStepOne = 0
                    swapState = 0
                }
                // The branches above clear swapStepOne themselves, and these two lines clear the
                // other flags, so all three end at 0.
                swapStepTwo = 0
                swapStepThree = 0
            } else {
                // The first tap marks slot two with the dashed border, and swapStepTwo records the
                // mark.
                binding.secondBorder.setBackground(requireActivity().getDrawable(R.drawable.photo_joiner_dashed_line))
                swapStepOne = 0
                swapStepTwo = 1
                swapStepThree = 0
            }

            false

        })

        // Mirrors slot one's listener for slot three. The checks run in this order: a marked slot
        // one, a marked slot two, then a repeat tap on itself, which cancels.
        thirdImageView!!.setOnTouchListener(View.OnTouchListener { v, event ->

            val duration = event.eventTime - event.downTime
            if (swapState == 0) {

                // 🔹 1) A confirmed single tap picks an image for this slot
                if (gestureDetector!!.onTouchEvent(event)) {

                    if (event.action == MotionEvent.ACTION_UP && duration < clickThresholdMillis) {
                        pickImage(3)
                    }
                    // consume the touch
                    return@OnTouchListener true
                }

                // 🔹 2) Not a tap -> treat as move/scale
                val imageView = v as ImageView
                imageView.bringToFront()
                AppUtils.viewTransformation(imageView, event)
                return@OnTouchListener false
            }

            if (event.action != MotionEvent.ACTION_UP || duration >= clickThresholdMillis)
                return@OnTouchListener false

            if (swapStepTwo != 0 || swapStepOne != 0 || swapStepThree != 0) {
                if (swapStepOne == 1) { // slot3 <-> slot1 swap
                    // Trace: slot three shows A and slot one shows B. Afterwards slot one shows A
                    // and slot three shows B.
                    swapDrawableA = thirdImageView!!.getDrawable()
                    swapDrawableB = firstImageView!!.getDrawable()
                    swapDrawableTemp = swapDrawableA

                    firstImageView!!.setImageDrawable(swapDrawableTemp)
                    thirdImageView!!.setImageDrawable(swapDrawableB)

                    swapStepOne = 0
                    swapStepTwo = 0
                    swapStepThree = 0
                    binding.firstBorder.setBackground(null)
                    swapState = 0
                } else if (swapStepTwo == 1) { // slot3 <-> slot2 swap
                    swapDrawableA = thirdImageView!!.getDrawable()
                    swapDrawableB = secondImageView!!.getDrawable()
                    swapDrawableTemp = swapDrawableA

                    secondImageView!!.setImageDrawable(swapDrawableTemp)
                    thirdImageView!!.setImageDrawable(swapDrawableB)

                    swapStepOne = 0
                    swapStepTwo = 0
                    swapStepThree = 0
                    binding.secondBorder.setBackground(null)
                    swapState = 0
                } else if (swapStepThree == 1) { // same slot tapped again -> cancel
                    binding.thirdBorder.setBackground(null)
                    swapStepOne = 0
                    swapState = 0
                }

                swapStepOne = 0
                swapStepTwo = 0
                swapStepThree = 0
            } else {
                // The first tap marks slot three with the dashed border, and swapStepThree records
                // the mark.
                binding.thirdBorder.setBackground(requireActivity().getDrawable(R.drawable.photo_joiner_dashed_line))
                swapStepOne = 0
                swapStepTwo = 0
                swapStepThree = 1
            }
            false

        })
        return binding.root
    }

    /**
     * Receives the gallery pick started by pickImage. A cancelled pick or a foreign request code
     * returns early, which leaves the slot as it was.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode != Activity.RESULT_OK || requestCode != pickRequestCode) return

        // pickTarget decides which slot gets the picked image. Each branch also hides that slot's
        // border and label, matching what a successful Glide load does.
        when (pickTarget) {
            1 -> {
                firstImageView!!.setImageURI(data?.data)
                binding.firstBorder.setBackground(null)
                binding.firstLabel.setVisibility(View.INVISIBLE)
            }

            2 -> {
                secondImageView!!.setImageURI(data?.data)
                binding.secondBorder.setBackground(null)
                binding.secondLabel.setVisibility(View.INVISIBLE)
            }

            3 -> {
                thirdImageView!!.setImageURI(data?.data)
                binding.thirdBorder.setBackground(null)
                binding.thirdLabel.setVisibility(View.INVISIBLE)
            }
        }
    }

    /**
     * Handled items return true. Any other id falls through to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.mSave -> {
                // Save, Swap, Editor and Reset all require a drawable in every slot. If any slot
                // is empty, they only show the error toast.
                if (firstImageView!!.getDrawable() == null || secondImageView!!.getDrawable() == null || thirdImageView!!.getDrawable() == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else
                    saveCollage(1)
                return true
            }

            R.id.mSkip -> {
                if (firstImageView!!.getDrawable() == null || secondImageView!!.getDrawable() == null || thirdImageView!!.getDrawable() == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    // This item (titled Swap) only arms swap mode. Tapping it again while swap
                    // mode is already on does nothing.
                    if (swapState == 0) {
                        AppUtils.mShowToast(requireActivity(), "Select image for Swap")
                        swapState = 1
                    }
                    return true
                }
                return true
            }

            R.id.mEditor -> {
                if (firstImageView!!.getDrawable() == null || secondImageView!!.getDrawable() == null || thirdImageView!!.getDrawable() == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    // saveCollage runs synchronously and sets savedImagePath, so it must come
                    // before the extra is put on the intent. A failed save empties it.
                    saveCollage(2)
                    if (savedImagePath.isNotEmpty()) {
                        val intent: Intent = Intent(context, Editor::class.java)
                        intent.putExtra("imageJoiner", savedImagePath)
                        startActivity(intent)
                    }
                }
                return true
            }

            // Puts the top-left corner of each view at (originX, originY) and restores FIT_CENTER.
            // For example, if the origin was (0, 0), all three views jump to 0,0 and stack on top
            // of each other.
            R.id.mReset -> {
                if (firstImageView!!.getDrawable() == null || secondImageView!!.getDrawable() == null || thirdImageView!!.getDrawable() == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    firstImageView!!.setX(originX.toFloat())
                    firstImageView!!.setY(originY.toFloat())
                    secondImageView!!.setX(originX.toFloat())
                    secondImageView!!.setY(originY.toFloat())
                    thirdImageView!!.setX(originX.toFloat())
                    thirdImageView!!.setY(originY.toFloat())
                    firstImageView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    secondImageView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
                    thirdImageView!!.setScaleType(ImageView.ScaleType.FIT_CENTER)
                }
                return true
            }

            // The chosen colour becomes the collage layout's background. createCollageBitmap draws
            // that whole layout, so the colour ends up in saved files. Cancelling changes nothing.
            R.id.mSelectColor -> {
                val colorPicker: ColorPickerDialog = ColorPickerDialog(
                    context,
                    borderColor,
                    true,
                    null,
                    object : ColorPickerDialog.OnColorPickerListener {
                        override fun onOk(dialog: ColorPickerDialog, color: Int) {
                            binding.collageLayout.setBackgroundColor(color)
                        }

                        override fun onCancel(dialog: ColorPickerDialog) {
                        }
                    })
                colorPicker.show()
                return true
            }

            // The Up button finishes the host activity directly and skips the confirm dialog that
            // back presses get.
            android.R.id.home -> {
                requireActivity().finish()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Returning true tells the host that the back press is handled. Whether the activity closes is
     * left to the dialog's buttons.
     */
    override fun consumeBack(): Boolean {
        showSaveConfirmDialog()
        return true
    }

    /**
     * Finishes the activity once the interstitial is done, so the confirm dialog's Yes still ends
     * up leaving the screen. It holds the dialog so that it finishes only while the dialog is
     * still showing.
     */
    class AdCallback(
        private val dialog: AlertDialog?,
        private val fragment: PhotoJoinerFragment3
    ) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d("fullscreenAd", "Ad was dismissed.")
            if (dialog != null && dialog.isShowing) {
                fragment.requireActivity().finish()
            }
        }

        /**
         * Clears the ad and finishes anyway, so a failed show does not leave the user stuck on the
         * dialog.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("fullscreenAd", "Ad failed to show.")
            fragment.interstitialAd = null
            fragment.requireActivity().finish()
        }

        /**
         * Drops the reference once the ad is on screen, so a later Yes tap takes the plain finish
         * branch instead of trying to show the same ad again.
         */
        override fun onAdShowedFullScreenContent() {
            Log.d("fullscreenAd", "Ad showed fullscreen content.")
            fragment.interstitialAd = null
        }
    }

    /**
     * Builds an untitled dialog from a custom layout. Yes either shows the loaded interstitial, in
     * which case AdCallback finishes the activity, or finishes straight away. No only dismisses
     * the dialog.
     */
    private fun showSaveConfirmDialog() {
        val dialogView = layoutInflater.inflate(R.layout.ios_dialog_primary_secondary_full, null)
        val btnPrimary = dialogView.findViewById<MaterialButton>(R.id.yesSubmitBtn)
        val btnSecondary = dialogView.findViewById<MaterialButton>(R.id.noSubmitBtn)

        // pass null → dialog has no system title bar
        val dialog = AlertDialog.Builder(context, R.style.IOSAlertDialog)
            .setTitle(null)
            .setView(dialogView)
            .setCancelable(true)
            .create()

        // Yes: show the interstitial if one is loaded, otherwise leave the screen
        btnPrimary.setOnClickListener {
            if (interstitialAd != null) {
                interstitialAd?.setFullScreenContentCallback(AdCallback(dialog, this))
                interstitialAd?.show(requireActivity())
            } else {
                // The dialog is still open here because its own button was tapped, so this check
                // passes and the activity finishes.
                if (dialog != null && dialog.isShowing) {
                    requireActivity().finish()
                }
            }
        }

        // No: just dismiss
        btnSecondary.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }

    /**
     * Starts an asynchronous Glide request for each non-empty path. Success hides that slot's
     * border and label, and both success and failure dismiss the single shared progress dialog, so
     * the first request to finish closes it.
     */
    private fun loadImages(path1: String, path2: String, path3: String) {
        progressDialog!!.show()
        // An empty path skips this slot, leaving its placeholder border and label in place.
        if (path1.length > 0) {
            Glide
                .with(requireActivity())
                .load(path1)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog!!.dismiss()
                        // Returning false lets Glide carry on with its normal failure handling for
                        // the target.
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.firstBorder.setBackground(null)
                        binding.firstLabel.setVisibility(View.INVISIBLE)
                        progressDialog!!.dismiss()
                        // Returning false lets Glide set the loaded drawable into the image view
                        // itself.
                        return false
                    }
                })
                .into(firstImageView!!)
        }

        if (path2.length > 0) {
            progressDialog!!.show()
            Glide
                .with(requireActivity())
                .load(path2)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog!!.dismiss()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog!!.dismiss()
                        binding.secondBorder.setBackground(null)
                        binding.secondLabel.setVisibility(View.INVISIBLE)
                        return false
                    }
                })
                .into(secondImageView!!)
        }

        if (path3.length > 0) {
            Glide
                .with(requireActivity())
                .load(path3)
                .listener(object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog!!.dismiss()
                        return false
                    }

                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable>?,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.thirdBorder.setBackground(null)
                        binding.thirdLabel.setVisibility(View.INVISIBLE)
                        progressDialog!!.dismiss()
                        return false
                    }
                })
                .into(thirdImageView!!)
        }

        // Read right after the requests are queued, from the third view's layout position. Reset
        // later moves all views to this point.
        originX = thirdImageView!!.left
        originY = thirdImageView!!.top
    }

    /**
     * Opens any app that handles ACTION_PICK for image types. The result comes back later in
     * onActivityResult, so it is fine to set pickTarget after the start call.
     */
    private fun pickImage(target: Int) {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, pickRequestCode)
        pickTarget = target
    }

    /**
     * Hides every label and border first so they are not drawn into the bitmap, then renders and
     * writes the collage. Callers check savedImagePath to know whether the write succeeded.
     */
    private fun saveCollage(from: Int) {
        binding.firstLabel.setVisibility(View.INVISIBLE)
        binding.secondLabel.setVisibility(View.INVISIBLE)
        binding.thirdLabel.setVisibility(View.INVISIBLE)

        binding.firstBorder.setBackground(null)
        binding.secondBorder.setBackground(null)
        binding.thirdBorder.setBackground(null)
        val mBitmap = createCollageBitmap()
        try {
            // The yyyyMMdd-HHmmss pattern gives one name per second. Two saves within the same
            // second produce the same file name, and FileOutputStream overwrites the earlier file.
            val timeStamp = SimpleDateFormat("yyyyMMdd'-'HHmmss").format(Date())
            val fileName = "TTM-Collage-$timeStamp.jpg"
            val path =
                File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .getAbsoluteFile(), "/Tamil Trending Memes/Collage"
                )
            if (!path.exists()) {
                val collageDirectory =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                            .toString() + "/Tamil Trending Memes/Collage/"
                    )
                // mkdirs also creates missing parent folders. Its result is not checked, but if
                // the folder is still missing, opening the stream below throws a
                // FileNotFoundException, which the IOException catch handles.
                collageDirectory.mkdirs()
            }
            val fileCollage =
                File(path.getAbsoluteFile(), fileName)
            // This is assigned before the stream opens; the catch empties it again when opening or
            // writing fails.
            savedImagePath = fileCollage.absolutePath
            val fos = FileOutputStream(fileCollage)
            // 1 comes from the Save item and shows where the file went. 2 comes from the Editor
            // item and saves silently.
            if (from == 1) {
                AppUtils.mShowToast(requireActivity(), "Image saved at /Tamil Trending Memes/Collage/$fileName")
            }
            // Writes JPEG at quality 70 into the open stream.
            mBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos)
            fos.close()
        } catch (e1: IOException) {
            e1.printStackTrace()
            savedImagePath = ""
            AppUtils.mShowToast(requireActivity(), "Save Error")
        }
    }

    /**
     * Allocates a bitmap the size of the collage layout and draws the layout, including its
     * background and the three image views, onto it. RGB_565 stores no alpha channel. A layout
     * that has not been measured yet has zero width or height, and createBitmap throws
     * IllegalArgumentException for that.
     */
    private fun createCollageBitmap(): Bitmap {
        binding.collageLayout.setDrawingCacheEnabled(true)
        val bitmap =
            Bitmap.createBitmap(
                binding.collageLayout.width,
                binding.collageLayout.height,
                Bitmap.Config.RGB_565
            )
        val canvas = Canvas(bitmap)
        binding.collageLayout.draw(canvas)
        binding.collageLayout.setDrawingCacheEnabled(false)
        return bitmap
    }

}
