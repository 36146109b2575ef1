/*
 * Tests Home as the splash screen would start it, through a fresh activity built before every
 * test. setUp clears the start queue, so choose() returns only the intent a drawer item started.
 * The tests cover back-key order (drawer, then first tab, then a two-press exit), the storage
 * permission flow that creates the picture folders, and the drawer's screens and outside intents.
 * They also check the offline and review-failure fallbacks.
 */
package com.allania.trending.memes.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import com.allania.trending.memes.R;
import com.allania.trending.memes.photojoiner.PhotoJoinerHome;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.AppServer;

/** Home as SplashScreen opens it, its back key, storage folders and drawer. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * The rule provides the stub server the screens talk to for each test.
     */
    @Rule
    public final AppServer server = new AppServer();
    private Home home;

    @Before
    public void setUp() throws Exception {
        // The explicit component mirrors the intent the splash screen sends.
        home = Robolectric.buildActivity(Home.class, new Intent().setClassName("com.allania.trending.memes",
                Home.class.getName())).setup().get();
        // Queued starts from setup are dropped so later checks see only what the test caused.
        shadowOf(home).clearNextStartedActivities();
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent choose(int item) {
        NavigationView nav = home.findViewById(R.id.navigationView);
        // Firing the menu item by id runs the navigation view's selection listener as a drawer tap
        // would.
        nav.getMenu().performIdentifierAction(item, 0);
        idle();
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void backClosesDrawerThenGoesToFirstTabThenExitsOnSecondPress() {
        DrawerLayout drawer = home.findViewById(R.id.drawerLayout);
        ViewPager pager = home.findViewById(R.id.viewPager);
        // Opening without animation puts the drawer fully open at once.
        drawer.openDrawer(Gravity.START, false);
        pager.setCurrentItem(1);
        home.onBackPressed();
        // The close animates, so the clock is advanced and computeScroll finishes the slide before
        // the state is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drawer.computeScroll();
        idle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        // The first back only closes the drawer; the pager stays on tab 1.
        assertEquals(1, pager.getCurrentItem());

        // With the drawer closed and a later tab shown, back returns to tab 0 instead of leaving.
        home.onBackPressed();
        assertEquals(0, pager.getCurrentItem());
        assertFalse(home.isFinishing());

        home.onBackPressed();
        assertEquals("Press again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // Letting 2000 ms pass expires the first press, so the next press only warns again; the
        // press after that, within the window, finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }

    @Test
    public void showsVersionAndMakesTheFoldersOnceStorageIsGranted() {
        TextView version = home.findViewById(R.id.versionText);
        assertEquals("V 1.0", version.getText().toString());
        // On the API level Robolectric runs here, the storage permission requested is
        // READ_MEDIA_IMAGES.
        assertEquals(Manifest.permission.READ_MEDIA_IMAGES, shadowOf(home).getLastRequestedPermission().requestedPermissions[0]);

        // Request code 101 is the one Home handles for storage.
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertFoldersMade();
    }

    private static void assertFoldersMade() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // All three folders sit under Pictures/Tamil Trending Memes.
        for (String folder : new String[]{"Fonts", "Crop", "Collage"}) {
            assertTrue(folder, new File(pictures, "Tamil Trending Memes/" + folder).isDirectory());
        }
    }

    @Test
    public void storageGrantedInTheSettingsMakesTheFoldersOnTheNextStart() {
        // Granting at the application level before a new Home starts stands in for a grant made in
        // the system settings.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        Robolectric.buildActivity(Home.class).setup();
        assertFoldersMade();
    }

    @Test
    public void deniedStorageWarnsAndExitLeaves() {
        home.onRequestPermissionsResult(101, new String[]{Manifest.permission.READ_MEDIA_IMAGES},
                new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The negative button is the dialog's exit choice.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void drawerItemsStartTheirScreensAndIntents() {
        assertEquals(Favourites.class.getName(), choose(R.id.navFavourites).getComponent().getClassName());
        assertEquals(PhotoJoinerHome.class.getName(), choose(R.id.navPhotoJoiner).getComponent().getClassName());

        // Upload, share and privacy go through a chooser, so the real intent is read from
        // EXTRA_INTENT.
        Intent upload = choose(R.id.navUpload).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, upload.getAction());
        // For a mailto URI the scheme-specific part is the address alone.
        assertEquals("contact@mailbox.example", upload.getData().getSchemeSpecificPart());

        Intent share = choose(R.id.navShare).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://play.google.com/store/apps/details?id=com.allania.trending.memes\n\n"
                + "Creator your meme and Make fun with WhatsApp stickers", share.getStringExtra(Intent.EXTRA_TEXT));

        Intent privacy = choose(R.id.navPrivacy).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("https://policy.example/privacy", privacy.getData().toString());
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, privacy starts nothing and shows the no-connection toast
        // instead.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        assertNull(choose(R.id.navPrivacy));
        assertEquals(home.getString(R.string.noInternetConnection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateFallsBackToTheStoreDialogWhenTheReviewFails() throws Exception {
        choose(R.id.navRate);
        AlertDialog dialog = null;
        // Up to 300 rounds of 20 ms give the failed review about six seconds to fall back. Shown
        // dialogs are matched by message because other dialogs may also be showing.
        for (int i = 0; i < 300 && dialog == null; i++) {
            Thread.sleep(20);
            idle();
            for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
                TextView message = shown.findViewById(android.R.id.message);
                if (message != null && message.getText().toString().equals(home.getString(R.string.rateMessage))) {
                    dialog = (AlertDialog) shown;
                }
            }
        }
        // The positive button sends the user to the store page.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent store = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.allania.trending.memes&hl=en", store.getDataString());
    }
}
