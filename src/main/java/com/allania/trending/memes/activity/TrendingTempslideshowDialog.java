/*
 * Shows a full-screen, swipeable dialog of template images handed in through the fragment
 * arguments, with buttons to share, download, favourite or edit the image on screen. onCreateView
 * reads the "images" list and start "position", wires MyViewPagerAdapter and pageChangeListener
 * into the ViewPager, then calls setCurrentItem. After that, every page change runs
 * displayMetaInfo to refresh the counter, re-enable the buttons and sync the favourite toggle with
 * the static likedUrls array, which setimgurl must fill beforehand. Sharing runs DownloadImage,
 * then shareImageFile, getFilenameshare and share, while downloading goes through DownloadManager
 * and downloadReceiver. Both paths share the progressDialog and timestamp fields.
 */
package com.allania.trending.memes.activity;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.allania.trending.memes.R;
import com.allania.trending.memes.imageedit.ImageEdit;
import com.allania.trending.memes.model.update.tredndingtemplates.CategoryItem;
import com.allania.trending.memes.sqlite.ExampleDBHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

@SuppressWarnings("ALL")
public class TrendingTempslideshowDialog extends DialogFragment{
    ImageView previewImage;
    /**
     * Static, so every instance of this dialog sees the array last passed to setimgurl;
     * displayMetaInfo compares the current page's URL against it.
     */
    static String[] likedUrls;
    /**
     * One field serves both the share spinner (DownloadImage) and the download spinner
     * (showProgressDialogWithTitle); whichever was created last is the one a later dismiss()
     * closes.
     */
    ProgressDialog progressDialog;
    private String TAG = TrendingTempslideshowDialog.class.getSimpleName();
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle, lblDate;
    private Button creatememes;
    private Button download;
    private Button share;
    private ToggleButton favToggle;
    /**
     * Start page read from the "position" argument; getInt yields 0 when the key is absent.
     */
    private int selectedPosition = 0;
    private ArrayList<CategoryItem> images;
    /**
     * Written by getFilenameshare and read by share(), so share() points at the file only after
     * getFilenameshare has run.
     */
    String shareFilePath = "";
    /**
     * Written by both the download click and getFilenameshare; downloadReceiver's toast shows
     * whichever value was stored last.
     */
    String timestamp="";
    private SQLiteDatabase database;
    private ExampleDBHelper dbHelper;

