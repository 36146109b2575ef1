/*
 * Shows two tabs of favourite grids and closes on the up arrow. onCreate fills a ViewPagerAdapter
 * with the memes grid and then the templates grid, each titled from a string resource, sets it on
 * the pager, and links the TabLayout to the pager so its tabs follow the pages.
 */
package com.allania.trending.memes.activity

import adapter.ViewPagerAdapter
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager
import app.meme.ui.MemeGridFragmentOne
import app.meme.ui.MemeGridFragmentTwo
import com.allania.trending.memes.R
import com.google.android.material.tabs.TabLayout

/**
 * The favourites from Home's drawer: the favourite memes and the favourite templates, a tab each.
 */
class Favourites : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_favourites)
        supportActionBar?.title = getString(R.string.favourites)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val pager: ViewPager = findViewById(R.id.favouritesPager)
        val adapter = ViewPagerAdapter(supportFragmentManager)
        // The order of addFragment calls fixes the tab order: memes first, templates second.
        adapter.addFragment(MemeGridFragmentOne(), getString(R.string.favouriteMemes))
        adapter.addFragment(MemeGridFragmentTwo(), getString(R.string.favouriteTemplates))
        pager.adapter = adapter
        findViewById<TabLayout>(R.id.favouritesTabs).setupWithViewPager(pager)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // android.R.id.home is the up arrow enabled in onCreate; finishing returns to whatever
        // started this screen.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
