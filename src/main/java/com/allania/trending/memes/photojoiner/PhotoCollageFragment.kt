/*
 * Shows a three-image collage. The user can pick each picture from the gallery, move it by touch,
 * swap it with another, save the collage as a JPEG or pass it to the editor. onCreateView loads up
 * to three stored paths through Glide and gives each image view a touch listener. In normal mode
 * the listener either opens the picker or moves the view. While swap mode is on, it uses three
 * shared selection flags: a first tap highlights a view, and a second tap on another view
 * exchanges their drawables. Menu actions work on the same views: saving draws the collage
 * container into a bitmap, and leaving goes through a confirmation dialog that may first show an
 * interstitial ad.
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

import app.binding.RelativeImageTextDetailBinding

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Most members reach the image views and binding with !!, and those are only set in onCreateView,
 * so nothing here may run before onCreateView.
 */
class PhotoCollageFragment : Fragment(), PhotoJoinerHome.BackPressHandler {
	/**
	 * Longest press, in milliseconds, measured as eventTime minus downTime, for a release to count
	 * as a tap; for example, a press held 80 ms is a tap and one held 150 ms is not.
	 */
	private val TAP_TIMEOUT = 100
	/**
	 * Request code matched in onActivityResult to pick out the gallery picker's result.
	 */
	private val PICK_IMAGE_REQUEST_CODE = 100
	private var imageViewOne: ImageView? = null
	private var imageViewTwo: ImageView? = null
	private var imageViewThree: ImageView? = null
	/**
	 * Which view, 1, 2 or 3, receives the pending picker result; pickImage sets it and
	 * onActivityResult reads it.
	 */
	private var selectedImageViewPosition = 0
	/**
	 * Initial color handed to the background color picker.
	 */
	private var selectedColor = 0xFFFFFF
	private var gestureDetector: GestureDetector? = null
	/**
	 * Absolute path of the last collage written by saveCollage, or empty after a failed save; the
	 * edit action reads it.
	 */
	private var savedImagePath: String = ""
	/**
	 * Paths restored from the session; only lists of one to three entries are copied into
	 * imagePathOne to imagePathThree.
	 */
	private var selectedImagePaths = ArrayList<String>()
	private var sessionManager: SessionManager? = null
	private var loadingDialog: ProgressDialog? = null
	// 1 while the swap mode is active
	private var imageSwapSelected = 0
	/**
	 * Swap-mode selection flags, each 0 or 1, one per image view; the touch listeners keep at most
	 * one of them at 1, and that one marks the view chosen first.
	 */
	private var imageViewFirstSelected = 0
	private var imageViewSecondSelected = 0
	private var imageViewThirdSelected = 0
	private var imagePathOne = ""
	private var imagePathTwo = ""
	private var imagePathThree = ""
	private var imagePathFour = ""
	/**
	 * Temporaries for exchanging two drawables; drawableSwipeThree only holds the same drawable as
	 * drawableSwipeOne.
	 */
	private var drawableSwipeOne: Drawable? = null
	private var drawableSwipeTwo: Drawable? = null
	private var drawableSwipeThree: Drawable? = null
	/**
	 * Null until the load callback delivers an ad, and set back to null once the ad has shown or
	 * failed to show, so each loaded ad is shown at most once.
	 */
	private var interstitialAd: AdManagerInterstitialAd? = null
	private var binding: RelativeImageTextDetailBinding? = null

	/**
	 * Throws a NullPointerException if called before onCreateView has set binding.
	 */
	private fun requireBinding(): RelativeImageTextDetailBinding = binding!!

	override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
		menuInflater.inflate(R.menu.image_joiner_menu, menu)
		super.onCreateOptionsMenu(menu, menuInflater)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = RelativeImageTextDetailBinding.inflate(inflater, container, false)

