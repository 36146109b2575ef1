/*
 * Shows a two-column grid of meme images read from the realtime database node DailyMemes, but
 * first checks an app version and a maintenance flag stored in the AppUpdateCheck node. When the
 * fragment is both resumed and visible, or its view is created while it is already visible,
 * checkForUpdates attaches a listener to AppUpdateCheck. Each value that listener receives may
 * open the update or maintenance dialog, and then calls loadMemes, which rebinds the grid from the
 * latest 300 entries. The update dialog leads into the Play in-app flexible update flow, and its
 * install-state listener shows a restart snackbar once the download finishes. listData is shared
 * between the loader and the item-click handler, which passes it to the image slider.
 */
package app.ui

import adapter.MemeAdapter

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.app.ProgressDialog
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.material.button.MaterialButton
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.InstallState
import com.google.android.play.core.install.InstallStateUpdatedListener
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.InstallStatus
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.gms.ads.AdRequest
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.allania.trending.memes.R
import com.allania.trending.memes.activity.ImageSliderActivity
import com.allania.trending.memes.editor.Editor
import com.allania.trending.memes.model.ImageUpload
import com.allania.trending.memes.utils.AppUtils

import java.util.ArrayList

class MemesFragment : Fragment() {

    // UI
    private var recyclerView: RecyclerView? = null
    private var fab: FloatingActionButton? = null
    private var emptyView: TextView? = null

    // Firebase
    private var databaseReference: DatabaseReference? = null // DailyMemes
    private var updateReference: DatabaseReference? = null    // AppUpdateCheck
    /**
     * Kept so that each new registration can first remove the previous one, and so onDestroy can
     * detach it.
     */
    private var updateValueListener: ValueEventListener? = null
    /**
     * Kept so loadMemes can replace it and onDestroy can remove it.
     */
    private var memesValueListener: ValueEventListener? = null

    // Misc
    private var adapter: MemeAdapter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Filled by the memes listener in newest-first order; the click handler sends this same list
     * to the slider, so a grid position points at the same item in it.
     */
    private var listData: ArrayList<ImageUpload>? = null

    /**
     * Created in onCreateView and null before then; the update helpers dereference it with !!, so
     * they rely on the view having been created.
     */
    var appUpdateManager: AppUpdateManager? = null
        private set

    lateinit var mAdView: AdView

    /**
     * Last value passed to setUserVisibleHint; onCreateView reads it when the hint arrived before
     * the view existed.
     */
    private var isVisibleToUser = false
    /**
     * Starts true and is only ever set to false, so onCreateView starts the check at most once per
     * instance; the visibility path ignores it and checks again each time the fragment becomes
     * visible while resumed.
     */
    private var shouldRefresh = true

    /**
     * Passed to startUpdateFlowForResult and matched again in onActivityResult.
     */
    private val updateRequestCode = 1001

