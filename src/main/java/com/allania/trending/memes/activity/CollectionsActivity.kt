/*
 * Shows one entry of a list passed in the intent as a grid of image uploads, read live from a
 * Firebase Realtime Database node named after that entry, with search, name filters and name sorts
 * on top. onCreate reads the list and index, picks a grid layout or a cover-card layout, and then
 * attaches the listener in loadUploads. Each listener callback fills allUploads and builds a new
 * adapter. Search and the menu filters go through filterUploads, which rebuilds filteredUploads
 * from allUploads; the sorts call it with an empty query and then reorder the result. Taps open a
 * slider with filteredUploads when it has items and allUploads otherwise, so the list the grid
 * shows must be the one a tap reads.
 */
package com.allania.trending.memes.activity

import android.app.ProgressDialog
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.SearchView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.AdCardListBinding
import adapter.MemeAdapter
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.allania.trending.memes.R
import com.allania.trending.memes.model.ImageUpload
import com.allania.trending.memes.utils.AppUtils
import java.util.ArrayList
import java.util.Comparator
import java.util.Locale

@Suppress("NAME_SHADOWING")
class CollectionsActivity : AppCompatActivity() {
    /**
     * The full list from the intent extra "collections"; only the entry at position is shown, but
     * the whole list is forwarded to CollectionListActivity.
     */
    private var collections: ArrayList<ImageUpload>? = null
    /**
     * Every upload from the last database callback, in reversed snapshot order. It stays empty
     * until the first callback, so a filter run before then matches nothing.
     */
    private var allUploads: ArrayList<ImageUpload>? = null
    private var databaseReference: DatabaseReference? = null
    private var uploadsListener: ValueEventListener? = null
    private var adapter: MemeAdapter? = null
    private var progressDialog: ProgressDialog? = null
    /**
     * Index into collections from the intent, defaulting to 0. It is read again in
     * onCreateOptionsMenu, so it must stay a valid index for the activity's whole life.
     */
    private var position = 0
    /**
     * Set to 3 in grid mode and 4 when the cover card shows, and passed to every MemeAdapter built
     * in onDataChange; the grid's own span stays 2.
     */
    var columnCount = 0
        private set
    lateinit var mAdView : AdView
    private var canFilter = true
    private var pendingQuery : String = ""
    private var currentFilter: String = ""

    /**
     * Result of the last filterUploads call. The sorts reorder it in place, and the tap handler
     * prefers it over allUploads whenever it is non-empty.
     */
    val filteredUploads: ArrayList<ImageUpload> = ArrayList()
    private lateinit var binding: AdCardListBinding