		// Required for onCreateOptionsMenu to be called, so the joiner menu appears.
		setHasOptionsMenu(true)
		sessionManager = SessionManager(requireContext())
		// In normal mode, this detector's result decides whether a touch counts as a tap or goes
		// to viewTransformation; AppUtils.SingleTapConfirm defines which gestures it accepts.
		gestureDetector = GestureDetector(requireContext(), AppUtils.SingleTapConfirm())
		// imageViewTwo is bound to linearLayoutImageThree and imageViewThree to
		// linearLayoutImageTwo. The listeners, paths and highlight backgrounds numbered 2 or 3
		// below follow the variable names, not these layout ids.
		imageViewOne = requireBinding().linearLayoutImageOne
		imageViewTwo = requireBinding().linearLayoutImageThree
		imageViewThree = requireBinding().linearLayoutImageTwo
		// The dialog is cancelable, so the user can close it even if no image load ever completes.
		loadingDialog = ProgressDialog(requireContext())
		loadingDialog!!.setMessage("Please Wait...")
		loadingDialog!!.setCancelable(true)

		// The ad loads asynchronously; until onAdLoaded runs, interstitialAd stays null and
		// confirming exit finishes the activity without an ad.
		val adRequest = AdManagerAdRequest.Builder().build()
		AdManagerInterstitialAd.load(
			requireActivity(),
			getString(R.string.interstitial_ad_id),
			adRequest,
			object : AdManagerInterstitialAdLoadCallback() {
				override fun onAdFailedToLoad(loadAdError: LoadAdError) {
					Log.d("fullscreenAd Error ", loadAdError.message)
					this@PhotoCollageFragment.interstitialAd = null
				}

				override fun onAdLoaded(interstitialAd: AdManagerInterstitialAd) {
					Log.d("fullscreenAd Success ", "Ad was loaded.")
					this@PhotoCollageFragment.interstitialAd = interstitialAd
				}
			})

		// Example: a stored list of two paths fills imagePathOne and imagePathTwo and leaves
		// imagePathThree empty, so loadImages skips view 3. A list of four or more entries matches
		// no branch, so all three paths stay empty.
		if (sessionManager!!.getArrayList("arrayList") != null) {
			selectedImagePaths.addAll(sessionManager!!.getArrayList("arrayList"))
			if (selectedImagePaths.size == 1) {
				imagePathOne = selectedImagePaths.get(0)
			} else if (selectedImagePaths.size == 2) {
				imagePathOne = selectedImagePaths.get(0)
				imagePathTwo = selectedImagePaths.get(1)
			} else if (selectedImagePaths.size == 3) {
				imagePathOne = selectedImagePaths.get(0)
				imagePathTwo = selectedImagePaths.get(1)
				imagePathThree = selectedImagePaths.get(2)
			}
			loadImages(imagePathOne, imagePathTwo, imagePathThree)
			loadingDialog!!.show()
		}

