/*
 * Runs the app's main screen: a drawer activity whose pager shows two fragments under a tab bar,
 * with a side menu that opens other screens, composes an email, opens the privacy policy, shares
 * the app or asks for a rating. onCreate does all the setup in one pass. It starts an interstitial
 * ad load, wires the toolbar, pager, tabs and drawer toggle, subscribes to a messaging topic,
 * starts the storage-access check and restyles the tab and menu text. The folders under the public
 * Pictures directory are made directly on old releases, or in onRequestPermissionsResult once
 * access is known. The lifecycle callbacks set the shared AppUtils.shouldLoadAds flag, and the
 * back key closes the drawer, then returns to the first tab, then exits on a timed double press.
 */
package com.allania.trending.memes.activity

import res.ColorRes
import res.IdRes
import res.StringRes
import res.StyleRes2
import android.Manifest
import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.MenuItem
import android.view.SubMenu
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import adapter.ViewPagerAdapter
import app.binding.DrawerNavigationBinding
import app.ui.MemesFragment
import com.allania.trending.memes.fragments.TemplatesUpdate
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.navigation.NavigationView
import com.google.android.material.tabs.TabLayout
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.messaging.FirebaseMessaging
import com.allania.trending.memes.photojoiner.PhotoJoinerHome
import com.allania.trending.memes.utils.AppUtils
import com.allania.trending.memes.utils.CustomTypefaceSpan
import com.allania.trending.memes.utils.SessionManager
import java.io.File

class Home : AppCompatActivity(), NavigationView.OnNavigationItemSelectedListener {
    /**
     * Request code shared by the real permission requests and the direct calls in
     * requestStoragePermission, so onRequestPermissionsResult's code check passes in both cases.
     */
    private val storagePermissionRequestCode = 101
    /**
     * True only during the 2 second window after the first back press on the first tab; a second
     * press inside that window exits.
     */
    private var backPressedOnce: Boolean = false
    private var sessionManager: SessionManager? = null
    private lateinit var binding: DrawerNavigationBinding
    private var reviewManager: ReviewManager? = null
    /**
     * Stays null until the asynchronous load succeeds, and is set back to null when the load
     * fails.
     */
    private var interstitialAd: InterstitialAd? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DrawerNavigationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        reviewManager = ReviewManagerFactory.create(this)
        val adRequest = AdRequest.Builder().build()
        // The load is asynchronous: onCreate carries on at once and the result arrives later in
        // one of the two callbacks below.
        InterstitialAd.load(this, getString(StringRes.f), adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                // Handle the error
                Log.d("shouldLoadAds", adError.message)
                interstitialAd = null
            }

