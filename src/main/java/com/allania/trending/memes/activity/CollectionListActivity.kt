/*
 * Shows a two-column grid of images for one collection, read live from Firebase Realtime Database,
 * and lets the user search, filter and sort it. onCreate reads the launching intent, picks the
 * database node from the entry at `position` and the "from" extra, sets up the grid and its tap
 * handler, then calls fetchMovieImages. That listener fills `firebaseImages`; for a "Movies"
 * source it shows them directly, otherwise it chains to fetchRelatedImages, which appends matching
 * entries from a second node. Search, filter and sort all scan `displayedImages` and write
 * `searchResults`, which the tap handler prefers when not empty.
 */
package com.allania.trending.memes.activity

import adapter.MemeAdapter
import com.allania.trending.memes.R
import app.binding.AdRecyclerBinding

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.SearchView

import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager

import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.allania.trending.memes.model.ImageUpload
import com.allania.trending.memes.utils.AppUtils

import java.util.Locale

@Suppress("DEPRECATED_IDENTITY_EQUALS", "KotlinConstantConditions")
class CollectionListActivity : AppCompatActivity() {

    /**
     * The list received under the "collections" extra; its entry at `position` names the node to
     * read and the title, and its first entry names the related node.
     */
    private lateinit var collectionImages: ArrayList<ImageUpload>
    /**
     * Children of `imageQueryRef` in reverse snapshot order, cleared and refilled on every change
     * of that node.
     */
    private lateinit var firebaseImages: ArrayList<ImageUpload>
    /**
     * Children of the related node whose comedianName contains the selected entry's name, also
     * reversed.
     */
    private lateinit var comedianImages: ArrayList<ImageUpload>
    /**
     * What the grid shows when no search is active and the list every search scans; it is set only
     * by the two listeners, so it must hold a value before filterImages runs.
     */
    private lateinit var displayedImages: List<ImageUpload>
    /**
     * A child of "AllMovieImages/" for a "Movies" source, otherwise the top-level node named by
     * the selected entry.
     */
    private lateinit var imageQueryRef: DatabaseReference
    /**
     * Set only outside the "Movies" case, so only fetchRelatedImages and the matching removal in
     * onDestroy use it.
     */
    private lateinit var rootDatabaseRef: DatabaseReference
    private lateinit var imageAdapter: MemeAdapter
    /**
     * Handle kept so onDestroy can detach the listener; null until fetchMovieImages runs.
     */
    private var imageListener: ValueEventListener? = null
    /**
     * Stays null for a "Movies" source, so onDestroy then never touches `rootDatabaseRef`, which
     * is unset in that case.
     */
    private var relatedImagesListener: ValueEventListener? = null
    private var loadingDialog: ProgressDialog? = null
    /**
     * Index into `collectionImages` from the "position" extra, 0 by default; readable from outside
     * but written only in onCreate.
     */
    var position = 0
        private set
    /**
     * From the "ztoASort" extra; when true the received list is sorted before `position` is read,
     * so the position indexes the sorted list.
     */
    private var sortZtoA: Boolean = false
    lateinit var mAdView: AdView
    private lateinit var binding: AdRecyclerBinding
    /**
     * The "from" extra, or empty when missing; the value "Movies" decides both the node read and
     * whether related images are fetched.
     */
    var fromScreen = ""
        private set
    /**
     * Checked first by every sort and filter item; it starts true and each of those handlers sets
     * it true again.
     */
    private var filterEnabled: Boolean = true
    private var currentSearch = ""
    private var pendingQuery = ""
    /**
     * Matches of the last filterImages call; when not empty, a grid tap opens the slider on this
     * list so tap positions agree with what the adapter shows.
     */
    val searchResults: ArrayList<ImageUpload> = ArrayList()