		// Normal mode: a gesture the detector accepts, released within TAP_TIMEOUT, opens the
		// picker for view 1, and any other event raises this view and goes to viewTransformation.
		// In swap mode, only short releases have any effect.
		imageViewOne!!.setOnTouchListener { v, event ->
			val dur = event.eventTime - event.downTime
			if (imageSwapSelected == 0) {
				if (gestureDetector!!.onTouchEvent(event)) {
					if (event.action == MotionEvent.ACTION_UP) {
						if (dur < TAP_TIMEOUT) {
							pickImage(1)
						}
					}
					// Consuming the accepted gesture keeps it from also reaching
					// viewTransformation.
					return@setOnTouchListener true
				} else {
					val imageView = v as ImageView
					imageView.bringToFront()
					AppUtils.viewTransformation(imageView, event)
				}
			} else {
				if (event.action == MotionEvent.ACTION_UP) {
					if (dur < TAP_TIMEOUT) {
						// No view has been chosen yet, so view 1 becomes the first choice and gets
						// the highlight frame.
						if (imageViewSecondSelected == 0 && imageViewFirstSelected == 0 && imageViewThirdSelected == 0) {

							imageViewFirstSelected = 1
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
							requireBinding().linearLayoutImageOneBg.background =
								requireActivity().getDrawable(R.drawable.imageview_selector)
						} else if (imageViewFirstSelected == 1) {
							// Tapping the already chosen view again leaves swap mode without any
							// exchange.
							imageSwapSelected = 0
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
							requireBinding().linearLayoutImageOneBg.background = null
						} else {
							// Another view was chosen first, so its drawable and view 1's are
							// exchanged, its highlight is cleared and swap mode ends. For example,
							// choosing view 2 and then tapping view 1 puts view 2's picture in
							// view 1 and view 1's picture in view 2.
							if (imageViewSecondSelected == 1) {
								drawableSwipeOne = imageViewOne!!.drawable
								drawableSwipeTwo = imageViewTwo!!.drawable
								drawableSwipeThree = drawableSwipeOne
								imageViewTwo!!.setImageDrawable(drawableSwipeThree)
								imageViewOne!!.setImageDrawable(drawableSwipeTwo)
								imageViewFirstSelected = 0
								imageViewSecondSelected = 0
								imageViewThirdSelected = 0
								requireBinding().linearLayoutImageTwoBg.background = null
							} else if (imageViewThirdSelected == 1) {
								drawableSwipeOne = imageViewOne!!.drawable
								drawableSwipeTwo = imageViewThree!!.drawable
								drawableSwipeThree = drawableSwipeOne
								imageViewThree!!.setImageDrawable(drawableSwipeThree)
								imageViewOne!!.setImageDrawable(drawableSwipeTwo)
								imageViewFirstSelected = 0
								imageViewSecondSelected = 0
								imageViewThirdSelected = 0
								requireBinding().linearLayoutImageThreeBg.background =
									null
							} else {
								return@setOnTouchListener false
							}
							imageSwapSelected = 0
						}

					}
				}
			}
			false
		}



		// Same scheme as view 1, but for view 2 and its linearLayoutImageTwoBg highlight.
		imageViewTwo!!.setOnTouchListener { v, event ->
			val dur = event.eventTime - event.downTime
			if (imageSwapSelected == 0) {
				if (gestureDetector!!.onTouchEvent(event)) {
					if (event.action == MotionEvent.ACTION_UP) {
						if (dur < TAP_TIMEOUT) {
							pickImage(2)
						}
					}
					return@setOnTouchListener true
				} else {
					val imageView = v as ImageView
					imageView.bringToFront()
					AppUtils.viewTransformation(imageView, event)
				}
			} else {
				if (event.action == MotionEvent.ACTION_UP) {
					if (dur < TAP_TIMEOUT) {
						if (imageViewSecondSelected == 0 && imageViewFirstSelected == 0 && imageViewThirdSelected == 0) {

							imageViewFirstSelected = 0
							imageViewSecondSelected = 1
							requireBinding().linearLayoutImageTwoBg.background =
								requireActivity().getDrawable(R.drawable.imageview_selector)
						} else if (imageViewFirstSelected == 1) {
							// View 1 was chosen first: exchange drawables with it and clear its
							// highlight. The branches that follow do the same for view 3, or
							// cancel when view 2 itself was chosen; each of them ends swap mode.
							drawableSwipeOne = imageViewTwo!!.drawable
							drawableSwipeTwo = imageViewOne!!.drawable
							drawableSwipeThree = drawableSwipeOne
							imageViewOne!!.setImageDrawable(drawableSwipeThree)
							imageViewTwo!!.setImageDrawable(drawableSwipeTwo)
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
							requireBinding().linearLayoutImageOneBg.background = null
							imageSwapSelected = 0
						} else if (imageViewThirdSelected == 1) {
							drawableSwipeOne = imageViewTwo!!.drawable
							drawableSwipeTwo = imageViewThree!!.drawable
							drawableSwipeThree = drawableSwipeOne
							imageViewThree!!.setImageDrawable(drawableSwipeThree)
							imageViewTwo!!.setImageDrawable(drawableSwipeTwo)
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
							requireBinding().linearLayoutImageThreeBg.background =
								null
							imageSwapSelected = 0
						} else if (imageViewSecondSelected == 1) {
							requireBinding().linearLayoutImageTwoBg.background = null
							imageSwapSelected = 0
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
						}
						imageViewThirdSelected = 0
					}
				}
			}
			false
		}

