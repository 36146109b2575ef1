package com.allania.trending.memes.utils

import android.content.Context
import android.graphics.Matrix
import android.net.ConnectivityManager
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import kotlin.math.hypot

/**
 * Helpers the Kotlin-era screens share: app version, the PatuaOne typeface, toasts, the network
 * check, the ad flag and the drag/pinch handling of the photo joiner's images.
 */
object AppUtils {

    /** False while an ad screen is up or was just closed; the screens read it before loading ads. */
    var shouldLoadAds = true

    private var dX = 0f
    private var dY = 0f
    private var startSpacing = 0f
    private val startMatrix = Matrix()
    private var pointers = 0

    fun versionNo(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName

    fun cusTypeface(context: Context?, view: TextView?): TextView? = JavaUtils.cusTypeface(context, view)

    fun mShowToast(context: Context?, message: String?) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    fun isNetworkStatusAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        return manager?.activeNetworkInfo?.isConnected == true
    }

    /**
     * One finger drags the view; a second finger scales its image matrix by the change of their
     * spacing, so setting FIT_CENTER again undoes the zoom.
     */
    fun viewTransformation(view: ImageView, event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                dX = view.x - event.rawX
                dY = view.y - event.rawY
                pointers = 1
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                startSpacing = spacing(event)
                // FIT_CENTER leaves the fitted matrix as the image matrix, which MATRIX keeps.
                view.scaleType = ImageView.ScaleType.MATRIX
                startMatrix.set(view.imageMatrix)
                pointers = 2
            }
            MotionEvent.ACTION_MOVE -> if (pointers == 2 && startSpacing > 0f) {
                val scale = spacing(event) / startSpacing
                view.imageMatrix = Matrix(startMatrix).apply { postScale(scale, scale, view.width / 2f, view.height / 2f) }
            } else if (pointers == 1) {
                view.x = event.rawX + dX
                view.y = event.rawY + dY
            }
            // Moves are ignored until the next first finger, so the view does not jump to the
            // finger that stays.
            MotionEvent.ACTION_POINTER_UP, MotionEvent.ACTION_UP -> pointers = 0
        }
    }

    private fun spacing(event: MotionEvent): Float =
        if (event.pointerCount < 2) 0f else hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1))

    /** Reports only single taps, so touch handlers can tell a tap from a drag. */
    class SingleTapConfirm : GestureDetector.SimpleOnGestureListener() {
        override fun onSingleTapUp(event: MotionEvent): Boolean = true
    }
}