            override fun onAdLoaded(interstitialAd: InterstitialAd) {
                Log.d("shouldLoadAds", "Ad was loaded.")
                // The qualifier is needed because the callback parameter has the same name as the
                // field.
                this@Home.interstitialAd = interstitialAd
            }
        } )
        sessionManager = SessionManager(this)
        sessionManager!!.clearArrayList()
        setSupportActionBar(binding.toolbar)
        binding.toolbar.setTitleTextAppearance(this, StyleRes2.d)

        // Register topic
        subscribeToPromoTopic()
        val fm: FragmentManager = supportFragmentManager
        // Fragments are added in order, so "Trending" is position 0 and "Templates" is position 1;
        // onBackPressed treats position 0 as the home page.
        val adapter = ViewPagerAdapter(fm)
        adapter.addFragment(MemesFragment(), "Trending") // Fragment 1
        adapter.addFragment(TemplatesUpdate(), "Templates") // Fragment 2
        binding.viewPager.setAdapter(adapter)

        // Give the TabLayout the ViewPager (magically keeps them in sync).
        binding.tabLayout.setupWithViewPager(binding.viewPager)

        // Must run after setupWithViewPager, because the tab views it restyles exist only once the
        // tabs are built from the adapter.
        applyFontToTabs()
        // ActionBarDrawerToggle ties together the the proper interactions
        // between the sidebar and your app's content.
        val toggle = ActionBarDrawerToggle(
            this, binding.drawerLayout,
            binding.toolbar, StringRes.i, StringRes.h
        )
        binding.drawerLayout.addDrawerListener(toggle)
        // Called after the listener is added so the toolbar icon matches the drawer's current open
        // or closed state.
        toggle.syncState()
        binding.navigationView.setNavigationItemSelectedListener(this)
        var arrowColor: Int
        // Context.getColor exists only from API 23, so older releases use the Resources method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) arrowColor = getColor(
                ColorRes.g
        ) else arrowColor = resources.getColor(ColorRes.g)
        toggle.drawerArrowDrawable.color = arrowColor
        binding.tabLayout.setOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {

            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // Moves the pager whenever a tab is clicked, which keeps the pager in step with
                // the tab bar.
                binding.viewPager.setCurrentItem(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

        })

        // Below API 23, storage access is granted at install, so the folders are created directly.
        // On newer releases they are created in onRequestPermissionsResult, once access is granted
        // or found granted already.
        if (Build.VERSION.SDK_INT > 22) {
            requestStoragePermission()
        } else {
            val cacheDir = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes/Fonts"
            )
            // mkdirs also creates the missing parent folder; its boolean result is ignored, so a
            // failed create goes unnoticed here.
            if (!cacheDir.exists()) cacheDir.mkdirs()
            val cacheDir2 = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes/Crop"
            )
            if (!cacheDir2.exists()) cacheDir2.mkdirs()
            val cacheDir3 = File(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "Tamil Trending Memes/Collage"
            )
            if (!cacheDir3.exists()) cacheDir3.mkdirs()
        }

        val navigationView: NavigationView = findViewById(IdRes.J1)
        navigationView.setNavigationItemSelectedListener(this)

        //version name
        val headerView: View = navigationView.getHeaderView(0)
        // getHeaderView(0) expects the drawer layout to declare at least one header view.
        val tvVersion: TextView = headerView.findViewById(IdRes.c3)
        // The companion field keeps a reference to this view beyond the activity instance.
        navUsername = tvVersion
        tvVersion.setText("V "+AppUtils.versionNo(this))
        AppUtils.cusTypeface(this,tvVersion)

        //menu item font

        val menu = navigationView.menu
        // Goes only one level deep: each submenu's items are restyled first, then the item that
        // owns the submenu.
        for (i in 0 until menu.size()) {
            val menuItem: MenuItem = menu.getItem(i)

            val subMenu: SubMenu? = menuItem.getSubMenu()

            if (subMenu != null && subMenu.size() > 0) {
                for (j in 0 until subMenu.size()) {
                    val subMenuItem = subMenu.getItem(j)
                    applyFontToMenuItem(subMenuItem)
                }
            }

            applyFontToMenuItem(menuItem)
        }

    }

    companion object {
        /** The drawer header's version line; the old Trending screen (TrendingUpdate) writes it too. */
        @JvmField
        var navUsername: TextView? = null
    }

    override fun onPause() {
        // Cleared on both pause and stop, but set back to true only in onStart, so a pause
        // followed directly by resume leaves it false.
        AppUtils.shouldLoadAds = false
        Log.d("shouldLoadAds", "onAdClosed: shouldLoadAds " + AppUtils.shouldLoadAds)
        super.onPause()
    }

    override fun onStop() {
        AppUtils.shouldLoadAds = false
        Log.d("shouldLoadAds", "onAdClosed: shouldLoadAds " + AppUtils.shouldLoadAds)
        super.onStop()
    }

    override fun onStart() {
        super.onStart()
        // Runs on every return to the foreground, including the first start after onCreate.
        AppUtils.shouldLoadAds = true
    }

    private fun applyFontToTabs() {
        // Relies on the TabLayout's first child being the strip that holds one ViewGroup per tab;
        // any other layout makes these casts throw ClassCastException.
        val tabStrip: ViewGroup = binding.tabLayout.getChildAt(0) as ViewGroup

        val tabsCount: Int = tabStrip.childCount
        for (i in 0 until tabsCount) {
            val vgTab: ViewGroup = tabStrip.getChildAt(i) as ViewGroup

            val tabChildCount: Int = vgTab.childCount

            // The font is read from assets once per tab; only TextView children get it, so icons
            // and other views are left unchanged.
            val typeface: Typeface = Typeface.createFromAsset(assets, "fonts/PatuaOne.ttf")

            for (i1 in 0 until tabChildCount) {
                val tabChildAt: View = vgTab.getChildAt(i1)

                if (tabChildAt is TextView) {
                    tabChildAt.setTypeface(typeface, Typeface.NORMAL)
                }
            }
        }
    }

    private fun applyFontToMenuItem(mi: MenuItem) {
        // The font file is read again for every menu item this is called on.
        val font: Typeface = Typeface.createFromAsset(assets, "fonts/PatuaOne.ttf")

        val mNewTitle: SpannableString = SpannableString(mi.getTitle())

        // The span covers the whole title, from 0 to its length; INCLUSIVE_INCLUSIVE lets text
        // later inserted at either end take the font too. An empty title gives a zero-length span.
        mNewTitle.setSpan(CustomTypefaceSpan("", font), 0, mNewTitle.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

        mi.setTitle(mNewTitle)
    }


    private fun requestStoragePermission() {


        // On API 33 and later, image access is asked for with READ_MEDIA_IMAGES; older releases
        // ask for WRITE_EXTERNAL_STORAGE instead.
        if (Build.VERSION.SDK_INT >= 33) {
            val permissions = arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            // Check READ_MEDIA_IMAGES permission first.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES)
                != PackageManager.PERMISSION_GRANTED
            ) {
                // Permission is not granted, request for permission.
                ActivityCompat.requestPermissions(this, permissions, storagePermissionRequestCode)
            } else {
                // Granted already (say in the settings screen): the folders are made as on a grant.
                onRequestPermissionsResult(storagePermissionRequestCode, permissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
        } else {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(
                    this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    storagePermissionRequestCode
                )
            } else {
                // Mirrors the branch above: a grant found already goes through the same result
                // handler, so the folders are made in one place.
                onRequestPermissionsResult(storagePermissionRequestCode, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(PackageManager.PERMISSION_GRANTED))
            }
        }
    }


    // define onBackPressed Method
    public override fun onBackPressed() {
        // check here navigation drawer isDrawerOpen or Not
        if (binding.drawerLayout.isDrawerOpen(Gravity.START)) {
            // close navigation drawer
            binding.drawerLayout.closeDrawer(Gravity.START)

        } else {
            // Check if the user is currently on a page other than the first page
            if (binding.tabLayout.getSelectedTabPosition() != 0) {
                // If the user is currently looking at any page other than
                // the first page, then pressing the back button
                // should take them to the first page.

                // Get the first tab
                val firstTab: TabLayout.Tab = binding.tabLayout.getTabAt(0)!!

                // Select the first tab
                firstTab.select()

                // Set the current view pager item to the first one
                binding.viewPager.setCurrentItem(0)
            } else {
                // Example: a press at 0 s sets the flag and shows the toast, and a press at 1.5 s
                // exits. If the second press comes at 2.5 s, the flag was already reset at 2 s, so
                // that press starts a new window.
                if (backPressedOnce) {
                    super.onBackPressed()
                } else {
                    backPressedOnce = true

                    // Show a simple Toast message upon the first click on the screen
                    AppUtils.mShowToast(this, "Press again to exit");

                    // Set the duration to wait while waiting for a second tap
                    // In this case, 2 seconds
                    Handler().postDelayed(
                        Runnable { resetBackPressedFlag() },
                        2 * 1000.toLong()
                    )
                }
            }


        }
    }

    // Function to reset the double tap flag
    private fun resetBackPressedFlag() {
        // Runs 2 seconds after the first press whether or not a second press happened.
        backPressedOnce = false
    }


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Results for any other request code fall through without action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == storagePermissionRequestCode) {

            // An empty grantResults array also lands in the denied branch; the dialog's Settings
            // button then re-requests access, since the first entry is not PERMISSION_DENIED.
            if (grantResults.size > 0 && grantResults.get(0) == PackageManager.PERMISSION_GRANTED
            ) {
                // user granted


                val cacheDir = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Tamil Trending Memes/Fonts"
                )
                if (!cacheDir.exists()) cacheDir.mkdirs()
                val cacheDir2 = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Tamil Trending Memes/Crop"
                )
                if (!cacheDir2.exists()) cacheDir2.mkdirs()
                val cacheDir3 = File(
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                    "Tamil Trending Memes/Collage"
                )
                if (!cacheDir3.exists()) cacheDir3.mkdirs()


            } else {
                // user denied
                AlertDialog.Builder(this)
                    .setTitle("Warning!!")
                    .setMessage("Storage Permission is required for this app")
                    .setPositiveButton("Settings", DialogInterface.OnClickListener { dialog, which ->
                        if (grantResults.size > 0 && grantResults.get(0) == PackageManager.PERMISSION_DENIED) {
                            // After a denial the system may stop showing the prompt, so the user
                            // is sent to this app's details screen in Settings to grant access by
                            // hand.
                            val i = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            val uri = Uri.fromParts("package", this.packageName, null)
                            i.data = uri
                            startActivity(i)
                        } else {
                            requestStoragePermission()
                        }
                    })
                    .setNegativeButton("Exit", DialogInterface.OnClickListener { dialog, which -> this.finishAffinity() })
                    .create().show()
            }
        }
    }

    /**
     * A mailto URI with ACTION_SENDTO limits the handlers to email apps; the subject is fixed and
     * the body is empty.
     */
    private fun sendUploadEmail() {
        val email = "contact@mailbox.example"
        val subject = "Upload Meme"
        val message = ""

        val emailIntent = Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", email, null))
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject)
        emailIntent.putExtra(Intent.EXTRA_TEXT, message)

        startActivity(Intent.createChooser(emailIntent, "Send email..."))
    }

    private fun requestInAppReview() {
        // reviewManager is set in onCreate, and the drawer item that calls this can only be tapped
        // after that, so the non-null assertion holds.
        val request: Task<ReviewInfo> =
            reviewManager!!.requestReviewFlow()
        /** Google Play handles the rating workflow asynchronously, so listen to Task completion.  */
        request.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // Get the ReviewInfo object.
                val reviewInfo = task.result
                val flow: Task<Void?> =
                    reviewManager!!.launchReviewFlow(this@Home, reviewInfo)
                // Completion of the flow does not report whether the user actually rated, so
                // nothing is done with the result.
                flow.addOnCompleteListener { // Nothing to do here, continue app navigation.
                }
            } else {
                // A failed review request falls back to the store-link dialog.
                showRatingDialog()
            }
        }
    }

    // Fallback dialog pointing to the store page when the in-app review flow is unavailable.
    private fun showRatingDialog() {
        // Wrapping the activity in ContextThemeWrapper applies the given style resource to this
        // dialog only.
        val builder = MaterialAlertDialogBuilder(
            ContextThemeWrapper(this,StyleRes2.a)
        )

        builder.setTitle(StringRes.o).setMessage(StringRes.n)
            .setPositiveButton(StringRes.r,
                DialogInterface.OnClickListener { dialog, id -> // User wants to rate the app.
                    val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.allania.trending.memes&hl=en")
                    val i = Intent(Intent.ACTION_VIEW,uri)
                    // If no app can open the store link, ActivityNotFoundException is caught and a
                    // toast is shown instead.
                    try {
                        startActivity(i)
                    } catch (e: ActivityNotFoundException) {
                        Toast.makeText(this, "Sorry app not found", Toast.LENGTH_LONG).show()
                    }
                })
            .setNegativeButton(
                StringRes.p,
            ) { dialog, which ->
                dialog.dismiss()
            }
            .setNeutralButton(
                StringRes.q,
            ) { dialog, id -> dialog.dismiss() }
            .setOnCancelListener(DialogInterface.OnCancelListener { dialog -> })
            .show()
    }

    private fun subscribeToPromoTopic() {
        // Runs on every onCreate; the returned subscription task is not observed, so a failed
        // subscription is silent.
        FirebaseMessaging.getInstance().subscribeToTopic("ttm")
    }
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        // Ids matching none of the branches do nothing, but the drawer is still closed and true is
        // returned.
        val id: Int = item.getItemId()
        if (id == IdRes.w0) {
            val intent = Intent(this, Favourites::class.java)
            startActivity(intent)
        } else if (id == IdRes.h1) {
            val intent = Intent(this, PhotoJoinerHome::class.java)
            startActivity(intent)
        } else if (id == IdRes.o2) {
            sendUploadEmail()
        } else if (id == IdRes.Q1) {
            // When no network is reported, a toast is shown and the policy page is not opened.
            if (AppUtils.isNetworkStatusAvailable(this) == false) {
                val message = resources.getString(StringRes.j)
                AppUtils.mShowToast(this, message)
            } else {
                val viewIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://policy.example/privacy")
                )
                val title = "Privacy Policy"

                // Create intent to show chooser
                val chooser = Intent.createChooser(viewIntent, title)

                // Try to invoke the intent.
                startActivity(chooser)
            }

        } else if (id == IdRes.g1) {
            //app share link
            try {
                val sendIntent = Intent("android.intent.action.SEND")
                sendIntent.type = "text/plain"
                sendIntent.putExtra("android.intent.extra.SUBJECT", getString(StringRes.a))
                val storeLink = "https://play.google.com/store/apps/details?id=com.allania.trending.memes\n\n"
                val tagline = "Creator your meme and Make fun with WhatsApp stickers"
                // trimIndent drops the trailing whitespace-only line and finds no common indent to
                // strip, so the text becomes the store link, a blank line, then the tagline.
                sendIntent.putExtra("android.intent.extra.TEXT", (storeLink + "$tagline\n                        ").trimIndent())
                startActivity(Intent.createChooser(sendIntent, "Share via"))
            } catch (e: java.lang.Exception) {
            }
        } else if (id == IdRes.U1) {
            requestInAppReview()
        }

        // Reached in every branch, including those that started another activity, so the drawer is
        // closed when the user comes back.
        binding.drawerLayout.closeDrawer(Gravity.START);
        return true
    }
}