		// Same scheme for view 3. Its branches are checked in a different order from the other
		// listeners, but only one flag can be 1, so at most one branch applies.
		imageViewThree!!.setOnTouchListener { v, event ->
			val dur = event.eventTime - event.downTime
			if (imageSwapSelected == 0) {
				if (gestureDetector!!.onTouchEvent(event)) {
					if (event.action == MotionEvent.ACTION_UP) {
						if (dur < TAP_TIMEOUT) {
							pickImage(3)
						}
					}
					return@setOnTouchListener true
				} else {
					val imageView = v as ImageView
					imageView.bringToFront()
					AppUtils.viewTransformation(imageView, event)
				}
			} else {
				if (event.action == MotionEvent.ACTION_UP) {
					if (dur < TAP_TIMEOUT) {
						// No view has been chosen yet, so view 3 becomes the first choice and is
						// highlighted.
						if (imageViewSecondSelected == 0 && imageViewFirstSelected == 0 && imageViewThirdSelected == 0) {
							requireBinding().linearLayoutImageThreeBg.background =
								requireActivity().getDrawable(R.drawable.imageview_selector)
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 1
						} else if (imageViewSecondSelected == 1) {
							drawableSwipeOne = imageViewThree!!.drawable
							drawableSwipeTwo = imageViewTwo!!.drawable
							drawableSwipeThree = drawableSwipeOne
							imageViewTwo!!.setImageDrawable(drawableSwipeThree)
							imageViewThree!!.setImageDrawable(drawableSwipeTwo)
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
							requireBinding().linearLayoutImageTwoBg.background = null
							imageSwapSelected = 0
						} else if (imageViewFirstSelected == 1) {
							drawableSwipeOne = imageViewThree!!.drawable
							drawableSwipeTwo = imageViewOne!!.drawable
							drawableSwipeThree = drawableSwipeOne
							imageViewOne!!.setImageDrawable(drawableSwipeThree)
							imageViewThree!!.setImageDrawable(drawableSwipeTwo)
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
							requireBinding().linearLayoutImageOneBg.background = null
							imageSwapSelected = 0
						} else if (imageViewThirdSelected == 1) {
							requireBinding().linearLayoutImageThreeBg.background = null
							imageSwapSelected = 0
							imageViewFirstSelected = 0
							imageViewSecondSelected = 0
							imageViewThirdSelected = 0
						}
					}
				}
			}
			false
		}

		return requireBinding().root
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		// Every action except background and home needs all three views to hold a drawable, and
		// otherwise shows an error toast. Each handled item returns true, so the menu event stops
		// here.
		if (item.itemId == R.id.image_joiner_save_image) {
			if (imageViewOne!!.drawable != null && imageViewTwo!!.drawable != null && imageViewThree!!.drawable != null) {
				saveCollage(1)
			} else {
				AppUtils.mShowToast(requireActivity(), "Image Selection Error")
			}
			return true
		}

		if (item.itemId == R.id.image_joiner_swipe) {
			if (imageViewOne!!.drawable != null && imageViewTwo!!.drawable != null && imageViewThree!!.drawable != null) {
				// This only turns swap mode on; the touch listeners end it after an exchange or a
				// repeated tap.
				if (imageSwapSelected == 0) {
					AppUtils.mShowToast(requireActivity(), "Select image for Swap")
					imageSwapSelected = 1
				}
			} else {
				AppUtils.mShowToast(requireActivity(), "Image Selection Error")
			}
			return true
		}


		if (item.itemId == R.id.image_joiner_edit) {
			if (imageViewOne!!.drawable != null && imageViewTwo!!.drawable != null && imageViewThree!!.drawable != null) {

				// The file is written synchronously and savedImagePath is set inside saveCollage,
				// so the intent below carries the new path; a failed save leaves it empty.
				saveCollage(2)
				if (savedImagePath.isNotEmpty()) {
					val i = Intent(requireActivity(), Editor::class.java)
					i.putExtra("imageJoiner", savedImagePath)
					startActivity(i)
				}

			} else {
				AppUtils.mShowToast(requireActivity(), "Image Selection Error")
			}
			return true
		}

