/*
 * Shows a full-screen, swipeable preview of a list of CategoryItem images passed in through the
 * fragment arguments, with a page counter, a fav toggle stored through ExampleDBHelper, and
 * buttons to share, download or open the current image in ImageEdit. onCreateView reads the
 * arguments, installs MyViewPagerAdapter and the page listener, and each page change runs
 * displayMetaInfo to refresh the counter, re-enable the buttons and set the toggle from the static
 * imageUrls array. Share runs DownloadImage off the main thread, then shareImageFile writes a JPEG
 * and share() hands it to a chooser. Download hands the URL to DownloadManager and waits for
 * downloadReceiver. Both paths share the progressDialog and fileTimestamp fields, and every action
 * reads the page from viewPager.getCurrentItem() at click time.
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
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

/**
 * The caller must supply an arguments Bundle holding a Serializable ArrayList of CategoryItem
 * under "images" and an int under "position" before the view is created, since onCreateView reads
 * both without a null check.
 */
public class CategoryDialogFragment extends DialogFragment {

    private String TAG = CategoryDialogFragment.class.getSimpleName();
    private Button share;
    private Button download;
    private Button creatememes;
    private ViewPager viewPager;
    /**
     * One pager page per item, so index i is page i; the counter, getCount and every click handler
     * index this list by the pager's current item.
     */
    private ArrayList<CategoryItem> images;
    private TextView lblCount,lblTitle,lblDate;
    /**
     * Starting page read from the "position" argument; used only to open the pager there and fill
     * the first counter.
     */
    private int selectedPosition = 0;
    private MyViewPagerAdapter myViewPagerAdapter;
    /**
     * Overwritten by every instantiateItem call, so it holds the image view of the page built most
     * recently, which need not be the visible one because the pager also builds neighbouring
     * pages.
     */
    ImageView previewImage;
    /**
     * Shared by the download and share paths: whichever started last owns it, and both
     * downloadReceiver and DownloadImage.onPostExecute dismiss whatever dialog is stored here at
     * that moment.
     */
    ProgressDialog progressDialog;
    /**
     * Path of the last JPEG written for sharing; set by getFilenameshare and read by share(), so
     * the former must run first.
     */
    String sharePath="";
    /**
     * Stamp used in the last download or share file name; the download handler and
     * getFilenameshare both overwrite it, and downloadReceiver reads it for its toast.
     */
    String fileTimestamp = "";

