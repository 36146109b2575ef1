/*
 * Runs a three-slot photo collage screen: images restored from a session list, or picked from the
 * gallery, fill three ImageViews that can each be moved by touch, swapped with one another, and
 * finally drawn into a single JPEG. Each slot's touch listener works in one of two modes chosen by
 * swapMode: in normal mode a confirmed short tap opens the picker for that slot and other touches
 * go to AppUtils.viewTransformation; in swap mode a first tap marks a slot with a border and a
 * second tap on another slot exchanges their drawables. pickImage records the slot number, which
 * onActivityResult later reads to place the chosen image. The menu saves the collage, starts swap
 * mode, resets positions, opens the editor on the saved file or changes the background colour, and
 * the back key opens an exit dialog that may show an interstitial ad before the activity finishes.
 */
package com.allania.trending.memes.photojoiner

import resources.DrawableRes
import resources.IdRes
import resources.LayoutRes
import resources.MenuRes
import resources.StringRes
import resources.StyleRes2
import app.binding.AdImageTextDetailBinding
import com.bumptech.glide.Glide
import com.allania.trending.memes.editor.Editor
import com.allania.trending.memes.editor.colorpicker.ColorPickerDialog
import com.allania.trending.memes.utils.AppUtils
import com.allania.trending.memes.utils.SessionManager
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
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date

/**
 * Implements PhotoJoinerHome.BackPressHandler so the host can hand back presses to consumeBack.
 */
class PhotoJoinerFragment2 : Fragment(), PhotoJoinerHome.BackPressHandler {
    /**
     * Banner ad view, bound and loaded once in onCreateView.
     */
    lateinit var mAdView: AdView
    /**
     * Null until the load callback delivers an ad; it is set back to null once the ad shows or
     * fails to show, so a loaded ad is shown at most once.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null
    private lateinit var binding: AdImageTextDetailBinding
    /**
     * Filled in at the end of loadImages from the third slot's left/top; the reset menu item moves
     * all three views to this one point.
     */
    private var startX = 0
    private var startY = 0
    /**
     * Slot number 1, 2 or 3 set by pickImage and read by onActivityResult; the starting value 0
     * matches no branch there.
     */
    private var pendingPickSlot = 0
    private lateinit var gestureDetector: GestureDetector
    private lateinit var firstImageView: ImageView
    private lateinit var secondImageView: ImageView
    private lateinit var thirdImageView: ImageView
    private lateinit var sessionManager: SessionManager
    private lateinit var progressDialog: ProgressDialog
    /**
     * Tags the picker launch so onActivityResult can recognise its result.
     */
    private val requestCode = 100
    /**
     * Milliseconds between down and up below which an ACTION_UP counts as a tap: a touch down at
     * 1000 and up at 1080 gives 80, a tap, while an up at 1150 gives 150, not a tap.
     */
    private val clickTimeout = 100
    /**
     * Starting colour handed to ColorPickerDialog; the chosen colour is applied to linearLayout1
     * and is not stored here.
     */
    private var pickerColor = 0xFFFFFF
    /**
     * Absolute path of the last collage written by saveCollage, or empty after a failed write; the
     * edit action starts the editor only when it is non-empty.
     */
    private var savedImagePath = ""
    /**
     * Filled from the session list stored under "arrayList"; only its first three entries are
     * read, and only when it holds one to three items.
     */
    private val selectedPics = ArrayList<Any>()
    /**
     * 0 means normal mode (tap picks, drag transforms); 1 means swap mode, entered from the swap
     * menu item and left once a swap or a cancel completes.
     */
    private var swapMode = 0
    /**
     * Swap-mode selection flags: the slot tapped first gets 1, and all three go back to 0 when the
     * swap or cancel finishes.
     */
    private var firstSelectionState = 0
    private var secondSelectionState = 0
    private var thirdSelectionState = 0
    /**
     * Paths restored from the session, one per slot; an empty string makes loadImages skip that
     * slot.
     */
    private var firstPicPath = ""
    private var secondPicPath = ""
    private var thirdPicPath = ""
    private val unusedPicPath = ""
    /**
     * Scratch holders used while two slots exchange drawables.
     */
    private var tempDrawable1: Drawable? = null
    private var tempDrawable2: Drawable? = null
    private var tempDrawable3: Drawable? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding must exist before everything below, since every view reference and listener
        // is taken from it.
        binding = AdImageTextDetailBinding.inflate(inflater, container, false)
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected would not
        // take part in the options menu.
        setHasOptionsMenu(true)