		if (item.itemId == R.id.image_joiner_reset) {
			if (imageViewOne!!.drawable != null && imageViewTwo!!.drawable != null && imageViewThree!!.drawable != null) {
				// Moves all three views back to the position recorded by loadImages, which is 0,0
				// if loadImages never ran, and restores FIT_CENTER. Only position and scale type
				// are reset here.
				imageViewOne!!.x = initialX.toFloat()
				imageViewOne!!.y = initialY.toFloat()
				imageViewTwo!!.x = initialX.toFloat()
				imageViewTwo!!.y = initialY.toFloat()
				imageViewThree!!.x = initialX.toFloat()
				imageViewThree!!.y = initialY.toFloat()
				imageViewOne!!.scaleType = ImageView.ScaleType.FIT_CENTER
				imageViewTwo!!.scaleType = ImageView.ScaleType.FIT_CENTER
				imageViewThree!!.scaleType = ImageView.ScaleType.FIT_CENTER
			} else {
				AppUtils.mShowToast(requireActivity(), "Image Selection Error")
			}
			return true
		}


		if (item.itemId == R.id.image_joiner_background) {
			val onColorPickerListener: ColorPickerDialog.ColorPickerListener = object : ColorPickerDialog.ColorPickerListener {
				override fun onColorSelected(dialog: ColorPickerDialog, color: Int) {
					// The color is painted on the collage container, which createCollageBitmap
					// draws, so it appears in saved images.
					requireBinding().linearLayoutImageJoiner.setBackgroundColor(color)
				}

				override fun onDismiss(dialog: ColorPickerDialog) {
				}
			}

			val dialog = ColorPickerDialog(
				requireContext(),
				selectedColor,
				true,
				null,
				onColorPickerListener
			)
			dialog.show()
			return true
		}

		// The toolbar home button leads to the same exit confirmation as the back button.
		if (item.itemId == android.R.id.home) {
			showExitConfirmation()
			return true
		}