    ToggleButton favToggle;
    private SQLiteDatabase database;
    private ExampleDBHelper dbHelper;
    /**
     * Static, so one array is seen by every instance of this fragment; it stays null until
     * setimgurl is called, and displayMetaInfo checks the current page's URL against it to set the
     * toggle.
     */
    static String[] imageUrls;
    /**
     * Returns true only when a ConnectivityManager exists, reports an active network and that
     * network is connected; a missing service or no active network gives false. Share and download
     * both check it before starting.
     */
    public static boolean isNetworkStatusAvialable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null)
        {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())
                    return true;
        }
        return false;
    }

    /**
     * Creates the fragment with no arguments; the caller still has to call setArguments with the
     * "images" list and "position" before it is shown.
     */
    public static CategoryDialogFragment newInstance() {
        CategoryDialogFragment f = new CategoryDialogFragment();
        return f;
    }


    /**
     * Inflates the slider layout and binds the views; the adapter and listener must be set before
     * setCurrentItem so the starting page exists and its meta info can be drawn.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        lblDate = (TextView) v.findViewById(R.id.date);
        download = (Button) v.findViewById(R.id.download);
        share = (Button) v.findViewById(R.id.share);
        creatememes = (Button) v.findViewById(R.id.creatememes);
        favToggle = (ToggleButton) v.findViewById(R.id.fav);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // One helper per view, shared by displayMetaInfo, persistPerson and the toggle listeners.
        dbHelper = new ExampleDBHelper(getActivity());
        // Unchecked cast: the "images" entry must be an ArrayList of CategoryItem, and a missing
        // entry leaves images null, so the size log two lines down would throw.
        images = (ArrayList<CategoryItem>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");
        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        // Opens on the requested page, e.g. "position" 4 shows the fifth image with the counter
        // reading "5 of N".
        setCurrentItem(selectedPosition);
        return v;
    }
    /**
     * Moves the pager without a scroll animation, then draws the counter and toggle for
     * selectedPosition directly rather than relying on pageChangeListener.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener()
    {
        // Any exception from displayMetaInfo is logged and swallowed so a failing page does not
        // interrupt swiping.
        @Override
        public void onPageSelected(int position) {
            try {
                displayMetaInfo(position);
            }catch (Exception e){
                Log.d("error",""+e.toString());
            }
        }
        @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageScrollStateChanged(int state) { }

    };
    /**
     * Refreshes the per-page controls: counter, share and download buttons, toggle state and
     * toggle listener. The toggle check reads the pager's current item rather than the position
     * argument.
     */
    private void displayMetaInfo(int position) {
        // Counter is one-based: position 2 in a list of 10 shows "3 of 10".
        lblCount.setText((position + 1) + " of " + images.size());
        CategoryItem image = images.get(position);
        // The share and download click handlers disable their buttons; reaching this method again,
        // as on a page change, is what makes them usable again.
        download.setEnabled(true);
        share.setEnabled(true);

        // Repeats the same URL check once per element returned by getDataFromAll; when that
        // returns nothing the toggle keeps its previous state.
        for(Object p:dbHelper.getDataFromAll()){
            try {
                // Sets the toggle false on each mismatch until a URL equals the current page's,
                // then sets it true and stops, so it ends true exactly when the URL is in
                // imageUrls. Example: {a, b} with current b gives false, then true. An empty array
                // leaves the toggle untouched, and a null imageUrls throws on length, which the
                // catch logs, also leaving it untouched.
                for (int i = 0; i < imageUrls.length; i++){
                    if (images.get(viewPager.getCurrentItem()).getImgurl().equals(imageUrls[i])) {
                        favToggle.setChecked(true);
                        break;
                    } else {
                        favToggle.setChecked(false);
                    }
                }
            }catch (Exception e){
                Log.d("error",""+e.toString());
            }
        }

        // An empty title text selects the listener that stores "unlike"; any other title selects
        // the one that stores "like".
        String avalue = lblTitle.getText().toString();
        Log.d("avalue", String.valueOf(avalue));

        // Objects.equals needs API 19, so on older releases this block is skipped and no new
        // toggle listener is attached.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Objects.equals(avalue, "")){
                // setOnCheckedChangeListener replaces the previous listener, so each page change
                // leaves exactly one attached.
                favToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // isPressed() is true only during a user touch, so the setChecked calls
                        // above never reach the database.
                        if(buttonView.isPressed()){
                            // Stores the current page's URL with the label first; if the tap left
                            // the toggle unchecked, delete is then called for the same URL.
                            dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(),"unlike");
                            if(!favToggle.isChecked()){
                                dbHelper.delete(images.get(viewPager.getCurrentItem()).getImgurl());
                            }
                        }
                    }
                });

            }else {

                favToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if(buttonView.isPressed()){
                            dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(),"like");
                            if(!favToggle.isChecked()){
                                dbHelper.delete(images.get(viewPager.getCurrentItem()).getImgurl());
                            }
                        }
                    }
                });

            }
        }

    }

    /**
     * Stores the current page's URL with the "like" label without touching the toggle.
     */
    public void persistPerson() {
            dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(),"like");
    }
    /**
     * Sets the shared static array that displayMetaInfo checks; it must be set before pages are
     * shown for the toggle to reflect it.
     */
    public void setimgurl(String[] imgurl){
        imageUrls=imgurl;
    }
    /**
     * Builds one page per item. Each page built also rebinds the fragment-wide share, download and
     * create buttons, which works because every handler looks up the pager's current item when
     * clicked, not the page that set it.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;
        public MyViewPagerAdapter() {
        }

        /**
         * Inflates a page, sets the create button from the title, loads the image, attaches the
         * tap listener and the share and download handlers, and returns the view itself as the
         * page key.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);

            previewImage = (ImageView) view.findViewById(R.id.image_preview);

            // An empty title shows the create button and attaches its dialog; a non-empty one
            // hides it with INVISIBLE, so the layout keeps its space.
            String avalue = lblTitle.getText().toString();
            // Both branches give the same result; the older-API branch uses "".equals because
            // Objects.equals is unavailable there.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(avalue, "")){
                    creatememes.setVisibility(View.VISIBLE);
                    creatememes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
                            builder.setMessage("Choose Your Editing Tool");
                            // New Setup and Old Setup run identical steps: save the current page's
                            // URL, then open ImageEdit.
                            builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                    // The URL is passed through the default shared preferences
                                    // under "current_imgurl" rather than as an Intent extra.
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putString("current_imgurl",currentimgurl);
                                    // commit writes synchronously, so the value is stored before
                                    // startActivity runs.
                                    editor.commit();
                                    Intent i1 = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(i1);
                                }
                            });
                            builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putString("current_imgurl",currentimgurl);
                                    editor.commit();
                                    Intent i2 = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(i2);
                                }
                            });
                            builder.show();
                        }
                    });

                } else {
                    creatememes.setVisibility(View.INVISIBLE);
                }
            }
            else {
                if (!"".equals(avalue)) {
                    creatememes.setVisibility(View.INVISIBLE);
                } else  {
                    creatememes.setVisibility(View.VISIBLE);
                    creatememes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
                            builder.setMessage("Choose Your Editing Tool");
                            builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putString("current_imgurl",currentimgurl);
                                    editor.commit();
                                    Intent i1 = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(i1);
                                }
                            });
                            builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                    editor.putString("current_imgurl",currentimgurl);
                                    editor.commit();
                                    Intent i2 = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(i2);
                                }
                            });
                            builder.show();
                        }
                    });

                }
            }
            // Uses the position argument, not the current item, because this page may be a
            // neighbour built ahead of display.
            CategoryItem image = images.get(position);
            // Shows the loading drawable first, requests a half-size thumbnail alongside the full
            // image, cross-fades to the result and caches both source and resized data on disk.
            Glide.with(getActivity()).load(image.getImgurl()).placeholder(R.drawable.loading).thumbnail(0.5f).transition(DrawableTransitionOptions.withCrossFade()).diskCacheStrategy(DiskCacheStrategy.ALL).into(previewImage);

            // Tapping the image toggles the controls: when share and download are both shown they
            // and the create button are hidden; otherwise share and download return and the create
            // button is decided from the title as above.
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // isShown also requires every ancestor to be visible, so both buttons must
                    // actually be on screen for this branch.
                    if (share.isShown() && download.isShown()) {
                        share.setVisibility(View.GONE);
                        download.setVisibility(View.GONE);
                        // hiding the controls hides the create button as well
                        creatememes.setVisibility(View.INVISIBLE);
                    }
                    else {
                        share.setVisibility(View.VISIBLE);
                        download.setVisibility(View.VISIBLE);

                        // The title is read again at tap time, so its current text decides the
                        // create button.
                        String avalue = lblTitle.getText().toString();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (Objects.equals(avalue, "")){
                                creatememes.setVisibility(View.VISIBLE);
                                creatememes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
                                        builder.setMessage("Choose Your Editing Tool");
                                        builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                editor.putString("current_imgurl",currentimgurl);
                                                editor.commit();
                                                Intent i1 = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(i1);
                                            }
                                        });
                                        builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                editor.putString("current_imgurl",currentimgurl);
                                                editor.commit();
                                                Intent i2 = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(i2);
                                            }
                                        });
                                        builder.show();
                                    }
                                });
                            } else {
                                creatememes.setVisibility(View.INVISIBLE);
                            }
                        }
                        else {
                            if (!"".equals(avalue)) {
                                creatememes.setVisibility(View.INVISIBLE);
                            } else  {
                                creatememes.setVisibility(View.VISIBLE);
                                creatememes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),R.style.MyDialogTheme);
                                        builder.setMessage("Choose Your Editing Tool");
                                        builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                editor.putString("current_imgurl",currentimgurl);
                                                editor.commit();
                                                Intent i1 = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(i1);
                                            }
                                        });
                                        builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                String currentimgurl=images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                editor.putString("current_imgurl",currentimgurl);
                                                editor.commit();
                                                Intent i2 = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(i2);
                                            }
                                        });
                                        builder.show();
                                    }
                                });

                            }
                        }
                    }
                }
            });

            // The adapter must attach the page itself; ViewPager only receives the returned key.
            container.addView(view);

            // Share checks connectivity, fetches the current page's image in DownloadImage and
            // disables itself until displayMetaInfo runs again; with no connection it only shows a
            // toast.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkStatusAvialable (getActivity())) {
                        new DownloadImage().execute(images.get(viewPager.getCurrentItem()).getImgurl());
                        share.setEnabled(false);
                    }
                    else
                        Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();

                }
            });
            // Download saves the current page's image through DownloadManager and waits for
            // downloadReceiver; the button stays disabled until displayMetaInfo runs again.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkStatusAvialable (getActivity())) {
                            showProgressDialogWithTitle();
                            // Creates a folder with this name at the external storage root; the
                            // request below saves under Pictures instead.
                            File file = new File(Environment.getExternalStorageDirectory(),
                                    "Tamil Trending Memes");
                            file.mkdirs();
                            DownloadManager mgr = (DownloadManager) getActivity().
                                    getSystemService(Context.DOWNLOAD_SERVICE);
                            Uri downloadUri = Uri.parse(images.get(viewPager.getCurrentItem()).getImgurl());
                            DownloadManager.Request request = new DownloadManager.Request(
                                    downloadUri);
                            // Gives a per-second stamp of 15 characters: eight date digits, a dash
                            // and six time digits, so two downloads in the same second get the
                            // same name.
                            SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
                            fileTimestamp = s.format(new Date());
                            // Allows Wi-Fi or mobile data but not roaming, titles the notification
                            // TTM plus the stamp, writes to Pictures/Tamil Trending
                            // Memes/TTM-stamp.jpg and keeps the notification after completion.
                            request.setAllowedNetworkTypes(
                                    DownloadManager.Request.NETWORK_WIFI
                                            | DownloadManager.Request.NETWORK_MOBILE)
                                    .setAllowedOverRoaming(false)
                                    .setTitle("TTM"+fileTimestamp+".jpg")
                                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Tamil Trending Memes/TTM-"+fileTimestamp+".jpg")
                                    .setNotificationVisibility(DownloadManager.Request
                                            .VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                            // enqueue returns at once; the file is written in the background and
                            // completion arrives as a broadcast.
                            mgr.enqueue(request);
                        download.setEnabled(false);
                        // Registers downloadReceiver for completion broadcasts, in addition to the
                        // registration made in onResume.
                        getActivity().registerReceiver(downloadReceiver, new IntentFilter(
                                DownloadManager.ACTION_DOWNLOAD_COMPLETE));
                    }
                    else
                        Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                }
            });
            return view;
        }
        @Override public int getCount() {
            return images.size();
        }
        /**
         * Identity test works because instantiateItem returns the inflated view as the key.
         */
        @Override public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
        /**
         * Removes the view that instantiateItem added to the container.
         */
        @Override public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
    /**
     * Shows a non-cancelable spinner for the download and stores it in progressDialog, replacing
     * any earlier reference; downloadReceiver dismisses it.
     */
    private void showProgressDialogWithTitle() {
        progressDialog =  new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(false);
        progressDialog.setTitle("Please Wait");
        progressDialog.setCancelable(false);
        progressDialog.setMessage("Downloading..");
        progressDialog.show();
    }
    // DownloadImageTask Starts from here
    class DownloadImage extends AsyncTask<String, Void, Bitmap> {
        /**
         * Runs on the main thread before the fetch and puts a non-cancelable spinner into the
         * shared progressDialog field.
         */
        @Override protected void onPreExecute() {
            super.onPreExecute();
            progressDialog =  new ProgressDialog(getActivity());
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Preparing to share..");
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.show();
        }
        /**
         * Runs on a background thread and returns null when opening the stream fails;
         * BitmapFactory.decodeStream also returns null for data it cannot decode.
         */
        @Override
        protected Bitmap doInBackground(String... urls) {
            // Only the first URL is used; the share handler passes exactly one.
            String imageURL = urls[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
                // If close throws after decoding, the catch still lets the decoded bitmap be
                // returned.
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bitmap;
        }
        /**
         * Runs on the main thread, so the chooser Activity can be started from here.
         */
        @Override
        protected void onPostExecute(Bitmap result) {
            progressDialog.dismiss();
            // A failed download gives null, and nothing is shared.
            if (result != null) shareImageFile(result);
        }
    }

    /**
     * Writes the bitmap to a new file in the .TTM folder and opens the share chooser for it,
     * returning the path; if the file cannot be opened the stack trace is printed, nothing is
     * shared and the path is still returned.
     */
    public String shareImageFile(Bitmap bitmap) {
        // Must come before share(), because getFilenameshare also sets sharePath, which share()
        // reads.
        String paths = getFilenameshare();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(paths);
            // JPEG at quality 70 of 100; compress writes into the stream before share() runs.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, out);
            share();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return paths;
    }
    /**
     * Offers the file at sharePath to any app that accepts image/jpeg, through a system chooser
     * titled "Share via".
     */
    public void share(){
        final Uri bmpUri = Uri.parse("file://" + sharePath);
        Intent share = new Intent( Intent.ACTION_SEND);
        share.setType("image/jpeg");
        share.putExtra(Intent.EXTRA_STREAM, bmpUri);
        startActivity(Intent.createChooser(share, "Share via"));
    }
    /**
     * Builds a per-second path in the .TTM folder at the external storage root, stores it in
     * sharePath and overwrites fileTimestamp. The leading dot hides the folder by the usual
     * dot-file convention. Two shares in the same second get the same path, and the second
     * overwrites the first.
     */
    private String getFilenameshare() {
        File file = new File(Environment.getExternalStorageDirectory().getPath(), ".TTM");

        // A failed mkdirs is not checked here; the FileOutputStream in shareImageFile then throws
        // FileNotFoundException, which that method catches.
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat s = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
        fileTimestamp = s.format(new Date());
        sharePath= file.getAbsolutePath() + "/"+ "TTM-"+fileTimestamp +".jpg";
        return sharePath;
    }
    /**
     * Fires for every download-complete broadcast it is registered for, not only the one enqueued
     * here; it dismisses whatever progressDialog holds and names the file from the latest
     * fileTimestamp.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            // The toast path mirrors the destination set in the download request, so the two must
            // change together.
            Toast.makeText(getContext(), "Image saved at /Pictures/Tamil Trending Memes/TTM-" + fileTimestamp + ".jpg", Toast.LENGTH_SHORT).show();

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, hence in onCreate; the fullscreen
        // no-title theme makes the dialog cover the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    /**
     * Registers downloadReceiver while the fragment is resumed so completion broadcasts close the
     * spinner.
     */
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, filter);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver does not stay attached to the
        // activity after the fragment pauses.
        getActivity().unregisterReceiver(downloadReceiver);
    }
}