    // region setUserVisibleHint
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        this.isVisibleToUser = isVisibleToUser
        // The hint can arrive before the view exists; then isResumed is false, the value is only
        // stored, and onCreateView runs the check instead.
        if (isResumed && isVisibleToUser && isAdded) {
            checkForUpdates()
            shouldRefresh = false
        }
    }
    // endregion

    // Lifecycle helpers
    // region Lifecycle helpers
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = inflater.inflate(R.layout.fragment_daily_memes, container, false)

        // From here updateListener receives install states; it is a property initialized at
        // construction, so it is ready even though it is declared further down, and it unregisters
        // itself only on INSTALLED.
        appUpdateManager = AppUpdateManagerFactory.create(requireActivity()).also {
            it.registerListener(updateListener)
        }

        MobileAds.initialize(requireActivity()) { }

        mAdView = root.findViewById(R.id.adView)
        val adReq = AdRequest.Builder().build()
        mAdView.loadAd(adReq)

        recyclerView = root.findViewById(R.id.recyclerView)
        fab = root.findViewById(R.id.fab)
        emptyView = root.findViewById(R.id.emptyView)
        AppUtils.cusTypeface(requireActivity(), emptyView!!)

        val layoutManager = GridLayoutManager(requireActivity(), 2)
        recyclerView!!.apply {
            this.layoutManager = layoutManager
            itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator()
            setHasFixedSize(true)
            isNestedScrollingEnabled = false
            setItemViewCacheSize(20)
            isDrawingCacheEnabled = true
            drawingCacheQuality = android.view.View.DRAWING_CACHE_QUALITY_HIGH
        }

        fab!!.setOnClickListener {
            startActivity(Intent(activity, Editor::class.java))
        }

        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // && binds tighter than ||, so any downward scroll hides the button but an upward
                // scroll hides it only if shown: dy = 12 hides, dy = -5 hides when visible, dy = 0
                // does nothing.
                if (dy > 0 || dy < 0 && fab!!.isShown) fab!!.hide()
            }
            override fun onScrollStateChanged(rv: RecyclerView, newState: Int) {
                // The button returns once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) fab!!.show()
                super.onScrollStateChanged(rv, newState)
            }
        })

        listData = ArrayList()
        // Created before the check below, because checkForUpdates shows or dismisses it.
        progressDialog = ProgressDialog(activity).apply {
            setMessage("Loading Memes...")
            setCancelable(false)
        }
        // Covers the case where setUserVisibleHint(true) came before the view existed; the views
        // and the dialog it needs are set up above this point.
        if (isVisibleToUser && shouldRefresh) {
            checkForUpdates()
            shouldRefresh = false
        }

        recyclerView!!.addOnItemTouchListener(
            MemeAdapter.GestureItemListener(activity, recyclerView!!, object : MemeAdapter.OnItemClickListener {
                override fun onClick(view: View, position: Int) {
                    if (AppUtils.isNetworkStatusAvailable(requireActivity())) {
                        val bundle = Bundle().apply {
                            // The grid shows listData in this same order, so position makes the
                            // slider open on the tapped image.
                            putSerializable("images", listData)
                            putInt("position", position)
                            putInt("imageFrom", 1)
                        }
                        val intent = Intent(activity, ImageSliderActivity::class.java).apply { putExtras(bundle) }
                        requireActivity().startActivity(intent)
                    } else {
                        AppUtils.mShowToast(requireActivity(), getString(R.string.noInternetConnection))
                    }
                }

                override fun onLongClick(view: View, position: Int) {}
            })
        )

        return root
    }
    // endregion

    override fun onDestroy() {
        Log.d("ConnectionCallCancel", "Cancel")
        updateValueListener?.let { updateReference?.removeEventListener(it) }
        // Builds a new limitToLast(300) query on the same reference, matching the one loadMemes
        // listened on.
        memesValueListener?.let { databaseReference?.limitToLast(300)?.removeEventListener(it) }
        super.onDestroy()
    }

    // Data loading
    // region Data loading
    private fun checkForUpdates() {
        // Without a network the empty view shows the message, but the listeners below are still
        // attached; if they later deliver data, loadMemes hides the message and shows the grid.
        if (!AppUtils.isNetworkStatusAvailable(requireActivity())) {
            AppUtils.mShowToast(requireActivity(), "No Internet Connection...")
            emptyView!!.visibility = View.VISIBLE
            emptyView!!.text = getString(R.string.noInternetConnection)
            recyclerView!!.visibility = View.GONE
            progressDialog!!.dismiss()
        } else {
            progressDialog!!.show()
            emptyView!!.visibility = View.GONE
            recyclerView!!.visibility = View.VISIBLE
        }

        // Each call replaces the listener of the call before.
        updateValueListener?.let { updateReference?.removeEventListener(it) }
        // keepSynced keeps these nodes cached locally and synced even when no listener is active.
        updateReference = FirebaseDatabase.getInstance().getReference("AppUpdateCheck").apply {
            keepSynced(true)
        }

        databaseReference = FirebaseDatabase.getInstance().getReference("DailyMemes/").apply {
            keepSynced(true)
        }

        // A value listener fires once with the current value and again on every change, so each
        // change to AppUpdateCheck can reopen a dialog and run loadMemes again.
        updateValueListener = updateReference!!.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                @Suppress("UNCHECKED_CAST")
                val map = dataSnapshot.value as HashMap<String, String>

                Log.d("appVersion", "appVersion ${AppUtils.versionNo(requireActivity())}")
                Log.d("appVersion", "appVersion ${map["appVersion"]}")

                // Worked cases: installed "1.4" against stored "1.5" with underMaintenance "0"
                // opens the update dialog; equal versions with "1" open the maintenance dialog;
                // equal versions with "0" open nothing; a missing underMaintenance is unequal to
                // "0" and not "1", so it opens the update dialog.
                if (AppUtils.versionNo(requireActivity()) != map["appVersion"] || map["underMaintenance"] != "0") {
                    if (map["underMaintenance"] == "1") {
                        showUnderMaintenance()
                    } else {
                        showUpdateDialog(requireActivity())
                    }
                }
                // The memes are loaded whether or not a dialog was shown.
                loadMemes()
            }

        })
    }

    private fun loadMemes() {
        // limitToLast returns the last 300 children in key order.
        val query = databaseReference!!.limitToLast(300)
        // Removing the previous listener leaves one memes listener active however often
        // AppUpdateCheck changes.
        memesValueListener?.let { query.removeEventListener(it) }

        memesValueListener = query.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(databaseError: DatabaseError) {
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()
            }

            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each delivery is a full snapshot, so the list is rebuilt from empty rather than
                // appended to.
                listData!!.clear()
                for (snap in dataSnapshot.children) {
                    val imageUpload = snap.getValue(ImageUpload::class.java)!!
                    listData!!.add(imageUpload)
                }

                Log.d("onDataChange", "onDataChange: listData $listData")

                // Reversing puts the newest entry first: with keys k1 to k500, the query yields
                // k201 to k500 and the grid starts at k500.
                listData!!.reverse()
                // A new adapter is built on every snapshot, wrapping the same listData instance.
                adapter = MemeAdapter(requireActivity(), listData!!, 1)
                recyclerView!!.adapter = adapter
                adapter!!.notifyDataSetChanged()

                // The progress dialog opened by checkForUpdates closes only here or in one of the
                // onCancelled handlers.
                if (progressDialog?.isShowing == true) progressDialog?.dismiss()

                emptyView!!.visibility = View.GONE
                recyclerView!!.visibility = View.VISIBLE
            }
        })
    }
    // endregion

    // Update helpers
    // region Update helpers

    private val updateListener: InstallStateUpdatedListener = object : InstallStateUpdatedListener {
        override fun onStateUpdate(state: InstallState) {
            // Flexible updates download in the background: DOWNLOADED asks the user to restart
            // through the snackbar, and INSTALLED unregisters this listener and finishes the
            // activity.
            when (state.installStatus()) {
                InstallStatus.INSTALLED -> {
                    // When status updates are no longer needed, unregister the listener.
                    if (appUpdateManager != null) {
                        appUpdateManager!!.unregisterListener(this)
                        requireActivity().finish()
                    }
                }
                InstallStatus.DOWNLOADED -> showUpdateSnackbar()
                else -> Log.i("onActivityResult", "InstallStateUpdatedListener: state: " + state.installStatus())
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a non-OK result from the update flow is logged; nothing else reacts to it.
        if (requestCode == updateRequestCode && resultCode != Activity.RESULT_OK) {
            Log.e("onActivityResult", "onActivityResult: app download failed")
        }
    }

    fun showUpdateSnackbar() {
        // Needs a view with id mainLayout in the host activity's layout; the indefinite snackbar
        // stays until its action is used.
        Snackbar.make(
            requireActivity().findViewById<View>(R.id.mainLayout),
            "An update has just been downloaded.",
            Snackbar.LENGTH_INDEFINITE
        ).apply {
            setAction("RESTART") {
                // completeUpdate installs the downloaded update and restarts the app.
                appUpdateManager!!.completeUpdate()
            }
            setActionTextColor(resources.getColor(R.color.snackbarActionColor))
            show()
        }
    }
    fun showUpdateDialog(context: Context) {
        Log.d("DialogCalled", "Called")
        val dialog = Dialog(context, R.style.UpdateDialogTheme)
        dialog.setTitle(null)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.dialog_app_update)
        // Not cancelable, so back presses and outside touches leave it open; only its two buttons
        // close it.
        dialog.setCancelable(false)
        val window = dialog.window!!
        window.setBackgroundDrawable(ColorDrawable(context.resources.getColor(R.color.dialogBackground)))
        val laterTv = dialog.findViewById<View?>(R.id.latertv_update) as Button
        val playStoreTv = dialog.findViewById<View?>(R.id.playstoretv_update) as Button
        val desc = dialog.findViewById<View?>(R.id.updatetvold) as TextView
        val ok = dialog.findViewById<View?>(R.id.somenewtvold) as TextView
        laterTv.visibility = View.VISIBLE
        AppUtils.cusTypeface(context, desc)
        AppUtils.cusTypeface(context, ok)
        laterTv.setOnClickListener {
            Log.d("PlayStoreTv", "later")
            dialog.dismiss()
        }
        playStoreTv.setOnClickListener {
            Log.d("PlayStoreTv", "playstore")
            // The update lookup runs asynchronously, so the dialog closes before its result
            // arrives.
            startInAppUpdate()
            dialog.dismiss()
        }
        dialog.show()
    }

    fun startInAppUpdate() {
        val appUpdateInfoTask = appUpdateManager!!.appUpdateInfo
        // Starts the flexible flow only when an update is available and that type is allowed, and
        // its result returns through onActivityResult with updateRequestCode; any other outcome
        // opens the store listing instead.
        appUpdateInfoTask.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)
            ) {
                try {
                    appUpdateManager!!.startUpdateFlowForResult(
                        appUpdateInfo,
                        AppUpdateType.FLEXIBLE,
                        requireActivity(),
                        updateRequestCode
                    )
                } catch (e: IntentSender.SendIntentException) {
                    e.printStackTrace()
                    Log.d("errorMessage", "Error $e")
                }
            } else {
                Log.e(
                    "AppUpdateLogs",
                    "checkForAppUpdateAvailability: something else " + appUpdateInfo.updateAvailability() + " == " + UpdateAvailability.UPDATE_AVAILABLE
                )
                try {
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=com.allania.trending.memes")
                        )
                    )
                } catch (anfe: ActivityNotFoundException) {
                    // When no app handles the market scheme, the same listing opens as a web page.
                    startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=com" +
                                    ".allania.trending.memes")
                        )
                    )
                }
            }
        }
    }
    // endregion

    private fun showUnderMaintenance() {
        val inflater = layoutInflater
        val alertViewLayout = inflater.inflate(R.layout.dialog_under_maintenance,null)
        val btnSubmit = alertViewLayout.findViewById<View?>(R.id.okSubmitBtn) as MaterialButton
        val alertDialogBuilder = AlertDialog.Builder(activity,R.style.MaintenanceDialogTheme)
        alertDialogBuilder.setTitle(null)
        alertDialogBuilder.setView(alertViewLayout)
        // Not cancelable and offering only one button, so the only way out is that button, which
        // finishes the host activity.
        alertDialogBuilder.setCancelable(false)
        val alertDialog = alertDialogBuilder.create()
        alertDialog.setCanceledOnTouchOutside(false)
        btnSubmit.setOnClickListener { requireActivity().finish() }
        alertDialog.show()

    }
}
