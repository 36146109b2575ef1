/*
 * Hosts a tabbed, swipeable set of font pages and hands a result back to the screen that opened
 * it. A FontPagerAdapter feeds the pager, and two listeners keep the pager and the tab strip on
 * the same index: a swipe selects the matching tab, and a tapped tab moves the pager. Both the
 * system back key and the toolbar's navigation icon go through onBackPressed, so either exit
 * returns the same RESULT_OK intent.
 */
package com.allania.trending.memes.editor.font;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.allania.trending.memes.editor.HeightWrappingViewPager;

import adapters.FontPagerAdapter;
import res.R;

public class FontActivity extends AppCompatActivity {

    Toolbar toolbar;
    TabLayout tabLayout;
    HeightWrappingViewPager viewPager;
    private FontPagerAdapter adapter;


    @Override
    public void onBackPressed() {
       // The result must be set before finish() so that the caller receives RESULT_OK with the
       // "result" extra when this activity ends.
       Intent data=new Intent();
        data.putExtra("result", "ValueFromFontPage");
        setResult(RESULT_OK, data);
        finish();
        super.onBackPressed();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_font);

        tabLayout=(TabLayout) findViewById(R.id.tabs);
        viewPager=(HeightWrappingViewPager) findViewById(R.id.viewPager);
        toolbar = findViewById(R.id.toolbar_font);
        // The toolbar's navigation icon is routed through onBackPressed, so it returns the same
        // result as the hardware back key.
        toolbar.setNavigationOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter=new FontPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        tabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        tabLayout.setTabTextColors(getResources().getColor(R.color.tab_text), getResources().getColor(R.color.tab_text_selected));
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
            // Pages and tabs share one index, so each page pairs with its tab; getTabAt returns null if
            // there are more pages than tabs.
            @Override
            public void onPageSelected(int position) {

                tabLayout.getTabAt(position).select();

            }

        });
        // Tapping a tab moves the pager, and the pager's onPageSelected then selects that same tab
        // again. Because the tab is already selected, TabLayout reports it as reselected, which
        // does nothing here, so the two listeners do not loop.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

        });
    }


    /**
     * This only defers to the superclass; the toolbar's navigation click is handled by the
     * listener set in onCreate.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }
}