        sessionManager = SessionManager(requireContext())
        // The listeners use this detector's onTouchEvent result to split a touch between a
        // possible tap and a transform gesture.
        gestureDetector = GestureDetector(requireContext(), AppUtils.SingleTapConfirm())

        mAdView = binding.adView
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        val adRequestInterstitial = AdManagerAdRequest.Builder().build()

        // Loading starts now so an ad may be ready by the time the exit dialog's yes button is
        // pressed; the result arrives later through the callback below.
        AdManagerInterstitialAd.load(
            requireActivity(),
            getString(StringRes.interstitialAdUnitId),
            adRequestInterstitial,
            object : AdManagerInterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    Log.d("fullscreenAd Error ", loadAdError.message)
                    interstitialAd = null
                }

                override fun onAdLoaded(interstitialAdLocal: AdManagerInterstitialAd) {
                    Log.d("fullscreenAd Success ", "Ad was loaded.")
                    interstitialAd = interstitialAdLocal
                }
            })

        // Slot mapping used throughout: first slot is imageView2 with frame linearLayout2 and hint
        // textView1, second is imageView3 with linearLayout4 and textView3, third is imageView1
        // with linearLayout3 and textView2.
        firstImageView = binding.imageView2
        secondImageView = binding.imageView3
        thirdImageView = binding.imageView1

        // Shown while Glide loads images; each load's success or failure callback dismisses it.
        progressDialog = ProgressDialog(requireContext())
        progressDialog.setMessage("Please Wait...")
        progressDialog.setCancelable(true)

        // A list of one to three paths fills that many slots in order; for example two entries
        // load the first and second slots and leave the third empty. Any other size leaves all
        // three paths empty, so loadImages loads nothing.
        if (sessionManager.getArrayList("arrayList") != null) {
            selectedPics.addAll(sessionManager.getArrayList("arrayList")!!)
            if (selectedPics.size == 1) {
                firstPicPath = selectedPics[0] as String
            } else if (selectedPics.size == 2) {
                firstPicPath = selectedPics[0] as String
                secondPicPath = selectedPics[1] as String
            } else if (selectedPics.size == 3) {
                firstPicPath = selectedPics[0] as String
                secondPicPath = selectedPics[1] as String
                thirdPicPath = selectedPics[2] as String
            }
            loadImages(firstPicPath, secondPicPath, thirdPicPath)
            progressDialog.show()
        }

        // First slot: in normal mode a confirmed tap opens the picker for slot 1, and any other
        // touch moves the image.
        firstImageView.setOnTouchListener { view, motionEvent ->
            if (swapMode == 0) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    // A tap needs both the detector's confirmation and an ACTION_UP shorter than
                    // clickTimeout; a confirmed event that fails this test is still consumed but
                    // picks nothing.
                    if (motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.eventTime - motionEvent.downTime < clickTimeout)) {
                        pickImage(1)
                    }
                    // Returning true consumes the event, so a tap never reaches the transform
                    // below.
                    return@setOnTouchListener true
                } else {
                    // The touched image is raised above the other two before the transform, so the
                    // view being moved draws on top.
                    val image = view as ImageView
                    image.bringToFront()
                    AppUtils.viewTransformation(image, motionEvent)
                }
            } else {
                // In swap mode only short ACTION_UP events act; every other event falls through
                // and the listener returns false.
                if (motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.eventTime - motionEvent.downTime
                            < clickTimeout)
                ) {
                    // Nothing selected yet: this slot becomes the selection and its frame gets the
                    // selected border.
                    if (secondSelectionState == 0 && firstSelectionState == 0 && thirdSelectionState == 0) {
                        firstSelectionState = 1
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout2.background =
                            requireActivity().getDrawable(DrawableRes.selectedBorder)

                    } else if (firstSelectionState == 1) {
                        // Tapping the already selected first slot again cancels swap mode without
                        // swapping and removes its border.
                        swapMode = 0
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout2.background = null
                    } else if (secondSelectionState == 1) {
                        // Second slot selected earlier: the two drawables are exchanged, so if
                        // first shows A and second shows B, first now shows B and second A; the
                        // second slot's border is cleared and swap mode ends.
                        tempDrawable1 = firstImageView.drawable
                        tempDrawable2 = secondImageView.drawable

                        tempDrawable3 = tempDrawable1
                        secondImageView.setImageDrawable(tempDrawable3)
                        firstImageView.setImageDrawable(tempDrawable2)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout4.background = null
                        swapMode = 0
                    } else if (thirdSelectionState == 1) {
                        // Same exchange with the third slot, clearing the third slot's frame
                        // border.
                        tempDrawable1 = firstImageView.drawable
                        tempDrawable2 = thirdImageView.drawable
                        tempDrawable3 = tempDrawable1
                        thirdImageView.setImageDrawable(tempDrawable3)
                        firstImageView.setImageDrawable(tempDrawable2)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout3.background = null
                        swapMode = 0
                    }
                }
            }
            // Every path other than the normal-mode tap returns false.
            false
        }

        // Second slot: same two-mode handling as the first slot, with picker slot 2 and frame
        // linearLayout4.
        secondImageView.setOnTouchListener { view, motionEvent ->
            if (swapMode == 0) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.eventTime - motionEvent.downTime < clickTimeout)) {
                        pickImage(2)
                    }
                    return@setOnTouchListener true
                } else {
                    val image = view as ImageView
                    image.bringToFront()
                    AppUtils.viewTransformation(image, motionEvent)
                }
            } else {
                if (motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.eventTime - motionEvent.downTime < clickTimeout)) {
                    // No selection yet: the second slot is marked with the border on
                    // linearLayout4.
                    if (secondSelectionState == 0 && firstSelectionState == 0 && thirdSelectionState == 0) {
                        binding.linearLayout4.background =
                            requireActivity().getDrawable(DrawableRes.selectedBorder)
                        firstSelectionState = 0
                        secondSelectionState = 1
                        thirdSelectionState = 0
                    } else if (firstSelectionState == 1) {
                        // First slot was selected: exchange with it and clear linearLayout2, the
                        // border that was placed on the first slot.
                        tempDrawable1 = secondImageView.drawable
                        tempDrawable2 = firstImageView.drawable
                        tempDrawable3 = tempDrawable1
                        firstImageView.setImageDrawable(tempDrawable3)
                        secondImageView.setImageDrawable(tempDrawable2)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout2.background = null
                        swapMode = 0
                    } else if (thirdSelectionState == 1) {
                        tempDrawable1 = secondImageView.drawable
                        tempDrawable2 = thirdImageView.drawable
                        tempDrawable3 = tempDrawable1
                        thirdImageView.setImageDrawable(tempDrawable3)
                        secondImageView.setImageDrawable(tempDrawable2)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout3.background = null
                        swapMode = 0
                    } else if (secondSelectionState == 1) {
                        // Tapping the selected second slot again cancels swap mode and clears its
                        // border.
                        binding.linearLayout4.background = null
                        swapMode = 0
                        firstSelectionState = 0
                        secondSelectionState = 0
                    }
                    thirdSelectionState = 0
                }
            }
            false
        }

        // Third slot: same two-mode handling, with picker slot 3 and frame linearLayout3.
        thirdImageView.setOnTouchListener { view, motionEvent ->
            if (swapMode == 0) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.eventTime - motionEvent.downTime < clickTimeout)) {
                        pickImage(3)
                    }
                    return@setOnTouchListener true
                } else {
                    val image = view as ImageView
                    image.bringToFront()
                    AppUtils.viewTransformation(image, motionEvent)
                }
            } else {
                if (motionEvent.action == MotionEvent.ACTION_UP && (motionEvent.eventTime - motionEvent.downTime
                            < clickTimeout)
                ) {
                    if (secondSelectionState == 0 && firstSelectionState == 0 && thirdSelectionState == 0) {
                        binding.linearLayout3.background =
                            requireActivity().getDrawable(DrawableRes.selectedBorder)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 1
                    } else if (firstSelectionState == 1) {
                        // First slot was selected: exchange drawables with it and clear the first
                        // slot's border.
                        tempDrawable1 = thirdImageView.drawable
                        tempDrawable2 = firstImageView.drawable
                        tempDrawable3 = tempDrawable1
                        firstImageView.setImageDrawable(tempDrawable3)
                        thirdImageView.setImageDrawable(tempDrawable2)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout2.background = null
                        swapMode = 0
                    } else if (secondSelectionState == 1) {
                        // Second slot was selected: exchange with it and clear linearLayout4.
                        tempDrawable1 = thirdImageView.drawable
                        tempDrawable2 = secondImageView.drawable
                        tempDrawable3 = tempDrawable1
                        secondImageView.setImageDrawable(tempDrawable3)
                        thirdImageView.setImageDrawable(tempDrawable2)
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                        binding.linearLayout4.background = null
                        swapMode = 0
                    } else if (thirdSelectionState == 1) {
                        // Tapping the selected third slot again cancels swap mode and clears its
                        // border.
                        binding.linearLayout3.background = null
                        swapMode = 0
                        firstSelectionState = 0
                        secondSelectionState = 0
                        thirdSelectionState = 0
                    }
                }
            }
            false
        }

        return binding.root
    }

    /** Shows the exit dialog when user presses the back button. */
    private fun showExitDialog() {
        val inflater = layoutInflater
        // Inflated without a parent because the AlertDialog takes the view through setView.
        val view = inflater.inflate(LayoutRes.exitDialog, null)

        val noButton = view.findViewById<MaterialButton>(IdRes.noSubmitBtn)
        val yesButton = view.findViewById<MaterialButton>(IdRes.yesSubmitBtn)

        val builder = AlertDialog.Builder(requireContext(), StyleRes2.dialogTheme)
        builder.setTitle(null)
        builder.setView(view)
        builder.setCancelable(true)

        // Created before the button listeners are attached so their callbacks can check whether
        // this dialog is still showing.
        val dialog = builder.create()

        // When an ad is ready, the activity is finished from the dismiss (or failed-show)
        // callback rather than here. The reference is cleared once the ad shows or fails to, so
        // the same ad is not shown again.
        yesButton.setOnClickListener {
            if (interstitialAd != null) {
                if (interstitialAd != null) {
                    interstitialAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                        override fun onAdDismissedFullScreenContent() {
                            Log.d("fullscreenAd", "Ad was dismissed.")
                            // After the ad closes, the activity finishes only if the exit dialog
                            // is still open.
                            if (dialog != null && dialog.isShowing) {
                                requireActivity().finish()
                            }
                        }

                        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                            Log.d("fullscreenAd", "Ad failed to show.")
                            interstitialAd = null
                            requireActivity().finish()
                        }

                        override fun onAdShowedFullScreenContent() {
                            Log.d("fullscreenAd", "Ad showed fullscreen content.")
                            interstitialAd = null
                        }
                    })
                }
                if (interstitialAd != null)
                    interstitialAd!!.show(requireActivity())
            } else {
                // With no ad loaded, the yes button finishes the activity straight away, provided
                // the dialog is showing.
                if (dialog != null && dialog.isShowing) {
                    requireActivity().finish()
                }
            }
        }

        // Choosing no only closes the dialog and keeps the collage screen.
        noButton.setOnClickListener {
            dialog.dismiss()
        }
        dialog.show()
    }

    // For Back key handling
    override fun consumeBack(): Boolean {
        // Returning true tells the host that the press was handled; the activity is left only
        // through the dialog's yes button.
        showExitDialog()
        return true
    }

    /**
     * Loads each non-empty path with Glide into its slot; on success the slot's frame background
     * is cleared and its hint text hidden. Each listener returns false, so Glide still places the
     * drawable into the view itself. The progress dialog is dismissed by whichever callback
     * arrives, so with several loads the first completion closes it.
     */
    private fun loadImages(path1: String, path2: String, path3: String) {
        progressDialog.show()
        if (path1.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(path1)
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.linearLayout2.background = null
                        binding.textView1.visibility = View.INVISIBLE
                        progressDialog.dismiss()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog.dismiss()
                        return false
                    }
                })
                .into(firstImageView)
        }

        if (path2.isNotEmpty()) {
            progressDialog.show()
            Glide.with(requireActivity())
                .load(path2)
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog.dismiss()
                        binding.linearLayout4.background = null
                        binding.textView3.visibility = View.INVISIBLE
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog.dismiss()
                        return false
                    }
                })
                .into(secondImageView)
        }

        if (path3.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(path3)
                .listener(object : RequestListener<Drawable?> {
                    override fun onResourceReady(
                        resource: Drawable,
                        model: Any,
                        target: Target<Drawable?>,
                        dataSource: DataSource,
                        isFirstResource: Boolean
                    ): Boolean {
                        binding.linearLayout3.background = null
                        binding.textView2.visibility = View.INVISIBLE
                        progressDialog.dismiss()
                        return false
                    }

                    override fun onLoadFailed(
                        e: GlideException?,
                        model: Any?,
                        target: Target<Drawable?>,
                        isFirstResource: Boolean
                    ): Boolean {
                        progressDialog.dismiss()
                        return false
                    }
                })
                .into(thirdImageView)
        }

        // store the initial position of the ImageView: each fills its own frame, so the third
        // slot's layout position (left/top) serves all three
        startX = thirdImageView.left
        startY = thirdImageView.top
    }

    /**
     * Opens the system picker for any image type; the result returns to onActivityResult later, so
     * storing the slot after the launch still happens before the result is read.
     */
    private fun pickImage(target: Int) {
        val photoPickerIntent = Intent(Intent.ACTION_PICK)
        photoPickerIntent.type = "image/*"
        startActivityForResult(photoPickerIntent, requestCode)
        pendingPickSlot = target
    }

    /**
     * Writes the collage to a timestamped JPEG in a folder under the public Pictures directory.
     * from == 1 (the save item) also shows a toast naming the file; the edit item passes 2 and
     * saves without it. Hint texts and borders are removed first so they are not drawn into the
     * bitmap.
     */
    private fun saveCollage(from: Int) {
        binding.textView1.visibility = View.INVISIBLE
        binding.textView3.visibility = View.INVISIBLE
        binding.textView2.visibility = View.INVISIBLE
        binding.linearLayout2.background = null
        binding.linearLayout4.background = null
        binding.linearLayout3.background = null

        var outStream: FileOutputStream
        val root: String?
        val bmp: Bitmap = createCollageBitmap()
        try {
            // The pattern gives an eight-digit date, a literal hyphen and a six-digit time, so two
            // saves within the same second get the same file name.
            val timeStamp = SimpleDateFormat("yyyyMMdd'-'HHmmss").format(Date())
            val imageFileName = "TTM-Collage-$timeStamp.jpg"
            root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .absolutePath + "/Tamil Trending Memes/Collage"
            val imageDir = File(root)
            // When the folder is missing it is created; if creation fails, opening the stream
            // below throws and the catch clears savedImagePath.
            if (!imageDir.exists()) {
                val collageDirectory = File(
                    (Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                        .toString() + "/Tamil Trending Memes/Collage/")
                )
                collageDirectory.mkdirs()
            }
            val file = File(imageDir.absoluteFile, imageFileName)
            // Set before writing so the edit action can open the file; the catch resets it to
            // empty when writing fails.
            savedImagePath = file.absolutePath
            outStream = FileOutputStream(file)

            if (from == 1) {
                AppUtils.mShowToast(
                    requireActivity(),
                    "Image saved at /Tamil Trending Memes/Collage/$imageFileName"
                )
            }
            // JPEG quality 70 on the 0–100 scale.
            bmp.compress(Bitmap.CompressFormat.JPEG, 70, outStream)
            outStream.close()
        } catch (e: IOException) {
            e.printStackTrace()
            savedImagePath = ""
            AppUtils.mShowToast(requireActivity(), "Save Error")
        }
    }

    /**
     * Draws linearLayout1, including its background colour and the three slots as currently
     * placed, into a new bitmap of the layout's present size. RGB_565 uses two bytes per pixel
     * with no alpha, so a 1080 by 1080 layout takes about 2.3 MB. Bitmap.createBitmap throws if
     * either size is zero.
     */
    private fun createCollageBitmap(): Bitmap {
        binding.linearLayout1.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(
            binding.linearLayout1.width, binding.linearLayout1.height,
            Bitmap.Config.RGB_565
        )
        val canvas = Canvas(bitmap)
        binding.linearLayout1.draw(canvas)
        binding.linearLayout1.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Only a RESULT_OK for this fragment's request code changes anything; a cancelled pick leaves
     * the slot as it was. The chosen image goes to the slot recorded by pickImage, and that slot's
     * border and hint are cleared.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // The qualified name is needed because the requestCode parameter shadows the field
                // of the same name.
                this@PhotoJoinerFragment2.requestCode -> if (pendingPickSlot == 1) {
                    firstImageView.setImageURI(data?.data)
                    binding.linearLayout2.background = null
                    binding.textView1.visibility = View.INVISIBLE
                } else if (pendingPickSlot == 2) {
                    secondImageView.setImageURI(data?.data)
                    binding.linearLayout4.background = null
                    binding.textView3.visibility = View.INVISIBLE
                } else if (pendingPickSlot == 3) {
                    thirdImageView.setImageURI(data?.data)
                    binding.linearLayout3.background = null
                    binding.textView2.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuRes.photoJoinerMenu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Save, swap, reset and edit all require a drawable in every one of the three slots and
     * otherwise show an error toast; each item handled here returns true so the event stops.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == IdRes.actionSave) {
            if (firstImageView.drawable != null && secondImageView.drawable != null && thirdImageView.drawable != null) {
                saveCollage(1)
            } else {
                AppUtils.mShowToast(requireActivity(), "Image Selection Error")
            }
            return true
        } else if (item.itemId == IdRes.actionSwap) {
            if (firstImageView.drawable != null && secondImageView.drawable != null && thirdImageView.drawable != null) {
                // Pressing swap again while already in swap mode changes nothing.
                if (swapMode == 0) {
                    AppUtils.mShowToast(requireActivity(), "Select image for Swap")
                    swapMode = 1
                }
            } else {
                AppUtils.mShowToast(requireActivity(), "Image Selection Error")
            }
            return true
        } else if (item.itemId == IdRes.actionReset) {
            if (firstImageView.drawable != null && secondImageView.drawable != null && thirdImageView.drawable != null) {
                // Reset moves all three views to the point stored by loadImages and returns their
                // scale type to FIT_CENTER.
                firstImageView.x = startX.toFloat()
                firstImageView.y = startY.toFloat()
                secondImageView.x = startX.toFloat()
                secondImageView.y = startY.toFloat()
                thirdImageView.x = startX.toFloat()
                thirdImageView.y = startY.toFloat()
                firstImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                secondImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                thirdImageView.scaleType = ImageView.ScaleType.FIT_CENTER
            } else {
                AppUtils.mShowToast(requireActivity(), "Image Selection Error")
            }
            return true
        } else if (item.itemId == IdRes.actionEdit) {
            if (firstImageView.drawable != null && secondImageView.drawable != null && thirdImageView.drawable != null) {
                // The collage is written synchronously first, so savedImagePath names the new file
                // when the editor starts; a failed save empties it and no editor starts.
                saveCollage(2)
                if (savedImagePath.isNotEmpty()) {
                    val editorIntent = Intent(requireContext(), Editor::class.java)
                    editorIntent.putExtra("imageJoiner", savedImagePath)
                    startActivity(editorIntent)
                }
            } else {
                AppUtils.mShowToast(requireActivity(), "Image Selection Error")
            }
            return true
        } else if (item.itemId == IdRes.actionBackgroundColor) {
            // The chosen colour becomes linearLayout1's background, so it is part of the next
            // saved bitmap; cancelling does nothing.
            val colorPickerDialog =
                ColorPickerDialog(requireContext(), pickerColor, true, null, object :
                    ColorPickerDialog.ColorPickerListener {
                    override fun onColorSelected(dialog: ColorPickerDialog, selectedColor: Int) {
                        binding.linearLayout1.setBackgroundColor(selectedColor)
                    }

                    override fun onCancel(dialog: ColorPickerDialog) {

                    }
                })
            colorPickerDialog.show()
            return true
        } else if (item.itemId == android.R.id.home) {
            // The toolbar home button finishes the activity at once, without the exit dialog that
            // the back key opens.
            requireActivity().finish()
            return true
        }

        return super.onOptionsItemSelected(item)
    }
}
