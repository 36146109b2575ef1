/*
 * Chooses which photo-layout fragment fills the container, based on how many photos the session
 * has stored under "arrayList". It then lets five option buttons swap between layout fragments.
 * Each option click highlights its own button, clears the other four and replaces the fragment,
 * adding a back-stack entry each time. Back presses go first to the current fragment through
 * BackPressHandler. onStart and onStop raise and lower a shared ad-loading flag while the screen
 * is visible.
 */
package com.allania.trending.memes.photojoiner;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.binding.ScrollImageBinding;

import com.allania.trending.memes.utils.AppUtils;
import com.allania.trending.memes.utils.SessionManager;

import java.util.ArrayList;

import res.R;

public final class PhotoJoinerHome extends AppCompatActivity {

    private ScrollImageBinding binding;
    private SessionManager sessionManager;
    /**
     * Filled once in onCreate from the session; only its size is read, to choose the first
     * fragment and which option buttons to show.
     */
    private ArrayList photoList = new ArrayList();

    @Override
    public void onBackPressed() {
        // The fragment filling the container is asked first.
        Fragment currentFragment = this.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        // Default back handling runs only if the fragment does not implement BackPressHandler or
        // returns false; the process is then ended with System.exit(0).
        if (!(currentFragment instanceof BackPressHandler) || !((BackPressHandler) currentFragment).consumeBack()) {
            super.onBackPressed();
            System.exit(0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.binding = ScrollImageBinding.inflate(this.getLayoutInflater());

        this.setContentView(this.binding.getRoot());

        this.sessionManager = new SessionManager(this);

        ActionBar actionBar = this.getSupportActionBar();
        // The theme must supply an action bar, since the returned value is used without a null
        // check.
        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setDisplayShowHomeEnabled(true);

        actionBar.setTitle("");

        Fragment currentFragment;
        FragmentTransaction transaction;

        // A null list means nothing was saved, so the else branch shows the default fragment.
        // Otherwise the size picks the case: 0 to 2 photos show PhotoJoinerFragment4; 3 fails the
        // first test and passes the second, showing PhotoCollageFragment; exactly 4 shows
        // PhotoJoinerFragment with only the fifth option left visible. With 5 or more photos, no
        // branch matches and no fragment is added.
        if (this.sessionManager.getArrayList("arrayList") != null) {
            this.photoList.addAll(sessionManager.getArrayList("arrayList"));

            if (this.photoList.size() <= 2) {

                currentFragment = new PhotoJoinerFragment4();

                FragmentManager managers = this.getSupportFragmentManager();
                transaction = managers.beginTransaction();
                transaction.replace(R.id.fragment_container, currentFragment);
                // Each replace is added to the back stack, so every layout switch also leaves an
                // entry to pop.
                transaction.addToBackStack(null);
                transaction.commit();
                // In this case the second option is made visible, but no button is highlighted
                // here.
                this.binding.secondOption.setVisibility(View.VISIBLE);

            } else if (this.photoList.size() <= 3) {
                currentFragment = new PhotoCollageFragment();

                FragmentManager managers = this.getSupportFragmentManager();
                transaction = managers.beginTransaction();
                transaction.replace(R.id.fragment_container, currentFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                this.binding.secondOption.setVisibility(View.GONE);
                // The highlighted button matches the fragment just shown, since the first option
                // also opens PhotoCollageFragment.
                this.binding.firstOption.setBackground(getDrawable(R.drawable.selected_option_bg));
                binding.secondOption.setBackground(null);
                binding.thirdOption.setBackground(null);
                binding.fourthOption.setBackground(null);
                binding.fifthOption.setBackground(null);
            } else if (this.photoList.size() == 4) {
                currentFragment = new PhotoJoinerFragment();

                FragmentManager managers = this.getSupportFragmentManager();
                transaction = managers.beginTransaction();
                transaction.replace(R.id.fragment_container, currentFragment);
                transaction.addToBackStack(null);
                transaction.commit();
                this.binding.secondOption.setVisibility(View.GONE);
                this.binding.fourthOption.setVisibility(View.GONE);
                this.binding.firstOption.setVisibility(View.GONE);
                this.binding.thirdOption.setVisibility(View.GONE);
                // The fifth option opens PhotoJoinerFragment, which matches this case's fragment,
                // so it is the one left visible and highlighted.
                this.binding.fifthOption.setBackground(getDrawable(R.drawable.selected_option_bg));
                binding.secondOption.setBackground(null);
                binding.thirdOption.setBackground(null);
                binding.fourthOption.setBackground(null);
                binding.firstOption.setBackground(null);
            }
        } else {
            // With no saved list, button visibility and backgrounds stay as the layout defines
            // them.
            currentFragment = new PhotoJoinerFragment4();

            FragmentManager managers = this.getSupportFragmentManager();
            transaction = managers.beginTransaction();
            transaction.replace(R.id.fragment_container, currentFragment);
            transaction.addToBackStack(null);
            transaction.commit();
        }

        Log.d("sessionManager", "sessionManager " + this.photoList.size());

        // Option-to-fragment mapping: first opens PhotoCollageFragment, second opens
        // PhotoJoinerFragment4, third opens PhotoJoinerFragment2, fourth opens
        // PhotoJoinerFragment3 (inline below), and fifth opens PhotoJoinerFragment.
        this.binding.firstOption.setOnClickListener(view -> onFirstOptionClick(PhotoJoinerHome.this, view));

        this.binding.secondOption.setOnClickListener(view -> onSecondOptionClick(PhotoJoinerHome.this, view));

        this.binding.thirdOption.setOnClickListener(view -> onThirdOptionClick(PhotoJoinerHome.this, view));

        // Follows the same highlight, clear and replace steps as the static handlers, but written
        // inline.
        this.binding.fourthOption.setOnClickListener(v -> {
            binding.fourthOption.setBackground(getDrawable(R.drawable.selected_option_bg));
            binding.firstOption.setBackground(null);
            binding.secondOption.setBackground(null);
            binding.thirdOption.setBackground(null);
            binding.fifthOption.setBackground(null);
            Fragment fragment = new PhotoJoinerFragment3();
            FragmentManager managers = this.getSupportFragmentManager();
            FragmentTransaction transaction1 = managers.beginTransaction();
            transaction1.replace(R.id.fragment_container, fragment);
            transaction1.addToBackStack(null);
            transaction1.commit();
        });

        this.binding.fifthOption.setOnClickListener(view -> onFifthOptionClick(PhotoJoinerHome.this, view));
    }

    /**
     * These handlers are static and take the activity explicitly, reaching its binding and
     * fragment manager through that parameter.
     */
    private static final void onFirstOptionClick(PhotoJoinerHome activity, View it) {
        activity.binding.firstOption.setBackground(activity.getDrawable(R.drawable.selected_option_bg));
        activity.binding.secondOption.setBackground(null);
        activity.binding.thirdOption.setBackground(null);
        activity.binding.fourthOption.setBackground(null);
        activity.binding.fifthOption.setBackground(null);
        Fragment fragment = new PhotoCollageFragment();
        FragmentManager managers = activity.getSupportFragmentManager();
        FragmentTransaction transaction = managers.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private static final void onSecondOptionClick(PhotoJoinerHome activity, View it) {
        activity.binding.secondOption.setBackground(activity.getDrawable(R.drawable.selected_option_bg));
        activity.binding.firstOption.setBackground(null);
        activity.binding.thirdOption.setBackground(null);
        activity.binding.fourthOption.setBackground(null);
        activity.binding.fifthOption.setBackground(null);
        Fragment fragment = new PhotoJoinerFragment4();
        FragmentManager managers = activity.getSupportFragmentManager();
        FragmentTransaction transaction = managers.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private static final void onThirdOptionClick(PhotoJoinerHome activity, View it) {
        activity.binding.thirdOption.setBackground(activity.getDrawable(R.drawable.selected_option_bg));
        activity.binding.firstOption.setBackground(null);
        activity.binding.secondOption.setBackground(null);
        activity.binding.fifthOption.setBackground(null);
        activity.binding.fourthOption.setBackground(null);
        Fragment fragment = new PhotoJoinerFragment2();
        FragmentManager managers = activity.getSupportFragmentManager();
        FragmentTransaction transaction = managers.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    private static final void onFifthOptionClick(PhotoJoinerHome activity, View it) {
        activity.binding.fifthOption.setBackground(activity.getDrawable(R.drawable.selected_option_bg));
        activity.binding.firstOption.setBackground(null);
        activity.binding.secondOption.setBackground(null);
        activity.binding.thirdOption.setBackground(null);
        activity.binding.fourthOption.setBackground(null);
        Fragment fragment = new PhotoJoinerFragment();
        FragmentManager managers = activity.getSupportFragmentManager();
        FragmentTransaction transaction = managers.beginTransaction();
        transaction.replace(R.id.fragment_container, fragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * The ad-loading flag is true only between onStart and onStop, that is, while this screen is
     * visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        AppUtils.INSTANCE.setShouldLoadAds(true);
    }

    @Override
    protected void onStop() {
        // The flag is cleared before super.onStop(), and the log line reads it back to show the
        // new value.
        AppUtils.INSTANCE.setShouldLoadAds(false);
        Log.d("shouldLoadAds", "onAdClosed: shouldLoadAds " + AppUtils.INSTANCE.getShouldLoadAds());
        super.onStop();
    }

    // Fragments that handle the back press themselves return true to keep the app running.
    public interface BackPressHandler {

        /**
         * Returns true when the fragment has handled the back press itself; false lets the
         * activity run its default handling and then exit.
         */
        boolean consumeBack();
    }
}