		return super.onOptionsItemSelected(item)
	}

	/**
	 * Builds a custom confirmation dialog. Confirming shows the interstitial ad if one is loaded
	 * and finishes the host activity after the ad closes; with no ad loaded, it finishes at once.
	 * Cancel only dismisses the dialog.
	 */
	private fun showExitConfirmation() {
		val inflater = layoutInflater
		val alertLayout = inflater.inflate(R.layout.activity_exit_popup, null)
		val cancel = alertLayout.findViewById<MaterialButton>(R.id.noSubmitBtn)
		val ok = alertLayout.findViewById<MaterialButton>(R.id.yesSubmitBtn)
		val builder =
			AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme)
		builder.setTitle(null)
		builder.setView(alertLayout)
		builder.setCancelable(true)
		val dialog = builder.create()

		ok.setOnClickListener {
			if (interstitialAd != null) {
				interstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
					override fun onAdDismissedFullScreenContent() {
						// Called when fullscreen content is dismissed.
						Log.d("fullscreenAd", "Ad was dismissed.")
						// Confirming does not dismiss the dialog, so it is normally still showing
						// when the ad closes, and the activity finishes.
						if (dialog != null && dialog.isShowing()) {
							requireActivity().finish()
						}
					}

					override fun onAdFailedToShowFullScreenContent(adError: AdError) {
						// Called when fullscreen content failed to show.
						Log.d("fullscreenAd", "Ad failed to show.")
						interstitialAd = null
						requireActivity().finish()
					}

					override fun onAdShowedFullScreenContent() {
						// Called when fullscreen content is shown.
						Log.d("fullscreenAd", "Ad showed fullscreen content.")
						// An interstitial can only be shown once, so the reference is dropped
						// here.
						interstitialAd = null
					}
				}

				// The activity finishes from onAdDismissedFullScreenContent, or at once from
				// onAdFailedToShowFullScreenContent if the ad fails to show.
				interstitialAd?.show(requireActivity())
			} else {
				if (dialog != null && dialog.isShowing()) {
					requireActivity().finish()
				}
			}


		}
		cancel.setOnClickListener(View.OnClickListener {
			dialog.dismiss()
		})
		dialog.show()
	}

	/**
	 * from 1 saves with a toast; from 2 saves silently before the editor opens. Highlights and
	 * placeholder texts are cleared first so they are not drawn into the bitmap.
	 */
	private fun saveCollage(from: Int) {
		requireBinding().linearLayoutImageOneBg.background = null
		requireBinding().linearLayoutImageTwoBg.background = null
		requireBinding().linearLayoutImageThreeBg.background = null
		requireBinding().imageOneTextView.visibility = View.INVISIBLE
		requireBinding().imageTwoTextView.visibility = View.INVISIBLE
		requireBinding().imageThreeTextView.visibility = View.INVISIBLE
		// The container must already be laid out, because Bitmap.createBitmap throws if its width
		// or height is 0.
		val bitmap: Bitmap = createCollageBitmap()
		try {
			// Names have one-second resolution: a save at 14:05:09 ends in -140509.jpg, and two
			// saves within the same second write to the same file.
			val timeStamp: String =
				SimpleDateFormat("yyyyMMdd'-'HHmmss").format(Date())
			val imageFileName = "TTM-Collage-$timeStamp.jpg"
			val picturesDirectory: File = Environment.getExternalStoragePublicDirectory(
				Environment.DIRECTORY_PICTURES
			)
			val myDir = File(
				picturesDirectory.absoluteFile, "/Tamil Trending Memes/Collage"
			)
			// Creates the folder chain under the public Pictures directory when it is absent. The
			// result of mkdirs is not checked; if the folder is missing, FileOutputStream fails
			// with an IOException that the catch handles.
			if (!myDir.exists()) {
				File(
					Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/Tamil Trending Memes/Collage/"
				).mkdirs()
			}
			val file = File(myDir.absoluteFile, imageFileName)
			// Set before the stream is opened; the catch empties it again when the save fails.
			savedImagePath = file.absolutePath
			val fOutputStream = FileOutputStream(file)
			if (from == 1) {
				AppUtils.mShowToast(
					requireActivity(),
					"Image saved at /Tamil Trending Memes/Collage/$imageFileName"
				)
			}
			// The RGB_565 bitmap has no alpha channel, and neither does JPEG, so quality 70 is the
			// only setting that affects the output.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fOutputStream)
			fOutputStream.close()
		} catch (e: IOException) {
			e.printStackTrace()
			savedImagePath = ""
			AppUtils.mShowToast(requireActivity(), "Save Error")
		}
	}

	/**
	 * Renders the container as it currently looks, with its background color and the views'
	 * current positions, into a new bitmap of the container's size. RGB_565 takes two bytes per
	 * pixel, so a 1080 by 1080 container needs about 2.3 MB.
	 */
	private fun createCollageBitmap(): Bitmap {
		requireBinding().linearLayoutImageJoiner.isDrawingCacheEnabled = true
		val bitmap = Bitmap.createBitmap(
			requireBinding().linearLayoutImageJoiner.width,
			requireBinding().linearLayoutImageJoiner.height,
			Bitmap.Config.RGB_565
		)
		val canvas = Canvas(bitmap)
		requireBinding().linearLayoutImageJoiner.draw(canvas)
		requireBinding().linearLayoutImageJoiner.isDrawingCacheEnabled = false
		return bitmap
	}

	/**
	 * Puts a picked image URI into the view chosen in pickImage and clears that view's highlight
	 * and placeholder text; a cancelled pick, which is not RESULT_OK, changes nothing.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)
		if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE_REQUEST_CODE) {
			if (selectedImageViewPosition == 1) {
				imageViewOne!!.setImageURI(data?.data)
				requireBinding().linearLayoutImageOneBg.background = null
				requireBinding().imageOneTextView.visibility = View.INVISIBLE
			} else if (selectedImageViewPosition == 2) {
				imageViewTwo!!.setImageURI(data?.data)
				requireBinding().linearLayoutImageTwoBg.background = null
				requireBinding().imageTwoTextView.visibility = View.INVISIBLE
			} else if (selectedImageViewPosition == 3) {
				imageViewThree!!.setImageURI(data?.data)
				requireBinding().linearLayoutImageThreeBg.background = null
				requireBinding().imageThreeTextView.visibility = View.INVISIBLE
			}
		}
	}

	private fun pickImage(target: Int) {
		val intent = Intent(Intent.ACTION_PICK)
		intent.type = "image/*"
		startActivityForResult(intent, PICK_IMAGE_REQUEST_CODE)
		// Setting the position after startActivityForResult still works, because the result
		// arrives later, in onActivityResult.
		selectedImageViewPosition = target
	}

	/**
	 * Starts one asynchronous Glide load into the matching view for each non-empty path. Every
	 * listener dismisses the one shared loading dialog on success or failure, so the first request
	 * to finish closes it while others may still be running. Returning false lets Glide place the
	 * drawable or handle the failure as usual. If all paths are empty, no listener runs and the
	 * dialog stays until the user cancels it.
	 */
	private fun loadImages(path1: String, path2: String, path3: String) {
		loadingDialog!!.show()
		if (path1.length > 0) {
			Glide.with(requireActivity())
				.load(path1)
				.listener(object : RequestListener<Drawable?> {
					override fun onLoadFailed(
						e: GlideException?,
						model: Any?,
						target: Target<Drawable?>,
						isFirstResource: Boolean
					): Boolean {
						loadingDialog!!.dismiss()
						return false
					}

					override fun onResourceReady(
						resource: Drawable,
						model: Any,
						target: Target<Drawable?>?,
						dataSource: DataSource,
						isFirstResource: Boolean
					): Boolean {
						// Once the picture has arrived, the empty-slot look (highlight frame and
						// placeholder text) is removed.
						requireBinding().linearLayoutImageOneBg.background = null
						requireBinding().imageOneTextView.visibility = View.INVISIBLE
						loadingDialog!!.dismiss()
						return false
					}
				})
				.into(imageViewOne!!)
		}
		if (path2.length > 0) {
			loadingDialog!!.show()
			Glide.with(requireActivity())
				.load(path2)
				.listener(object : RequestListener<Drawable?> {
					override fun onLoadFailed(
						e: GlideException?,
						model: Any?,
						target: Target<Drawable?>,
						isFirstResource: Boolean
					): Boolean {
						loadingDialog!!.dismiss()
						return false
					}

					override fun onResourceReady(
						resource: Drawable,
						model: Any,
						target: Target<Drawable?>?,
						dataSource: DataSource,
						isFirstResource: Boolean
					): Boolean {
						loadingDialog!!.dismiss()
						requireBinding().linearLayoutImageTwoBg.background = null
						requireBinding().imageTwoTextView.visibility = View.INVISIBLE
						return false
					}
				})
				.into(imageViewTwo!!)
		}
		if (path3.length > 0) {
			Glide.with(requireActivity())
				.load(path3)
				.listener(object : RequestListener<Drawable?> {
					override fun onLoadFailed(
						e: GlideException?,
						model: Any?,
						target: Target<Drawable?>,
						isFirstResource: Boolean
					): Boolean {
						loadingDialog!!.dismiss()
						return false
					}

					override fun onResourceReady(
						resource: Drawable,
						model: Any,
						target: Target<Drawable?>?,
						dataSource: DataSource,
						isFirstResource: Boolean
					): Boolean {
						requireBinding().linearLayoutImageThreeBg.background = null
						requireBinding().imageThreeTextView.visibility = View.INVISIBLE
						loadingDialog!!.dismiss()
						return false
					}
				})
				.into(imageViewThree!!)
		}

		// each view fills its own frame, so one layout position (left/top) serves all three
		initialX = imageViewThree!!.left
		initialY = imageViewThree!!.top

	}

	/**
	 * Layout position applied by the reset action; it stays 0 until loadImages records it.
	 */
	private var initialX = 0
	private var initialY = 0

	/**
	 * Back presses routed from PhotoJoinerHome always show the exit confirmation and are reported
	 * as handled.
	 */
	override fun consumeBack(): Boolean {
		showExitConfirmation()
		return true
	}

}
