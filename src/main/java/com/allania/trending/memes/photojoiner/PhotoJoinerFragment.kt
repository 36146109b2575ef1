/*
 * Builds a four-frame photo collage screen. Images come from a stored path list or the gallery
 * picker, and the user can drag them, swap them in pairs, reset their positions, and recolor the
 * container. The container can then be rendered to a JPEG, either to save it or to open it in
 * Editor. Touch listeners on the four image views share swapMode and the four selected flags, so
 * one swap spans two taps on different views. pickTarget carries the chosen slot from
 * startImagePicker to onActivityResult, and imagePath carries the saved file from saveCollage to
 * the edit action. Back presses open an exit dialog that may show the interstitial loaded in
 * onCreateView before finishing.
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
import app.R
import app.binding.AdImageTextListBinding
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

class PhotoJoinerFragment : Fragment(), PhotoJoinerHome.BackPressHandler {

    /**
     * Temporaries for a single swap. Each swap branch overwrites them before reading them, so
     * nothing carries over from one swap to the next.
     */
    private var swapDrawableFirst: Drawable? = null
    private var swapDrawableSecond: Drawable? = null
    private var swapDrawableTemp: Drawable? = null

    /**
     * Layout position taken in loadImages and applied to all four images by the position menu
     * item.
     */
    private var screenX = 0
    private var screenY = 0
    /**
     * Banner view taken from the binding in onCreateView, which also starts its ad request.
     */
    lateinit var mAdView: AdView

    /**
     * Set by the load callback in onCreateView once an ad arrives, and cleared by
     * AdDismissCallback after the ad shows or fails to show. While it is null, the exit dialog's
     * Yes button finishes the activity directly.
     */
    private var interstitialAd: AdManagerInterstitialAd? = null

    private lateinit var binding: AdImageTextListBinding
    /**
     * Slot number 1 to 4, written by startImagePicker and read back in onActivityResult. Before
     * any pick it is 0, which matches no branch there.
     */
    private var pickTarget = 0
    /**
     * Receives every touch that reaches a listener outside swap mode. When it reports an event as
     * handled, the listener treats the touch as a possible tap rather than passing it to the
     * transform code.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * Slots map to differently numbered views. Slot 1 is imageView3 in frame linearLayout3 with
     * label textView3, slot 2 is imageView4/linearLayout5/textView4, slot 3 is
     * imageView2/linearLayout4/textView2, and slot 4 is imageView1/linearLayout2/textView1.
     */
    private lateinit var firstImageView: ImageView
    private lateinit var secondImageView: ImageView
    private lateinit var thirdImageView: ImageView
    private lateinit var fourthImageView: ImageView

    private var session: SessionManager? = null
    private var progressDialog: ProgressDialog? = null

    /**
     * 0 means normal touch handling: taps pick images and drags transform them. 1 is set only by
     * the swap menu item and makes short taps select and exchange images. Every swap or cancel
     * branch in the listeners sets it back to 0.
     */
    private var swapMode = 0
    /**
     * One flag per slot for swap mode. At most one is 1 at a time, marking the first image tapped.
     * Example: in swap mode, a tap on slot 2 sets selectedSecond to 1. A following tap on slot 4
     * runs the slot 4 listener's selectedSecond branch, which exchanges the two drawables and
     * zeroes all four flags.
     */
    private var selectedFirst = 0
    private var selectedSecond = 0
    private var selectedThird = 0
    private var selectedFourth = 0

    /**
     * Request code passed with the picker intent and checked in onActivityResult, so results for
     * other requests are ignored.
     */
    private val pickRequestCode = 100
    /**
     * Longest press, in milliseconds, that still counts as a tap, measured as eventTime minus
     * downTime. A press lasting 80 ms opens the picker or selects for swap, while one lasting 150
     * ms does neither.
     */
    private val clickTimeout = 100

    /**
     * Initial color handed to ColorPickerDialog. The picked color goes to the container background
     * and is not written back here, so each opening of the picker starts from this same value.
     */
    private var backgroundColor = 0xFFFFFF
    /**
     * Absolute path of the file last written by saveCollage, emptied when that write throws. The
     * edit action launches Editor only when it is non-empty.
     */
    private var imagePath = ""

    /**
     * Filled from the session list in onCreateView. Its size decides how many of the photoPath
     * fields get a value.
     */
    private var selectedPaths: ArrayList<String> = ArrayList()
    /**
     * Per-slot paths passed to loadImages. An empty string means no load is started for that slot.
     */
    private var photoPath1 = ""
    private var photoPath2 = ""
    private var photoPath3 = ""
    private var photoPath4 = ""

    private var unusedPath = ""

    /**
     * Inflates dialog_exit into a cancelable dialog. The No button and cancelling both just close
     * it and leave the screen as it was.
     */
    private fun showConfirmDialog() {
        val inflater = layoutInflater
        val dialogLayout = inflater.inflate(R.layout.dialog_exit, null)

        val btnNo = dialogLayout.findViewById<MaterialButton>(R.id.noSubmitBtn)
        val btnYes = dialogLayout.findViewById<MaterialButton>(R.id.yesSubmitBtn)

        val dialog = AlertDialog.Builder(context, R.style.alertDialogTheme).apply {
            setTitle(null)
            setView(dialogLayout)
            setCancelable(true)
        }.create()

        btnNo.setOnClickListener {
            dialog.dismiss()
        }

        // If an interstitial is loaded, the activity finishes after the ad is dismissed or fails
        // to show, through AdDismissCallback. With no ad loaded, or after one has already been
        // shown, it finishes at once.
        btnYes.setOnClickListener {
            if (interstitialAd != null) {
                interstitialAd?.fullScreenContentCallback = AdDismissCallback(dialog)
                interstitialAd?.show(requireActivity())
            } else {
                if (dialog.isShowing) {
                    requireActivity().finish()
                }
            }
        }

        dialog.show()
    }

    /**
     * Starts one asynchronous Glide load per non-empty path. Each listener dismisses the shared
     * progress dialog on success or failure, so the first load to finish hides it. On success, the
     * slot's frame background and placeholder label are also cleared. Returning false from both
     * callbacks lets Glide continue with its normal handling of the target. progressDialog must
     * already exist, since every callback dereferences it with !!.
     */
    private fun loadImages(photoPath1: String, photoPath2: String, photoPath3: String, photoPath4: String) {
        progressDialog!!.show()

        // Slot 1 path loads into imageView3, the view held as firstImageView.
        if (photoPath1.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(photoPath1)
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
                        binding.linearLayout3.background = null
                        binding.textView3.visibility = View.INVISIBLE
                        progressDialog!!.dismiss()
                        return false
                    }
                })
                .into(binding.imageView3)
        }

        // Slot 2 path loads into imageView4, the view held as secondImageView.
        if (photoPath2.isNotEmpty()) {
            progressDialog!!.show()
            Glide.with(requireActivity())
                .load(photoPath2)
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
                        binding.linearLayout5.background = null
                        binding.textView4.visibility = View.INVISIBLE
                        return false
                    }
                })
                .into(binding.imageView4)
        }

        // Slot 3 path loads into imageView2, the view held as thirdImageView.
        if (photoPath3.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(photoPath3)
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
                        binding.linearLayout4.background = null
                        binding.textView2.visibility = View.INVISIBLE
                        progressDialog!!.dismiss()
                        return false
                    }
                })
                .into(binding.imageView2)
        }

        // Slot 4 path loads into imageView1, the view held as fourthImageView.
        if (photoPath4.isNotEmpty()) {
            Glide.with(requireActivity())
                .load(photoPath4)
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
                        binding.linearLayout2.background = null
                        binding.textView1.visibility = View.INVISIBLE
                        progressDialog!!.dismiss()
                        return false
                    }
                })
                .into(binding.imageView1)
        }

        // Each image fills its own frame, so fourthImageView's layout position (left/top) is what
        // positionItem later applies to all four images.
        screenX = fourthImageView.left
        screenY = fourthImageView.top
    }

    /**
     * Opens the system picker for any image type. The result is delivered later to
     * onActivityResult, so assigning pickTarget after startActivityForResult still happens before
     * that callback can read it.
     */
    private fun startImagePicker(target: Int) {
        val intent = Intent(Intent.ACTION_PICK)
        intent.type = "image/*"

        startActivityForResult(intent, pickRequestCode)
        pickTarget = target
    }

    /**
     * The labels and highlight frames are hidden first so they are not drawn into the captured
     * bitmap. from is 1 for a plain save, which shows the saved-location toast. from is 2 for the editor
     * hand-off, which saves without a toast.
     */
    private fun saveCollage(from: Int) {
        binding.textView3.visibility = View.INVISIBLE
        binding.textView4.visibility = View.INVISIBLE
        binding.textView2.visibility = View.INVISIBLE
        binding.textView1.visibility = View.INVISIBLE

        // Clearing the frame backgrounds also removes any swap highlight still showing on a
        // selected slot.
        binding.linearLayout3.background = null
        binding.linearLayout5.background = null
        binding.linearLayout4.background = null
        binding.linearLayout2.background = null

        // The bitmap is taken before any file work, so the capture does not depend on whether the
        // write below succeeds.
        val bitmap = captureCollage()
        try {
            // The stamp is eight date digits, a hyphen and six time digits. Two saves within the
            // same second get the same name, and FileOutputStream replaces the earlier file.
            val simpleDateFormat = SimpleDateFormat("yyyyMMdd'-'HHmmss")
            val timestamp = simpleDateFormat.format(Date())
            val imageName = "TTM-Collage-$timestamp.jpg"

            // Both path expressions resolve to Pictures/Tamil Trending Memes/Collage in shared
            // storage, and mkdirs creates any missing parents. If the folder still cannot be
            // written, FileOutputStream below throws FileNotFoundException, an IOException handled
            // by the catch.
            val storageDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
            val filePath = File(storageDirectory.absoluteFile, "/Tamil Trending Memes/Collage")
            if (!filePath.exists()) {
                File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Tamil Trending Memes/Collage/" + "").mkdirs()
            }

            val file = File(filePath.absoluteFile, imageName)
            // Recorded before the write begins and emptied in the catch, so after this method
            // returns it is non-empty only if no IOException occurred.
            imagePath = file.absolutePath
            val fileOutputStream = FileOutputStream(file)

            if (from == 1) {
                AppUtils.mShowToast(requireActivity(), "Image saved at /Tamil Trending Memes/Collage/$imageName")

            }

            // Quality 70 out of 100. Since RGB_565 carries no alpha, nothing is lost by choosing
            // JPEG.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream)
            fileOutputStream.close()
        } catch (e: IOException) {
            // An empty imagePath here stops the edit action from launching Editor, and the error
            // toast appears for either value of from.
            e.printStackTrace()
            imagePath = ""
            AppUtils.mShowToast(requireActivity(), "Save Error")
        }
    }

    /**
     * Renders linearLayout1 into a new bitmap the same size as the container. The output includes
     * the container's background color and the four framed images at their current positions.
     * RGB_565 uses two bytes per pixel, so a 1080 by 1080 container needs 1080 × 1080 × 2 =
     * 2,332,800 bytes. Bitmap.createBitmap throws if the width or height is 0, which is the case
     * until the container has been laid out.
     */
    private fun captureCollage(): Bitmap {
        binding.linearLayout1.isDrawingCacheEnabled = true
        val bitmap = Bitmap.createBitmap(binding.linearLayout1.width, binding.linearLayout1.height, Bitmap.Config.RGB_565)
        binding.linearLayout1.draw(Canvas(bitmap))

        binding.linearLayout1.isDrawingCacheEnabled = false
        return bitmap
    }

    /**
     * Save, swap, position and edit all require every slot to hold a drawable, and otherwise only
     * show "Image Selection Error". Each handled item returns true, and unknown ids fall through
     * to the superclass.
     */
    override fun onOptionsItemSelected(menuItem: MenuItem): Boolean {
        return when (menuItem.itemId) {
            R.id.saveItem -> {
                if (firstImageView.drawable == null || secondImageView.drawable == null || thirdImageView.drawable == null || fourthImageView.drawable == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    saveCollage(1)
                }
                true
            }
            R.id.swapItem -> {
                if (firstImageView.drawable == null || secondImageView.drawable == null || thirdImageView.drawable == null || fourthImageView.drawable == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    // Pressing swap again while already in swap mode does nothing, so any slot
                    // already selected stays selected.
                    if (swapMode == 0) {
                        AppUtils.mShowToast(requireActivity(), "Select image for Swap")
                        swapMode = 1
                    }
                }
                true
            }
            R.id.positionItem -> {
                if (firstImageView.drawable == null || secondImageView.drawable == null || thirdImageView.drawable == null || fourthImageView.drawable == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    // View.setX and setY set translation to the given value minus the view's left
                    // or top. Any image whose left/top equals screenX/screenY therefore ends with
                    // zero translation, undoing earlier moves.
                    binding.imageView1.x = screenX.toFloat()
                    binding.imageView1.y = screenY.toFloat()
                    binding.imageView2.x = screenX.toFloat()
                    binding.imageView2.y = screenY.toFloat()
                    binding.imageView3.x = screenX.toFloat()
                    binding.imageView3.y = screenY.toFloat()
                    binding.imageView4.x = screenX.toFloat()
                    binding.imageView4.y = screenY.toFloat()

                    // FIT_CENTER scales each whole image to fit inside its view, keeping its
                    // aspect ratio and centering it.
                    firstImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    secondImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    thirdImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                    fourthImageView.scaleType = ImageView.ScaleType.FIT_CENTER
                }
                true
            }
            R.id.editItem -> {
                if (firstImageView.drawable == null || secondImageView.drawable == null || thirdImageView.drawable == null || fourthImageView.drawable == null) {
                    AppUtils.mShowToast(requireActivity(), "Image Selection Error")
                } else {
                    // The collage is written to disk synchronously before Editor starts, so the
                    // file at imagePath exists when Editor is launched; a failed write empties it.
                    saveCollage(2)
                    if (imagePath.isNotEmpty()) {
                        val intent = Intent(context, Editor::class.java).apply {
                            putExtra("imageJoiner", imagePath)
                        }
                        startActivity(intent)
                    }
                }
                true
            }
            R.id.colorItem -> {
                // The chosen color is applied to the container, which captureCollage draws as the
                // background of every saved image. Cancelling leaves the current background
                // unchanged.
                val colorPicker = ColorPickerDialog(context, backgroundColor, true, null, object : ColorPickerDialog.ColorPickerListener {
                    override fun onColorSelected(dialog: ColorPickerDialog, selectedColor: Int) {
                        binding.linearLayout1.setBackgroundColor(selectedColor)
                    }

                    override fun onCancel(dialog: ColorPickerDialog) {}
                })
                colorPicker.show()
                true
            }
            // The toolbar up button finishes the activity at once, without the exit dialog or the
            // interstitial.
            android.R.id.home -> {
                requireActivity().finish()
                true
            }
            else -> super.onOptionsItemSelected(menuItem)
        }
    }

    /**
     * Always opens the exit dialog and returns true. Whether the activity finishes is then decided
     * by the dialog's buttons and AdDismissCallback.
     */
    override fun consumeBack(): Boolean {
        showConfirmDialog()
        return true
    }

    /**
     * Acts only on an OK result for pickRequestCode. The picked URI is set straight on the slot
     * chosen by pickTarget, without going through Glide, and that slot's frame and label are
     * cleared as loadImages does after a successful load. A cancelled pick changes nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (resultCode == Activity.RESULT_OK && requestCode == pickRequestCode) {
            when (pickTarget) {
                1 -> {
                    firstImageView.setImageURI(data?.data)
                    binding.linearLayout3.background = null
                    binding.textView3.visibility = View.INVISIBLE
                }
                2 -> {
                    secondImageView.setImageURI(data?.data)
                    binding.linearLayout5.background = null
                    binding.textView4.visibility = View.INVISIBLE
                }
                3 -> {
                    thirdImageView.setImageURI(data?.data)
                    binding.linearLayout4.background = null
                    binding.textView2.visibility = View.INVISIBLE
                }
                4 -> {
                    fourthImageView.setImageURI(data?.data)
                    binding.linearLayout2.background = null
                    binding.textView1.visibility = View.INVISIBLE
                }
            }

        }
    }

    /**
     * Called by the host because onCreateView calls setHasOptionsMenu(true). The inflated menu
     * supplies the ids that onOptionsItemSelected handles.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.photo_joiner_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Order matters here. The binding comes first, then the ads, then the view fields and
     * progressDialog, which loadImages and the touch listeners both use. Stored paths are loaded
     * next, and the four listeners are attached last.
     */
    override fun onCreateView(layoutInflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        binding = AdImageTextListBinding.inflate(layoutInflater, container, false)
        setHasOptionsMenu(true)

        // The interstitial request completes asynchronously. Until onAdLoaded runs, interstitialAd
        // stays null, and a Yes in the exit dialog finishes the activity without an ad.
        val adRequestInterstitial: AdManagerAdRequest = AdManagerAdRequest.Builder().build()
        AdManagerInterstitialAd.load(requireActivity(), getString(R.string.interstitialAdUnit), adRequestInterstitial, object : AdManagerInterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                Log.d("fullscreenAd Error ", adError.message)
                interstitialAd = null
            }

            override fun onAdLoaded(ad: AdManagerInterstitialAd) {
                Log.d("fullscreenAd Success ", "Ad was loaded.")
                interstitialAd = ad
            }
        })

        session = SessionManager(context)
        gestureDetector = GestureDetector(context, AppUtils.SingleTapConfirm())
        mAdView = binding.adView

        // Banner Ad Start
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        // These must be assigned before loadImages and the listeners below, which read them
        // through lateinit fields.
        firstImageView = binding.imageView3
        secondImageView = binding.imageView4
        thirdImageView = binding.imageView2
        fourthImageView = binding.imageView1

        // Created before loadImages, which dereferences it with !!. Being cancelable lets the user
        // dismiss it with back even if no load ever reports back.
        progressDialog = ProgressDialog(context).apply {
            setMessage("Please Wait...")
            setCancelable(true)
        }

        // Runs only when the session returns a list under "arrayList". Otherwise every slot starts
        // empty and no load is started.
        if (session!!.getArrayList("arrayList") != null) {
            selectedPaths.addAll(session!!.getArrayList("arrayList"))
            // Slot filling depends on how many paths were stored. One path goes to slot 1. Two
            // paths go to slots 1 and 2. Three fill slots 1 to 3, and four fill all slots. Any
            // other count leaves every path empty, so loadImages starts no load.
            if (selectedPaths.size == 1) {
                photoPath1 = selectedPaths[0]
            } else if (selectedPaths.size == 2) {
                photoPath1 = selectedPaths[0]
                photoPath2 = selectedPaths[1]
            } else if (selectedPaths.size == 3) {
                photoPath1 = selectedPaths[0]
                photoPath2 = selectedPaths[1]
                photoPath3 = selectedPaths[2]
            } else if (selectedPaths.size == 4) {
                photoPath1 = selectedPaths[0]
                photoPath2 = selectedPaths[1]
                photoPath3 = selectedPaths[2]
                photoPath4 = selectedPaths[3]
            }

            loadImages(photoPath1, photoPath2, photoPath3, photoPath4)
            progressDialog!!.show()
        }

        // Outside swap mode, a short tap the detector accepts opens the picker for slot 1. Any
        // other touch raises the view among its siblings and hands it to
        // AppUtils.viewTransformation. In swap mode only a short ACTION_UP counts. With nothing
        // selected, it selects and highlights slot 1. If slot 1 is already selected, it cancels
        // swap mode. If another slot is selected, it exchanges the two drawables and removes that
        // slot's highlight.
        firstImageView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            val duration = motionEvent.eventTime - motionEvent.downTime
            if (swapMode == 0) {
                // Every event the detector reports as handled is consumed here, not only
                // ACTION_UP, so those events never reach viewTransformation.
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                        startImagePicker(1)
                    }
                    return@setOnTouchListener true
                } else {
                    val imageView = view as ImageView
                    // bringToFront reorders the view within its parent, so it draws over its
                    // siblings while it is being moved.
                    imageView.bringToFront()
                    AppUtils.viewTransformation(imageView, motionEvent)
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                if (selectedFirst == 0 && selectedSecond == 0 && selectedThird == 0 && selectedFourth == 0) {
                    selectedFirst = 1
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout3.background = requireActivity().getDrawable(R.drawable.highlight)
                } else if (selectedFirst == 1) {
                    swapMode = 0
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    binding.linearLayout3.background = null
                } else if (selectedSecond == 1) {
                    // Both drawables are read before either view changes, so the exchange is
                    // complete: slot 1 shows slot 2's image and slot 2 shows slot 1's.
                    swapDrawableFirst = firstImageView.drawable
                    swapDrawableSecond = secondImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    secondImageView.setImageDrawable(swapDrawableTemp)
                    firstImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    // Only the earlier-selected slot carries a highlight, since the slot just
                    // tapped was never selected.
                    binding.linearLayout5.background = null
                    swapMode = 0
                } else if (selectedThird == 1) {
                    swapDrawableFirst = firstImageView.drawable
                    swapDrawableSecond = thirdImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    thirdImageView.setImageDrawable(swapDrawableTemp)
                    firstImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout4.background = null
                    swapMode = 0
                } else if (selectedFourth == 1) {
                    swapDrawableFirst = firstImageView.drawable
                    swapDrawableSecond = fourthImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    fourthImageView.setImageDrawable(swapDrawableTemp)
                    firstImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout2.background = null
                    swapMode = 0
                }
            }

            false
        }

        // Same handling as slot 1, with frame linearLayout5 and picker target 2. Each swap branch
        // exchanges the same pair of views as the matching branch in the other listener, so
        // tapping slot A then slot B gives the same result as B then A.
        secondImageView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            val duration = motionEvent.eventTime - motionEvent.downTime
            if (swapMode == 0) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                        startImagePicker(2)
                    }
                    return@setOnTouchListener true
                } else {
                    val imageView = view as ImageView
                    imageView.bringToFront()
                    AppUtils.viewTransformation(imageView, motionEvent)
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                if (selectedFirst == 0 && selectedSecond == 0 && selectedThird == 0 && selectedFourth == 0) {
                    selectedFirst = 0
                    selectedSecond = 1
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout5.background = requireActivity().getDrawable(R.drawable.highlight)
                } else if (selectedSecond == 1) {
                    swapMode = 0
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    binding.linearLayout5.background = null
                } else if (selectedFirst == 1) {
                    // Swaps slots 1 and 2. The highlight on slot 1's frame, set when it was
                    // selected, is cleared.
                    swapDrawableFirst = firstImageView.drawable
                    swapDrawableSecond = secondImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    secondImageView.setImageDrawable(swapDrawableTemp)
                    firstImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout3.background = null
                    swapMode = 0
                } else if (selectedThird == 1) {
                    swapDrawableFirst = secondImageView.drawable
                    swapDrawableSecond = thirdImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    thirdImageView.setImageDrawable(swapDrawableTemp)
                    secondImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout4.background = null
                    swapMode = 0
                } else if (selectedFourth == 1) {
                    swapDrawableFirst = secondImageView.drawable
                    swapDrawableSecond = fourthImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    fourthImageView.setImageDrawable(swapDrawableTemp)
                    secondImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout2.background = null
                    swapMode = 0
                }
            }

            false
        }

        // Same handling as slot 1, with frame linearLayout4 and picker target 3.
        thirdImageView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            val duration = motionEvent.eventTime - motionEvent.downTime
            if (swapMode == 0) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                        startImagePicker(3)
                    }
                    return@setOnTouchListener true
                } else {
                    val imageView = view as ImageView
                    imageView.bringToFront()
                    AppUtils.viewTransformation(imageView, motionEvent)
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                if (selectedFirst == 0 && selectedSecond == 0 && selectedThird == 0 && selectedFourth == 0) {
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 1
                    selectedFourth = 0
                    binding.linearLayout4.background = requireActivity().getDrawable(R.drawable.highlight)
                } else if (selectedThird == 1) {
                    swapMode = 0
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    binding.linearLayout4.background = null
                } else if (selectedFirst == 1) {
                    swapDrawableFirst = firstImageView.drawable
                    swapDrawableSecond = thirdImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    thirdImageView.setImageDrawable(swapDrawableTemp)
                    firstImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout3.background = null
                    swapMode = 0
                } else if (selectedSecond == 1) {
                    swapDrawableFirst = secondImageView.drawable
                    swapDrawableSecond = thirdImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    thirdImageView.setImageDrawable(swapDrawableTemp)
                    secondImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout5.background = null
                    swapMode = 0
                } else if (selectedFourth == 1) {
                    // Swaps slots 3 and 4. The highlight on slot 4's frame is cleared, since slot
                    // 4 was selected first.
                    swapDrawableFirst = thirdImageView.drawable
                    swapDrawableSecond = fourthImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    fourthImageView.setImageDrawable(swapDrawableTemp)
                    thirdImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout2.background = null
                    swapMode = 0
                }
            }

            false
        }

        // Same handling as slot 1, with frame linearLayout2 and picker target 4.
        fourthImageView.setOnTouchListener { view: View, motionEvent: MotionEvent ->
            val duration = motionEvent.eventTime - motionEvent.downTime
            if (swapMode == 0) {
                if (gestureDetector.onTouchEvent(motionEvent)) {
                    if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                        startImagePicker(4)
                    }
                    return@setOnTouchListener true
                } else {
                    val imageView = view as ImageView
                    imageView.bringToFront()
                    AppUtils.viewTransformation(imageView, motionEvent)
                }
            } else if (motionEvent.action == MotionEvent.ACTION_UP && duration < clickTimeout) {
                if (selectedFirst == 0 && selectedSecond == 0 && selectedThird == 0 && selectedFourth == 0) {
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 1
                    binding.linearLayout2.background = requireActivity().getDrawable(R.drawable.highlight)
                } else if (selectedFourth == 1) {
                    swapMode = 0
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    binding.linearLayout2.background = null
                } else if (selectedFirst == 1) {
                    swapDrawableFirst = firstImageView.drawable
                    swapDrawableSecond = fourthImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    fourthImageView.setImageDrawable(swapDrawableTemp)
                    firstImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout3.background = null
                    swapMode = 0
                } else if (selectedSecond == 1) {
                    swapDrawableFirst = secondImageView.drawable
                    swapDrawableSecond = fourthImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    fourthImageView.setImageDrawable(swapDrawableTemp)
                    secondImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout5.background = null
                    swapMode = 0
                } else if (selectedThird == 1) {
                    // Swaps slots 3 and 4 when slot 3 was selected first, clearing slot 3's
                    // highlight on linearLayout4.
                    swapDrawableFirst = thirdImageView.drawable
                    swapDrawableSecond = fourthImageView.drawable
                    swapDrawableTemp = swapDrawableFirst
                    fourthImageView.setImageDrawable(swapDrawableTemp)
                    thirdImageView.setImageDrawable(swapDrawableSecond)
                    selectedFirst = 0
                    selectedSecond = 0
                    selectedThird = 0
                    selectedFourth = 0
                    binding.linearLayout4.background = null
                    swapMode = 0
                }
            }

            false
        }

        return binding.root
    }

    /**
     * Attached to the interstitial in the exit dialog just before show. Finishing after the ad
     * therefore always goes through one of its methods. The dialog reference is used to finish
     * only if the dialog is still open when the ad closes.
     */
    inner class AdDismissCallback(val dialog: AlertDialog?) : FullScreenContentCallback() {
        override fun onAdDismissedFullScreenContent() {
            Log.d("fullscreenAd", "Ad was dismissed.")
            if (dialog != null) {
                if (dialog.isShowing) {
                    requireActivity().finish()
                }
            }
        }

        /**
         * Clears the ad so a later Yes finishes directly. Here the activity finishes at once,
         * without checking the dialog.
         */
        override fun onAdFailedToShowFullScreenContent(adError: AdError) {
            Log.d("fullscreenAd", "Ad failed to show.")
            interstitialAd = null
            requireActivity().finish()
        }

        /**
         * Clearing the reference once the ad is on screen means the same ad object is not shown
         * twice. Finishing still waits for onAdDismissedFullScreenContent.
         */
        override fun onAdShowedFullScreenContent() {
            Log.d("fullscreenAd", "Ad showed fullscreen content.")
            interstitialAd = null
        }
    }
}