    /**
     * Returns true only when the connectivity service exists, an active network is reported and
     * that network is connected; any missing piece yields false.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
            if (networkInfo != null) {
                if (networkInfo.isConnected())
                    return true;
            }
        }
        return false;
    }

    public static TrendingTempslideshowDialog newInstance() {
        return new TrendingTempslideshowDialog();
    }

    /**
     * The jump has no animation; the explicit displayMetaInfo call fills the labels and toggle
     * without relying on a page-change event.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);

    }
/**
 * Refreshes the per-page chrome; it reads the visible page from viewPager.getCurrentItem() for the
 * URL, so the pager must already be on the target page when it runs.
 */
private void displayMetaInfo(int position) {

        // One-based counter, e.g. position 2 of a 5-item list shows "3 of 5".
        lblCount.setText((position + 1) + " of " + images.size());


        final CategoryItem category = images.get(position);

        // Re-enables the buttons that the share and download clicks disable, so a page change is
        // what makes them usable again.
        download.setEnabled(true);
        share.setEnabled(true);

       // The toggle check runs once per element returned by getDataFromAll; the element itself is
       // unused, and with nothing returned the toggle keeps its previous state.
       for(Object entry : dbHelper.getDataFromAll()){
   try {
       // Because of the break, the final state is checked exactly when some liked URL equals the
       // current one, e.g. likedUrls {a, b} on page b: i=0 unchecks, i=1 checks and stops. A null
       // likedUrls throws here and lands in the catch below.
       for (int i = 0; i < likedUrls.length; i++) {
           if (images.get(viewPager.getCurrentItem()).getImgurl().equals(likedUrls[i])) {
               favToggle.setChecked(true);
               break;
           } else {
               favToggle.setChecked(false);

           }
       }
   }
        catch (Exception e){
     Log.d("error", "" + e.toString());
       }
   }

    // The text of the title label decides which tag the favourite listener stores, "unlike" when
    // empty and "like" otherwise.
    String avalue = lblTitle.getText().toString();
    Log.d("avalue", String.valueOf(avalue));
    // Objects.equals needs API 19; below KitKat this method attaches no toggle listener at all.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
         if (Objects.equals(avalue, "")) {
            favToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // isPressed() limits the write to real user taps, so the setChecked calls made
                    // while syncing the toggle above do not touch the database.
                    if (buttonView.isPressed()) {
                        // Every tap inserts a row for the current URL first; when the tap leaves
                        // the toggle unchecked, the URL's rows are then deleted.
                        dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(), "unlike");

                        if (favToggle.isChecked()) {

                        } else {
                            dbHelper.delete(images.get(viewPager.getCurrentItem()).getImgurl());
                        }
                    }
                }
            });
        } else {
             favToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (buttonView.isPressed()) {
                        // Same flow as the empty-title branch, but the inserted row is tagged
                        // "like".
                        dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(), "like");

                        if (favToggle.isChecked()) {

                        } else {
                            dbHelper.delete(images.get(viewPager.getCurrentItem()).getImgurl());
                        }
                    }
                }
            });

        }

 }
}

    //	page change listener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
           // Exceptions from displayMetaInfo are logged so a bad page does not crash the swipe.
           try {
               displayMetaInfo(position);
           }
           catch (Exception e){
               Log.d("error", "" + e.toString());
           }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Creates one inflated page per image; the page view itself is the key ViewPager keeps, which
     * is why isViewFromObject compares by identity.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {


        }


        /**
         * ViewPager may call this for neighbouring pages as well as the visible one, so the shared
         * buttons configured here act on viewPager.getCurrentItem() at click time rather than on
         * the position argument.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {


            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
             // The field is overwritten for each page built, so it refers to the most recently
             // instantiated page's image.
             previewImage = (ImageView) view.findViewById(R.id.image_preview);
            String avalue = lblTitle.getText().toString();
            // Both branches do the same work; Objects.equals is only used from API 19 up and the
            // plain string compare covers older devices.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(avalue, "")) {
                    // creatememes lives in the fragment layout, not in the page, so each
                    // instantiation reassigns its visibility and listener.
                    creatememes.setVisibility(View.VISIBLE);

                    creatememes.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View view) {

                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                            builder.setMessage("Choose Your Editing Tool");
                            builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Both dialog choices store the current image URL under
                                    // "current_imgurl" and open the same ImageEdit activity.
                                    String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putString("current_imgurl", imgurl);
                                    // commit() writes synchronously, so the URL is on disk before
                                    // ImageEdit starts and reads it.
                                    editor.commit();
                                    Intent imageEdit = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(imageEdit);
                                }
                            });
                            builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putString("current_imgurl", imgurl);
                                    editor.commit();
                                    Intent createMemesIntent = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(createMemesIntent);


                                }
                            });
                            builder.show();


                        }
                    });
                } else {
                    creatememes.setVisibility(View.INVISIBLE);
                }
            }
            else if ("".equals(avalue)) {
                creatememes.setVisibility(View.VISIBLE);

                creatememes.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {

                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                        builder.setMessage("Choose Your Editing Tool");
                        builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                editor.putString("current_imgurl", imgurl);
                                editor.commit();
                                Intent imageEdit = new Intent(getActivity(), ImageEdit.class);
                                startActivity(imageEdit);
                            }
                        });
                        builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                editor.putString("current_imgurl", imgurl);
                                editor.commit();
                                Intent createMemesIntent = new Intent(getActivity(), ImageEdit.class);
                                startActivity(createMemesIntent);


                            }
                        });
                        builder.show();


                    }
                });
            } else {
                creatememes.setVisibility(View.INVISIBLE);
            }

            // Only the image load uses the position argument; the buttons below look up the
            // current item when clicked.
            final CategoryItem category = images.get(position);

            // Loads from the URL with a placeholder and a half-size thumbnail first;
            // DiskCacheStrategy.ALL caches both the source and the transformed result.
            Glide.with(getActivity()).load(category.getImgurl())
                    .placeholder(R.drawable.loading)
                    .thumbnail(0.5f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(previewImage);
            // Tapping the image toggles the controls: share and download go GONE together and come
            // back VISIBLE together.
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (share.isShown() && download.isShown()) {
                        share.setVisibility(View.GONE);
                        download.setVisibility(View.GONE);
                        // Hidden with INVISIBLE rather than GONE, so its layout space is kept.
                        creatememes.setVisibility(View.INVISIBLE);

                    } else {
                        share.setVisibility(View.VISIBLE);
                        download.setVisibility(View.VISIBLE);
                        // When the controls come back, the create button is shown again only under
                        // the same empty-title rule used when the page was built.
                        String aavalue = lblTitle.getText().toString();

                        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                            if (Objects.equals(aavalue, "")) {
                                creatememes.setVisibility(View.VISIBLE);

                                creatememes.setOnClickListener(new View.OnClickListener() {

                                    @Override
                                    public void onClick(View view) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                        builder.setMessage("Choose Your Editing Tool");
                                        builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                editor.putString("current_imgurl", imgurl);
                                                editor.commit();
                                                Intent imageEdit = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(imageEdit);
                                            }
                                        });
                                        builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                editor.putString("current_imgurl", imgurl);
                                                editor.commit();
                                                Intent createMemesIntent = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(createMemesIntent);


                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            } else {
                                creatememes.setVisibility(View.INVISIBLE);
                            }
                        }
                        else if ("".equals(aavalue)) {
                            creatememes.setVisibility(View.VISIBLE);

                            creatememes.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View view) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                    builder.setMessage("Choose Your Editing Tool");
                                    builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                            editor.putString("current_imgurl", imgurl);
                                            editor.commit();
                                            Intent imageEdit = new Intent(getActivity(), ImageEdit.class);
                                            startActivity(imageEdit);
                                        }
                                    });
                                    builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            String imgurl = images.get(viewPager.getCurrentItem()).getImgurl();

                                            SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                            editor.putString("current_imgurl", imgurl);
                                            editor.commit();
                                            Intent createMemesIntent = new Intent(getActivity(), ImageEdit.class);
                                            startActivity(createMemesIntent);


                                        }
                                    });
                                    builder.show();
                                }
                            });
                        } else {
                            creatememes.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });


            container.addView(view);


            // The share and download listeners are shared buttons too, so each new page re-sets
            // them; they always act on the current item.
            share.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    if (isNetworkStatusAvialable(getActivity())) {
                        new DownloadImage().execute(images.get(viewPager.getCurrentItem()).getImgurl());
                        // Disabled to block repeat shares until displayMetaInfo re-enables it on
                        // the next page change.
                        share.setEnabled(false);

                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            download.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    if (isNetworkStatusAvialable(getActivity())) {

                        // This dialog cannot be cancelled, so only downloadReceiver's dismiss
                        // closes it.
                        showProgressDialogWithTitle();

                        // Creates a folder under external storage root; the request below writes
                        // into the public Pictures directory instead.
                        File f = new File(Environment.getExternalStorageDirectory(), "Tamil Trending Memes");
                        f.mkdirs();
                        DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse(images.get(viewPager.getCurrentItem()).getImgurl());
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        // Pattern gives an eight-digit date, a dash and a six-digit time, which
                        // the file name and the receiver's toast both reuse.
                        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'-'HHmmss");

                        timestamp = df.format(new Date());

                        // Allows Wi-Fi or mobile data but not roaming; the notification title
                        // omits the dash that the stored file name carries.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false)
                                .setTitle("TTM" + timestamp + ".jpg")
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Tamil Trending Memes/TTM-" + timestamp + ".jpg").setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        mgr.enqueue(request);
                        // Stays disabled until displayMetaInfo runs again on a page change.
                        download.setEnabled(false);

                        // Registered here as well as in onResume; onPause unregisters it.
                        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));


                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;


        }


        /**
         * One page per element of the images list.
         */
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }


        /**
         * Removes the exact view returned by instantiateItem for that page.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

    }

    /**
     * Builds a fresh path in a dot-prefixed ".TTM" folder at the external storage root, creating
     * the folder on first use, and records it in shareFilePath.
     */
    private String getFilenameshare() {
        File shareDirectory = new File(Environment.getExternalStorageDirectory().getPath(), ".TTM");

        if (!shareDirectory.exists()) {
            shareDirectory.mkdirs();
        }
        SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd'-'HHmmss");

        timestamp = df.format(new Date());

        // Example shape: <storage root>/.TTM/TTM-<date>-<time>.jpg; the per-second timestamp means
        // two shares in the same second get the same path.
        shareFilePath = shareDirectory.getAbsolutePath() + "/TTM-" + timestamp + ".jpg";
        return shareFilePath;
    }

    /**
     * Fetches the image for sharing off the UI thread: onPreExecute shows a spinner,
     * doInBackground downloads, onPostExecute hands the bitmap to shareImageFile.
     */
    class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Preparing to share..");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            String imageURL = urls[0];

            Bitmap bitmap = null;
            try {
                // Download Image from URL and decode it
                bitmap = BitmapFactory.decodeStream(new URL(imageURL).openStream());
            } catch (Exception e) {
                // Any failure, such as a bad URL, network error or undecodable data, is printed
                // and leaves bitmap null.
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The fetched bitmap is written to the share file; a failed download gives null.
            progressDialog.dismiss();
            if (result != null) shareImageFile(result);
        }
    }

    public void share() {
        Uri attachedUri = Uri.parse("file://" + shareFilePath);
        Intent intent = new Intent(Intent.ACTION_SEND);
        // For a file in shared storage.  For data in private storage, use
        // a ContentProvider.
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, attachedUri);
        startActivity(Intent.createChooser(intent, "Share via"));

    }

    /**
     * Names a new share file, writes the bitmap into it as JPEG at quality 70, then opens the
     * share chooser; the path is returned even when the file could not be created.
     */
    public String shareImageFile(Bitmap image) {

        String path = getFilenameshare();

        try
        {
            FileOutputStream out = new FileOutputStream(path);
            image.compress(Bitmap.CompressFormat.JPEG, 70, out);
            // Called right after compress, so the chooser opens only after the bytes have been
            // handed to the stream.
            share();
        }
        catch (FileNotFoundException e)
        {
            // If the file cannot be opened, share() is skipped and only the stack trace is
            // printed.
            e.printStackTrace();
        }
        return path;
    }


    /**
     * Spinner shown while DownloadManager works; it is cancelable false, so the download-complete
     * receiver is what closes it.
     */
    private void showProgressDialogWithTitle() {

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        progressDialog.setIndeterminate(false);

        progressDialog.setTitle("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Downloading..");
        progressDialog.show();
    }

    /**
     * Handles every download-complete broadcast without checking the download id, then closes the
     * spinner and reports the expected path.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            // The path in the toast is rebuilt from the timestamp field, so a share made in the
            // meantime changes the name it reports.
            Toast.makeText(getContext(), "Image saved at /Pictures/Tamil Trending Memes/TTM-" + timestamp + ".jpg", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores the current page's URL tagged "like", the same call the toggle makes when the title
     * is not empty.
     */
    public void persistPerson() {

        dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(), "like");
    }

    /**
     * Must run before pages are shown, since displayMetaInfo reads this array to set the favourite
     * toggle.
     */
    public void setimgurl(String[] allimgurl) {
        TrendingTempslideshowDialog.likedUrls = allimgurl;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume.
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Registers the receiver so a download that finishes while the dialog is in the foreground
        // still closes the spinner.
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, so it belongs in onCreate; the theme
        // makes the dialog full-screen without a title bar.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * The arguments must contain a serializable "images" list of CategoryItem, and may contain a
     * "position"; with a null list, the images.size() log below throws.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);

        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        lblDate = (TextView) v.findViewById(R.id.date);
        download = (Button) v.findViewById(R.id.download);
        share = (Button) v.findViewById(R.id.share);
        creatememes = (Button) v.findViewById(R.id.creatememes);
        favToggle = (ToggleButton) v.findViewById(R.id.fav);


        // an empty VM policy suppresses the file URI exposure check, so sharing local image files does not crash
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Opened before setCurrentItem, because displayMetaInfo queries it on the first page.
        dbHelper = new ExampleDBHelper(getActivity());
        images = (ArrayList<CategoryItem>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");

        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());

        // The adapter and listener are attached before setCurrentItem so the jump lands on a
        // populated pager.
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);

        // Passes selectedPosition, which displayMetaInfo then also receives through
        // setCurrentItem.
        setCurrentItem(selectedPosition);

    return v;
    }

}
