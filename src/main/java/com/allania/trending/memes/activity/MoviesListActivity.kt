/*
 * Shows a one-column list of movie uploads read once from the "MovieList/" database node, under a
 * banner ad, with search, sort and filter menu actions. onCreate reads the intent extras and sets
 * up the list and its tap listener, then loadMovies fills imageUploads, reverses it, builds the
 * adapter and, when launched with from equal to "ComedianMovies", filters by the passed
 * collections text. filterMovies and the sort items share imageUploads and filteredList, and a tap
 * sends whichever list is showing to CollectionListActivity. Search, sort and filter all call into
 * the adapter, which exists only after the first data callback.
 */
package com.allania.trending.memes.activity

import adapter.MovieAdapter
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

import java.util.Locale

class MoviesListActivity : AppCompatActivity() {
    private var recyclerView: RecyclerView? = null
    private var databaseReference: DatabaseReference? = null
    private var adapter: MovieAdapter? = null
    /**
     * Full loaded list. It is newest-first after loading, and the sort items reorder this same
     * list in place.
     */
    private var imageUploads: ArrayList<ImageUpload>? = null
    lateinit var mAdView: AdView
    private var selectable = true
    /**
     * Set from the "from" extra only when that extra is non-empty. The value "ComedianMovies"
     * triggers filtering after load.
     */
    var from: String = ""
        private set
    /**
     * Query text that filterMovies uses after load when from is "ComedianMovies".
     */
    var collections: String = ""
        private set
    /**
     * Result of the last search or filter. When it is non-empty, a tap sends it instead of the
     * full list, so tap positions index into it.
     */
    val filteredList: ArrayList<ImageUpload> = ArrayList()
    /**
     * Sent to CollectionListActivity on tap. The Z to A sort sets it and the A to Z sort clears it.
     */
    var ztoASort = false
        private set
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_movies_list)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        supportActionBar!!.setDisplayShowHomeEnabled(true)
        supportActionBar!!.title = "Movies"
        val fromvalue = intent.getStringExtra("from")
        // collections is read only when "from" is present, and a caller passing "from" without
        // "collections" makes the !! throw.
        if (!(fromvalue.isNullOrEmpty())) {
            from = intent.getStringExtra("from")!!
            collections = intent.getStringExtra("collections")!!
        }
        Log.d("fromValues", "fromValues $from")
        Log.d("fromValues", "collections $collections")
        databaseReference = FirebaseDatabase.getInstance().getReference("MovieList/")
        recyclerView = findViewById(R.id.recyclerView)

        MobileAds.initialize(this) { }
        mAdView = findViewById(R.id.adView)
        val adRequest: AdRequest = AdRequest.Builder().build()
        mAdView.loadAd(adRequest)
        // A span count of 1 gives a single column.
        val gridLayoutManager = GridLayoutManager(this, 1)
        recyclerView!!.layoutManager = gridLayoutManager
        recyclerView!!.itemAnimator = DefaultItemAnimator()
        recyclerView!!.setHasFixedSize(true)
        // The list must exist before loadMovies, which clears and fills it.
        imageUploads = ArrayList()
        loadMovies()
        recyclerView!!.addOnItemTouchListener(
            MovieAdapter.GestureItemListener(
                this,
                recyclerView!!,
                object : MovieAdapter.OnItemClickListener {
                    override fun onClick(view: View, position: Int) {
                        if (AppUtils.isNetworkStatusAvailable(this@MoviesListActivity)) {
                            val intent = Intent(
                                this@MoviesListActivity,
                                CollectionListActivity::class.java
                            )
                            // Picks the list the adapter is showing so the position matches. For
                            // example, a search leaving 3 items and a tap on position 1 sends that
                            // 3-item list with position 1. After a sort, filteredList is empty, so
                            // the sorted full list goes.
                            val list = if (filteredList.isEmpty()) {
                                imageUploads
                            } else {
                                filteredList
                            }
                            intent.putExtra("collections", list)
                            intent.putExtra("position", position)
                            intent.putExtra("from", "Movies")
                            intent.putExtra("ztoASort", ztoASort)
                            startActivity(intent)
                        } else {
                            AppUtils.mShowToast(
                                this@MoviesListActivity,
                                getString(R.string.noInternetConnection)
                            )
                        }
                    }

                    override fun onLongClick(view: View, position: Int) {}
                })
        )
    }

    override fun onBackPressed() {
        super.onBackPressed()
        finish()
    }

    private fun loadMovies() {
        // Clearing first keeps a repeated load from duplicating entries.
        imageUploads!!.clear()

        databaseReference!!.addListenerForSingleValueEvent(object : ValueEventListener {
            // On cancel nothing happens, so the list stays empty and no adapter is set.
            override fun onCancelled(error: DatabaseError) {}
            override fun onDataChange(snapshot: DataSnapshot) {
                for (postSnapshot in snapshot.children) {
                    // Maps each child's fields onto ImageUpload, and a child that maps to null
                    // makes the !! throw.
                    val upload = postSnapshot.getValue(ImageUpload::class.java)
                    imageUploads!!.add(upload!!)
                    Log.d("imageUploadInfo","imageUploadInfo $upload")
                }
                // Children arrive in key order, so reversing shows the last key first; keys a, b,
                // c display as c, b, a.
                imageUploads!!.reverse()
                adapter = MovieAdapter(this@MoviesListActivity, imageUploads!!, 2)
                recyclerView!!.adapter = adapter
                // Runs only after the adapter is set, because filterMovies updates it.
                if (from == "ComedianMovies") {
                    filterMovies(collections)
                }
            }
        })
    }

    private fun filterMovies(query: String)
    {
        Log.d("texttexttexttext","text $query")
        // Cleared so results of earlier queries don't pile up.
        filteredList.clear()
        for (memes in imageUploads!!) {
            // A case-insensitive substring test over five fields. A null field becomes the text
            // "null". The query "Viv" matches an actor "Vivek", since "vivek" contains "viv". An
            // empty query matches every item, so filteredList becomes a copy of the full list in
            // its current order.
            if ("${memes.movieName}".lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                "${memes.dialogue}".lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                "${memes.actor}".lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                "${memes.comedianName}".lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT)) ||
                "${memes.imageName}".lowercase(Locale.ROOT).contains(query.lowercase(Locale.ROOT))
            ) {
                filteredList.add(memes)
            }
        }
        //updating recycler view
        if (this.filteredList.size != 0) {
            recyclerView!!.visibility = View.VISIBLE
            adapter!!.updateList(filteredList)
            recyclerView!!.adapter = adapter
            adapter!!.notifyDataSetChanged()
        } else {
            recyclerView!!.visibility = View.GONE
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_movies, menu)
        val search: MenuItem = menu.findItem(R.id.search)
        val searchView = search.actionView as SearchView
        searchView.queryHint = "Dialogue, Actor or Actress name"
        searchView.isFocusable = false
        //It shows every change of SearchView
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(s: String): Boolean {
                filterMovies(s)
                return false
            }

            override fun onQueryTextChange(s: String): Boolean {
                filterMovies(s)
                return true
            }
        })
        return true
    }


    /**
     * Each sort and filter item toggles its check mark. Unchecking only clears the mark and does
     * not undo the sort or filter.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == R.id.sortAtoZ) {
            if (!selectable) return true
            // Choosing A to Z when it is already checked only unchecks it, and the order stays as
            // it is.
            if (item.isChecked) {
                item.isChecked = false
            } else {
                // Clearing the filter makes later taps send the sorted full list, matching what is
                // displayed.
                filteredList.clear()
                Log.d("check", "e $selectable")
                item.isChecked = true
                // list is the same object as imageUploads, so sortWith reorders the field itself,
                // and updateList receives the sorted list.
                var list: MutableList<ImageUpload> = imageUploads!!
                // Lists of 0 or 1 item are already in order, so the sort is skipped.
                if (list.size > 1) { //ImageUpload Sort
                    list.sortWith(ImageNameComparator())
                }
                adapter!!.updateList(imageUploads!!)
                recyclerView!!.adapter = adapter
                adapter!!.notifyDataSetChanged()
                selectable = true
                // Marks the order as ascending for the tap that opens the next screen.
                ztoASort = false
            }
            return true
        } else if (id == R.id.sortZtoA) {
            if (!selectable) return true
            // Mirrors A to Z with the branches swapped: it sorts when unchecked and unchecks
            // otherwise.
            if (!item.isChecked) {
                filteredList.clear()
                Log.d("check", "e $selectable")
                item.isChecked = true
                var list: MutableList<ImageUpload> = imageUploads!!
                if (list.size > 1) { //ImageUpload Sort
                    list.sortWith(ImageNameDescComparator())
                }
                adapter!!.updateList(imageUploads!!)
                recyclerView!!.adapter = adapter
                adapter!!.notifyDataSetChanged()
                selectable = true
                // Marks the order as descending for the next screen.
                ztoASort = true
            } else {
                item.isChecked = false
            }
            return true
        } else if (id == R.id.filterVadivelu) {
            if (!selectable) return true
            if (item.isChecked) {
                item.isChecked = false
            } else {
                Log.d("check", "e $selectable")
                item.isChecked = true
                filterMovies(getString(R.string.vadivelu))
            }
            return true
        } else if (id == R.id.filterVivek) {
            if (!selectable) return true
            if (item.isChecked) {
                item.isChecked = false
            } else {
                Log.d("check", "e $selectable")
                item.isChecked = true
                filterMovies(getString(R.string.vivek))
            }
            return true
        } else if (id == R.id.filterGoundamaniSenthil) {
            if (!selectable) return true
            if (item.isChecked) {
                item.isChecked = false
            } else {
                Log.d("check", "e $selectable")
                item.isChecked = true
                filterMovies(getString(R.string.goundamani_and_senthil))
            }
            return true
        }  else if (id == R.id.filterSanthanam) {
            if (!selectable) return true
            if (item.isChecked) {
                item.isChecked = false
            } else {
                Log.d("check", "e $selectable")
                item.isChecked = true
                filterMovies(getString(R.string.santhanam))
            }
            return true
        }  else if (id == R.id.filterOthers) {
            if (!selectable) return true
            if (item.isChecked) {
                item.isChecked = false
            } else {
                Log.d("check", "e $selectable")
                item.isChecked = true
                filterMovies(getString(R.string.others))
            }
            return true
        }
        // Other ids, such as items this activity does not handle, go to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