    /**
     * Matches by case-insensitive substring in any of five fields. Each field goes through
     * toString, so a null field is tested as the text "null". An empty query matches every upload,
     * which the sorts rely on. For example, query "abc" keeps an upload whose dialogue is "xABCy".
     */
    private fun filterUploads(query: String) {
        Log.d("texttexttexttext","text $query")
        filteredUploads.clear()
        for (upload in allUploads!!) {
            if (listOf(
                    upload.movieName, upload.dialogue, upload.actor, upload.comedianName,
                    upload.imageName
                )
                    .any { it.toString().lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) }) {
                filteredUploads.add(upload)
            }
        }
        // The adapter is touched only when something matched. Before the first callback allUploads
        // is empty, so this branch is skipped and the unset adapter is never read.
        if (filteredUploads.size != 0) {
            binding.recyclerView.visibility = View.VISIBLE
            adapter!!.updateItems(filteredUploads)
            binding.recyclerView.adapter = adapter
            adapter!!.notifyDataSetChanged()
        }else{
            // The adapter keeps its previous items here; only the grid is hidden, so no stale cell
            // can be tapped.
            binding.recyclerView.visibility = View.GONE
        }
    }
    /**
     * The listener stays attached until onDestroy and runs again on every change under the
     * reference. Each run rebuilds allUploads from scratch and replaces the adapter.
     */
    private fun loadUploads() {
        uploadsListener = databaseReference!!.addValueEventListener(object : ValueEventListener {
            override fun onCancelled(error: DatabaseError) {
                progressDialog!!.dismiss()
            }

            override fun onDataChange(snapshot: DataSnapshot) {
                // Clearing first keeps repeated callbacks from appending duplicates; the new
                // adapter shows allUploads, so taps must not read an earlier search's list.
                allUploads!!.clear()
                filteredUploads.clear()
                for (postSnapshot in snapshot.children) {
                    val upload = postSnapshot.getValue(ImageUpload::class.java)
                    allUploads!!.add(upload!!)
                    Log.d("Collections","Collections $upload")
                }
                // Reversing makes the snapshot's last child the first cell.
                allUploads!!.reverse()
                // A fresh adapter on each callback means any change to the node drops an active
                // sort, filter or search from the grid.
                adapter =  MemeAdapter(this@CollectionsActivity, allUploads!!,columnCount)
                binding.recyclerView.adapter = adapter
                adapter!!.notifyDataSetChanged()
                // The dialog is shown only in grid mode, so this check covers the cover-card
                // layout, where it never appeared.
                if (progressDialog != null && progressDialog!!.isShowing) {
                    progressDialog!!.dismiss()
                }
            }
        })
    }
    override fun onBackPressed() {
        super.onBackPressed()
        finish();
    }
    override fun onDestroy() {
        super.onDestroy()
        // uploadsListener is assigned only in loadUploads, after databaseReference is set, so a
        // non-null listener also means the reference is set.
        uploadsListener?.let { databaseReference!!.removeEventListener(it) }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = AdCardListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // This needs a theme that supplies an action bar; the title set below relies on it too.
        val actionBar = supportActionBar!!
        actionBar.setDisplayHomeAsUpEnabled(true)
        actionBar.setDisplayShowHomeEnabled(true)

        collections = ArrayList()
        allUploads = ArrayList()
        progressDialog = ProgressDialog(this)
        progressDialog!!.setMessage("Loading Templates...")

        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(this) { initializationStatus -> }

        mAdView = findViewById(R.id.adView)
        val adRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)

        AppUtils.cusTypeface(this, binding.catTitle)
        AppUtils.cusTypeface(this, binding.movieTitle)

        // The cast is unchecked: the extra must hold an ArrayList of ImageUpload, and position
        // must index into it, since the lines below read that entry.
        collections = intent.getSerializableExtra("collections") as ArrayList<ImageUpload>
        position = intent.getIntExtra("position", 0)
        Log.d("collectionList", "collectionList " + collections!![position])
        Log.d("collectionList", "position $position")

        supportActionBar!!.title = collections!![position].imageName
        // A null collections field selects grid mode: the grid is shown and the progress dialog
        // waits for data. Otherwise the cover card loads two images and the grid stays hidden,
        // though filterUploads shows the grid again when a sort or filter finds matches.
        if (collections!![position].collections == null) {
            binding.recyclerView.visibility = View.VISIBLE
            binding.cardView.visibility = View.GONE
            columnCount = 3
            progressDialog!!.show()
        } else {
            binding.recyclerView.visibility = View.GONE
            binding.cardView.visibility = View.VISIBLE
            Glide.with(this).load(collections!![position].collections).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.coverImage)
            Glide.with(this).load(collections!![position].movies).diskCacheStrategy(DiskCacheStrategy.ALL).into(binding.iconImage)
            columnCount = 4
        }
        val mFirebaseInstance = FirebaseDatabase.getInstance()
        // The entry's imageName is both the toolbar title and the database path whose children
        // become the grid. keepSynced keeps that node cached locally.
        databaseReference = mFirebaseInstance.getReference(collections!![position].imageName!!)
        databaseReference!!.keepSynced(true)
        // The whole list and the index are forwarded, not just this entry.
        binding.contentLayout.setOnClickListener {
            val intent = Intent(this@CollectionsActivity, CollectionListActivity::class.java)
            intent.putExtra("collections", collections)
            intent.putExtra("position", position)
            startActivity(intent)
        }
        binding.iconImage.setOnClickListener {
            val intent = Intent(this, MoviesListActivity::class.java)
            // Only the entry's name is passed; "from" tags where the request came from.
            intent.putExtra("collections", collections!![position].imageName)
            intent.putExtra("from", "ComedianMovies")
            startActivity(intent)
        }
        // The span is fixed at 2 whatever columnCount holds.
        val mLayoutManager: RecyclerView.LayoutManager = GridLayoutManager(this,
            2
        )
        binding.recyclerView.layoutManager = mLayoutManager
        binding.recyclerView.itemAnimator = DefaultItemAnimator()
        binding.recyclerView.setHasFixedSize(true)
        binding.recyclerView.isNestedScrollingEnabled = false
        binding.recyclerView.setItemViewCacheSize(20)
        binding.recyclerView.isDrawingCacheEnabled = true
        binding.recyclerView.drawingCacheQuality = View.DRAWING_CACHE_QUALITY_HIGH
        // A tap opens ImageSliderActivity only when the network is available; a long press does
        // nothing.
        binding.recyclerView.addOnItemTouchListener(MemeAdapter.GestureItemListener(this@CollectionsActivity, binding.recyclerView, object : MemeAdapter.OnItemClickListener {
            override fun onClick(view: View, position: Int) {
                if (AppUtils.isNetworkStatusAvailable(this@CollectionsActivity)) {
                    val bundle = Bundle()
                    // Here position is the tapped cell's index, which shadows the field. The list
                    // passed must be the one the grid shows, or the index points at a different
                    // upload. An empty filteredUploads means no search or sort has run since the
                    // last callback.
                    bundle.putSerializable("images", if (filteredUploads.isEmpty()) allUploads!! else filteredUploads)
                    bundle.putInt("position", position)
                    bundle.putInt("imageFrom", 2)
                    val intent = Intent(this@CollectionsActivity, ImageSliderActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                } else {
                    AppUtils.mShowToast(this@CollectionsActivity,
                        getString(R.string.noInternetConnection)
                    )
                }
            }

            override fun onLongClick(view: View, position: Int) {

            }

        }))
        // Called last, because its callback sets the adapter on the grid configured above.
        loadUploads()
    }
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_collections, menu)
        val vadiveluItem = menu.findItem(R.id.filterVadivelu)
        val santhanamItem = menu.findItem(R.id.filterSanthanam)
        val vivekItem = menu.findItem(R.id.filterVivek)
        val goundamaniSenthilItem = menu.findItem(R.id.filterGoundamaniSenthil)
        val othersItem = menu.findItem(R.id.filterOthers)
        val sortAscendingItem = menu.findItem(R.id.sortAscending)
        val sortDescendingItem = menu.findItem(R.id.sortDescending)
        val search = menu.findItem(R.id.search)
        val searchView = search.actionView as SearchView

        // Search is offered only in grid mode.
        if (collections!![position].collections == null) {
            search.isVisible = true
            searchView.queryHint = "Dialogue, Actor or Actress name"
        } else {
            search.isVisible = false
        }
        // The name filters appear only for the entry named "Movies". There the sort items keep the
        // visibility set by the menu resource; for any other entry they are hidden too.
        if (collections!![position].imageName == "Movies") {
            vadiveluItem.isVisible = true
            santhanamItem.isVisible = true
            vivekItem.isVisible = true
            goundamaniSenthilItem.isVisible = true
            othersItem.isVisible = true
        } else {
            vadiveluItem.isVisible = false
            santhanamItem.isVisible = false
            vivekItem.isVisible = false
            goundamaniSenthilItem.isVisible = false
            othersItem.isVisible = false
            sortAscendingItem.isVisible = false
            sortDescendingItem.isVisible = false
        }
        searchView.isFocusable = false
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            // Returning false lets SearchView also run its default submit handling. The grid is
            // filtered both on every keystroke and on submit.
            override fun onQueryTextSubmit(query: String): Boolean {
                filterUploads(query)
                return false
            }
            override fun onQueryTextChange(newText: String): Boolean {
                filterUploads(newText)
                return true
            }
        })
        return true
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                this@CollectionsActivity.finish()
                true
            }
            R.id.sortAscending -> {
                // canFilter gates every sort and filter item. It is set back to true after each
                // one that runs. The sorts wait for the first data, which makes the adapter.
                if (!canFilter || adapter == null) {
                    return true
                }else{
                    // The sort items never set isChecked here, so this branch runs only if the
                    // menu marks them checked. It clears the mark without touching the grid.
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        // filterUploads("") fills filteredUploads with every upload; sorting
                        // that copy keeps allUploads in the listener's order, and a tap reads the
                        // same sorted list that the grid shows.
                        filterUploads("")
                        // sortedUploads is the same list object as filteredUploads, not a copy.
                        // The next filterUploads call clears it, and with it the sort.
                        val sortedUploads = filteredUploads
                        if (sortedUploads.size > 1){
                            // String order goes by character code, so names "b", "Apple", "apple"
                            // sort as "Apple", "apple", "b".
                            sortedUploads.sortWith(AscendingImageNameComparator())
                        }
                        adapter!!.updateItems(sortedUploads)
                        binding.recyclerView.adapter = adapter
                        adapter!!.notifyDataSetChanged()
                    }
                }
                canFilter = true
                true
            }
            R.id.sortDescending -> {
                if (!canFilter || adapter == null) {
                    return true
                }else{
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        filterUploads("")
                        val sortedUploads = filteredUploads
                        if (sortedUploads.size > 1) {
                            sortedUploads.sortWith(DescendingImageNameComparator())
                        }
                        adapter!!.updateItems(sortedUploads)
                        binding.recyclerView.adapter = adapter
                        adapter!!.notifyDataSetChanged()
                    }
                }
                canFilter = true
                true
            }
            R.id.filterVadivelu -> {
                if (!canFilter) {
                    return true
                }else{
                    // Unchecking returns at once and leaves the grid on this filter's result.
                    // Checking another filter runs its own match against all uploads, not against
                    // this result.
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        item.isChecked = true
                        // The resource text is matched like a search query against all five
                        // fields, so it also catches the name when it appears inside dialogue or
                        // movie text.
                        filterUploads(this.getString(R.string.vadivelu))
                    }
                }
                canFilter = true
                true
            }
            R.id.filterVivek -> {
                if (!canFilter) {
                    return true
                }else{
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        item.isChecked = true
                        filterUploads(this.getString(R.string.vivek))
                    }
                }
                canFilter = true
                true
            }
            R.id.filterGoundamaniSenthil -> {
                if (!canFilter) {
                    return true
                }else{
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        item.isChecked = true
                        filterUploads(this.getString(R.string.goundamani_and_senthil))
                    }
                }
                canFilter = true
                true
            }
            R.id.filterSanthanam -> {
                if (!canFilter) {
                    return true
                }else{
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        item.isChecked = true
                        filterUploads(this.getString(R.string.santhanam))
                    }
                }
                canFilter = true
                true
            }
            R.id.filterOthers -> {
                if (!canFilter) {
                    return true
                }else{
                    if (item.isChecked) {
                        item.isChecked = false
                        return true
                    } else {
                        Log.d("check","e $canFilter")
                        item.isChecked = true
                        filterUploads(this.getString(R.string.others))
                    }
                }
                canFilter = true
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
    /**
     * A null imageName compares as the text "null", so it sorts among names starting with "n".
     */
    private class AscendingImageNameComparator : Comparator<ImageUpload> {
        override fun compare(o1: ImageUpload, o2: ImageUpload): Int {
            return compareValues(
                o1.imageName.toString(),
                o2.imageName.toString()
            )
        }
    }
    /**
     * Swapping the arguments reverses the ascending order exactly; equal names still compare as 0.
     */
    private class DescendingImageNameComparator : Comparator<ImageUpload> {
        override fun compare(o1: ImageUpload, o2: ImageUpload): Int {
            return compareValues(
                o2.imageName.toString(),
                o1.imageName.toString()
            )
        }
    }
}