    public override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Each listener is removed from the node it was added to; the related node is looked up
        // again by the first entry's name, as fetchRelatedImages did.
        imageListener?.let { imageQueryRef.removeEventListener(it) }
        relatedImagesListener?.let { rootDatabaseRef.child(collectionImages[0].imageName!!).removeEventListener(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdRecyclerBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())
        val actionBar: ActionBar? = getSupportActionBar()
        actionBar!!.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)
        //Ads
        MobileAds.initialize(
            this@CollectionListActivity
        ) { initializationStatus: InitializationStatus? ->
            onAdsInitialized(
                initializationStatus
            )
        }
        // The banner is requested right after MobileAds.initialize starts, without waiting for its
        // callback.
        mAdView = findViewById(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        collectionImages = ArrayList()
        firebaseImages = ArrayList()
        comedianImages = ArrayList()
        // Shown before any data arrives and dismissed by whichever listener callback ends the
        // load.
        loadingDialog = ProgressDialog(this)
        loadingDialog!!.setMessage("Loading Templates...")
        loadingDialog!!.show()
        // Precondition: the extra holds a non-empty list of ImageUpload and `position` lies within
        // it, since entries 0 and `position` are read below.
        collectionImages = intent.getSerializableExtra("collections") as ArrayList<ImageUpload>
        sortZtoA = intent.getBooleanExtra("ztoASort", false)
        if (sortZtoA) {
            if (collectionImages.size > 1) {
                // Descending by name, so names [B, A, C] become [C, B, A] before the position is
                // applied.
                collectionImages.sortWith(DescendingImageNameComparator())
            }
            Log.d("sortingSorting", " $collectionImages")
        }
        position = intent.getIntExtra("position", 0)
        // The default empty string stays when the extra is missing or empty, so the !! below never
        // meets null.
        if (!intent.getStringExtra("from").isNullOrEmpty()) {
            fromScreen = intent.getStringExtra("from")!!
        }
        Log.d("collectionList", "collectionList " + collectionImages[0].imageName!!)
        Log.d("collectionList", "collectionList $fromScreen")
        Log.d("collectionList", "position " + collectionImages[position].imageName)
        getSupportActionBar()!!.setTitle(collectionImages[position].imageName)
        // Example: from "Movies" with selected name X this reads AllMovieImages/X; any other
        // source reads top-level X and also keeps the root for the related lookup.
        if (fromScreen == "Movies") {
            imageQueryRef = FirebaseDatabase.getInstance()
                .getReference("AllMovieImages/")
                .child(collectionImages[position].imageName.toString())
        } else {
            imageQueryRef = FirebaseDatabase.getInstance()
                .getReference(collectionImages[position].imageName!!)
            rootDatabaseRef = FirebaseDatabase.getInstance().getReference()
        }
        val layoutManager = GridLayoutManager(
            this, 2
        )
        binding.recyclerView.setLayoutManager(layoutManager)
        binding.recyclerView.setItemAnimator(DefaultItemAnimator())
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.setNestedScrollingEnabled(false)
        binding.recyclerView.setItemViewCacheSize(20)
        binding.recyclerView.setDrawingCacheEnabled(true)
        binding.recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH)
        // Taps are caught by a touch listener on the RecyclerView, not by the adapter; the
        // reported position indexes whichever list the adapter holds at that moment.
        binding.recyclerView.addOnItemTouchListener(
            MemeAdapter.GestureItemListener(
                this,
                binding.recyclerView,
                object : MemeAdapter.OnItemClickListener {
                    override fun onClick(view: View?, position: Int) {
                        // Without a network the slider is not opened and a toast is shown instead.
                        if (AppUtils.isNetworkStatusAvailable(this@CollectionListActivity)) {
                            val bundle = Bundle()
                            if (searchResults.isEmpty()) {
                                bundle.putSerializable("images", displayedImages as ArrayList<*>)
                            } else {
                                bundle.putSerializable("images", searchResults)
                            }
                            bundle.putInt("position", position)
                            // The slider gets the list, the tapped index and the source code 2
                            // under "imageFrom".
                            bundle.putInt("imageFrom", 2)
                            val intent = Intent(
                                this@CollectionListActivity,
                                ImageSliderActivity::class.java
                            )
                            intent.putExtras(bundle)
                            this@CollectionListActivity.startActivity(intent)
                        } else {
                            AppUtils.mShowToast(
                                this@CollectionListActivity,
                                getString(R.string.noInternetConnection)
                            )
                        }
                    }

                    override fun onLongClick(view: View?, position: Int) {
                    }
                })
        )
        // Everything shown afterwards comes from the listener callbacks, not from this call.
        fetchMovieImages()
    }

    private fun fetchMovieImages() {
        // A persistent value listener: onDataChange runs once with the current data and again on
        // every change, each time rebuilding the list and, outside "Movies", fetching related
        // images again.
        val movieImageListener: ValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                firebaseImages.clear()
                for (imageSnapshot in dataSnapshot.getChildren()) {
                    val upload = imageSnapshot.getValue(
                        ImageUpload::class.java
                    )
                    // Every child must map to an ImageUpload; a null value stops the loop with a
                    // NullPointerException.
                    firebaseImages.add(upload!!)
                    Log.d("Collections", "Collections $upload")
                }
                // For children a, b, c in snapshot order the grid shows c, b, a.
                firebaseImages.reverse()
                if (fromScreen == "Movies") {
                    if (loadingDialog != null) {
                        if (loadingDialog!!.isShowing) {
                            loadingDialog!!.dismiss()
                        }
                    }
                    // Here `displayedImages` is the same list object as `firebaseImages`, so a
                    // later refresh of `firebaseImages` changes it too. The new adapter shows it
                    // whole, so an earlier search's results go.
                    displayedImages = firebaseImages
                    searchResults.clear()
                    imageAdapter = MemeAdapter(
                        this@CollectionListActivity, displayedImages as ArrayList<ImageUpload>, 3
                    )
                    binding.recyclerView.setAdapter(imageAdapter)
                    imageAdapter.notifyDataSetChanged()
                } else {
                    fetchRelatedImages()
                }
            }

            // Outside "Movies" the related images still load after a cancel, shown after whatever
            // `firebaseImages` held.
            override fun onCancelled(databaseError: DatabaseError) {
                loadingDialog!!.dismiss()
                Log.d("CollectionsDismiss", "Collections $databaseError")
                // As in onDataChange, only a source other than "Movies" has related images.
                if (fromScreen != "Movies") {
                    fetchRelatedImages()
                }
            }
        }
        imageListener = imageQueryRef.addValueEventListener(movieImageListener)
    }

    private fun fetchRelatedImages() {
        val relatedListener: ValueEventListener = object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                comedianImages.clear()
                for (imageSnapshot in dataSnapshot.getChildren()) {
                    val imageUpload = imageSnapshot.getValue(
                        ImageUpload::class.java
                    )!!
                    // Case-sensitive substring test on comedianName: for selected name "Ab", "Ab
                    // and Cd" matches and "ab" does not; a child without comedianName throws on
                    // the !!.
                    if (imageUpload.comedianName!!.contains(collectionImages[position].imageName.toString())) {
                        comedianImages.add(imageUpload)
                    }
                }
                comedianImages.reverse()
                // Own images first, then related: own [c, b] and related [z, y] show as c, b, z,
                // y. A change to the related node rebuilds this with the current `firebaseImages`.
                displayedImages = firebaseImages + comedianImages
                // The fresh adapter shows the whole concatenation, so taps must read
                // `displayedImages` again rather than old matches.
                searchResults.clear()
                Log.d("concat", "concat $comedianImages")
                imageAdapter = MemeAdapter(
                    this@CollectionListActivity, displayedImages as ArrayList<ImageUpload>, 3
                )
                binding.recyclerView.setAdapter(imageAdapter)
                imageAdapter.notifyDataSetChanged()
                if (loadingDialog != null) {
                    if (loadingDialog!!.isShowing) {
                        loadingDialog!!.dismiss()
                    }
                }
            }

            // On failure only the dialog is dismissed; the grid keeps whatever adapter it had,
            // none on a first load.
            override fun onCancelled(databaseError: DatabaseError) {
                loadingDialog!!.dismiss()
                Log.d("CollectionsDismiss", "Collections2 $databaseError")
            }
        }
        // The related node is the child named by the first entry of `collectionImages`, not by the
        // selected `position`. Each change of the own images attaches it anew, so the listener
        // before is removed.
        val relatedRef = rootDatabaseRef.child(collectionImages[0].imageName!!)
        relatedImagesListener?.let { relatedRef.removeEventListener(it) }
        relatedImagesListener = relatedRef.addValueEventListener(relatedListener)
    }

    /**
     * Shows the five filter items only for a selected entry named "Movies" and wires the search
     * box to filterImages.
     */
    public override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = getMenuInflater()
        inflater.inflate(R.menu.collection_menu, menu)
        val vadivelu: MenuItem = menu.findItem(R.id.vadivelu)
        val santhanam: MenuItem = menu.findItem(R.id.santhanam)
        val vivek: MenuItem = menu.findItem(R.id.vivek)
        val gs: MenuItem = menu.findItem(R.id.goundamani_and_senthil)
        val others: MenuItem = menu.findItem(R.id.others)
        val sortAtoZ: MenuItem = menu.findItem(R.id.sortAtoZ)
        val sortZtoA: MenuItem = menu.findItem(R.id.sortZtoA)
        val itemSearch: MenuItem = menu.findItem(R.id.search)
        val searchView = itemSearch.actionView as SearchView
        // Only reads the visibility; the result is not used
        itemSearch.isVisible
        searchView.queryHint = "Dialogue, Actor or Actress name"

        // This compares the selected entry's name, not `fromScreen`; for any other name the filter
        // items and both sort items are hidden, while for "Movies" the sort items keep their
        // inflated visibility.
        if (collectionImages[position].imageName == "Movies") {
            vadivelu.isVisible = true
            santhanam.isVisible = true
            vivek.isVisible = true
            gs.isVisible = true
            others.isVisible = true
        } else {
            vadivelu.isVisible = false
            santhanam.isVisible = false
            vivek.isVisible = false
            gs.isVisible = false
            others.isVisible = false
            sortAtoZ.isVisible = false
            sortZtoA.isVisible = false
        }
        searchView.isFocusable = false
        // Each keystroke and submit re-filters `displayedImages`; an empty box matches everything
        // and so shows the whole list again.
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                filterImages(query)
                // Returning false on submit leaves the SearchView's default submit handling in
                // place.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                filterImages(newText)
                return true
            }


        })
        return true
    }

    /**
     * Handles up navigation, two sort items and five filter items, each returning true; other
     * items go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id: Int = item.getItemId()


        //noinspection SimplifiableIfStatement
        if (id == android.R.id.home) {
            finish()
            return true
        }
        if (id == R.id.sortAtoZ) {
            if (!filterEnabled) {
                return true
            }

            // A checked item is only unchecked and returns, leaving the grid as it is.
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            // An empty query matches every image, so this refills `searchResults` with the whole
            // displayed list; it is sorted in place, so a tap reads the order the grid shows.
            filterImages("");
            val sortedValues: ArrayList<ImageUpload> = searchResults
            if (sortedValues.size > 1) {
                // String comparison is case-sensitive, so ["b", "C", "a"] becomes ["C", "a", "b"].
                sortedValues.sortWith(AscendingImageNameComparator())
            }
            // The adapter's data is swapped, the same adapter set again and told its whole data
            // changed.
            imageAdapter.updateItems(sortedValues)
            binding.recyclerView.setAdapter(imageAdapter)
            imageAdapter.notifyDataSetChanged()
            filterEnabled = true

            return true
        }
        if (id == R.id.sortZtoA) {
            if (!filterEnabled) {
                return true
            }
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            filterImages("");
            val sortedValues: ArrayList<ImageUpload> = searchResults
            if (sortedValues.size > 1) {
                // Descending by name: ["b", "C", "a"] becomes ["b", "a", "C"].
                sortedValues.sortWith(ReverseImageNameComparator())
            }
            imageAdapter.updateItems(sortedValues)
            binding.recyclerView.setAdapter(imageAdapter)
            imageAdapter.notifyDataSetChanged()
            filterEnabled = true

            return true
        }
        if (id == R.id.vadivelu) {
            if (!filterEnabled) {
                return true
            }
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            // A filter item is marked checked and searches for its string resource, so the grid
            // keeps images whose text fields contain it; tapping it again only unchecks it and
            // keeps the filtered grid.
            item.setChecked(true)
            filterImages(getString(R.string.vadivelu))
            filterEnabled = true
            return true
        }
        if (id == R.id.vivek) {
            if (!filterEnabled) {
                return true
            }
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            item.setChecked(true)
            filterImages(getString(R.string.vivek))
            filterEnabled = true
            return true
        }
        if (id == R.id.goundamani_and_senthil) {
            if (!filterEnabled) {
                return true
            }
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            item.setChecked(true)
            filterImages(getString(R.string.goundamani_and_senthil))
            filterEnabled = true
            return true
        }
        if (id == R.id.santhanam) {
            if (!filterEnabled) {
                return true
            }
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            item.setChecked(true)
            filterImages(getString(R.string.santhanam))
            filterEnabled = true
            return true
        }
        if (id == R.id.others) {
            if (!filterEnabled) {
                return true
            }
            if (item.isChecked()) {
                item.setChecked(false)
                return true
            }
            Log.d("check", "e " + filterEnabled)
            item.setChecked(true)
            filterImages(getString(R.string.others))
            filterEnabled = true
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Orders by imageName descending; a null name compares as the string "null", and an element
     * that is not an ImageUpload throws ClassCastException.
     */
    class DescendingImageNameComparator : Comparator<Any?> {
        override fun compare(image1: Any?, image2: Any?): Int {
            return compareValues(
                (image2 as ImageUpload).imageName.toString(),
                (image1 as ImageUpload).imageName.toString()
            )
        }
    }

    /**
     * Ascending by imageName text, used by the A to Z menu item; a null name compares as "null".
     */
    private class AscendingImageNameComparator : Comparator<Any?> {
        override fun compare(image1: Any?, image2: Any?): Int {
            return compareValues(
                (image1 as ImageUpload).imageName.toString(),
                (image2 as ImageUpload).imageName.toString()
            )
        }
    }


    /**
     * Same ordering as DescendingImageNameComparator, used by the Z to A menu item.
     */
    private class ReverseImageNameComparator : Comparator<Any?> {
        override fun compare(image1: Any?, image2: Any?): Int {
            return compareValues(
                (image2 as ImageUpload).imageName.toString(),
                (image1 as ImageUpload).imageName.toString()
            )
        }
    }

    /**
     * Completion callback for MobileAds.initialize; it does nothing.
     */
    private fun onAdsInitialized(initializationStatus: InitializationStatus?) {}

    /**
     * Keeps each image where movieName, dialogue, actor, comedianName or imageName contains the
     * query, both lowercased with Locale.ROOT, so "ABC" finds "xabcx". A null field becomes the
     * text "null", so the query "nul" matches it.
     */
    private fun filterImages(query: String) {
        Log.d("texttexttexttext","text $query");

        searchResults.clear()
        for (image in displayedImages) {
            if (image.movieName.toString().lowercase(Locale.ROOT)
                    .contains(query.lowercase(Locale.ROOT)) ||
                image.dialogue.toString().lowercase(Locale.ROOT)
                        .contains(query.lowercase(Locale.ROOT)) ||
                image.actor.toString().lowercase(Locale.ROOT)
                    .contains(query.lowercase(Locale.ROOT)) ||
                image.comedianName.toString().lowercase(Locale.ROOT)
                    .contains(query.lowercase(Locale.ROOT)) ||
                image.imageName.toString().lowercase(Locale.ROOT)
                    .contains(query.lowercase(Locale.ROOT))
            ) {
                searchResults.add(image)
            }
        }
        // With matches the adapter switches to `searchResults`; with none the grid is hidden while
        // the adapter keeps its last list, and any later non-empty result makes it visible again.
        if (searchResults.size != 0) {
            binding.recyclerView.setVisibility(View.VISIBLE)
            imageAdapter.updateItems(searchResults)
            binding.recyclerView.setAdapter(imageAdapter)
            imageAdapter.notifyDataSetChanged()
        } else {
            binding.recyclerView.setVisibility(View.GONE)
        }
    }
}
