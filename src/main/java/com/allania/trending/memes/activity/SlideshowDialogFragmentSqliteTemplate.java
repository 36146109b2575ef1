/*
 * Shows a full-screen, swipeable viewer for a list of ImageUploadInfoSqlite items passed in the
 * fragment arguments, with one ViewPager page per item loaded by Glide. On every page change,
 * displayMetaInfo updates the counter. It also sets the favourite toggle by matching the item's
 * URL against the static imageUrls array and the rows from ExampleDBHelper, and shows or hides the
 * create-meme button from the item's like value. Download hands the current URL to DownloadManager
 * and waits for the completion broadcast to close a progress dialog. Share fetches the image in an
 * AsyncTask, writes it as a JPEG and opens a chooser. Create-meme stores the URL in default
 * SharedPreferences under "current_imgurl" and starts ImageEdit.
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
import com.allania.trending.memes.gettersetter.ImageUploadInfoSqlite;
import com.allania.trending.memes.imageedit.ImageEdit;
import com.allania.trending.memes.sqlite.ExampleDBHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

public class SlideshowDialogFragmentSqliteTemplate extends DialogFragment {
    /**
     * The log tag is taken from TrendingTempslideshowDialog's simple name, so log lines from this
     * dialog appear under that class's name.
     */
    private String TAG = TrendingTempslideshowDialog.class.getSimpleName();
    /**
     * Filled from the "images" argument in onCreateView; pager positions index straight into it,
     * and its size is the adapter's page count.
     */
    private ArrayList<ImageUploadInfoSqlite> images;
    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle, lblDate;
    /**
     * Starting page, read from the "position" argument; getInt gives 0 when the key is absent.
     */
    private int selectedPosition = 0;
    private Button download;
    private Button  creatememes;
    private Button share;
    private ToggleButton favoriteToggle;
    /**
     * Written by getFilenameshare and read later by share(), so share() must follow a successful
     * shareImageFile.
     */
    String shareFilePath ="";
    /**
     * Overwritten both by a download click and by getFilenameshare; the download-complete toast
     * reads whichever value was set last.
     */
    String timeStamp = "";
    /**
     * One dialog shared by downloading and sharing: showProgressDialogWithTitle or
     * DownloadImage.onPreExecute replaces it, and the download receiver or onPostExecute dismisses
     * it.
     */
    ProgressDialog progressDialog ;
    ImageView previewImage;
    /**
     * Static, so the array given to setimgurl is shared by every instance of this dialog and
     * outlives any single one; displayMetaInfo reads it to decide the favourite state.
     */
    static String [] imageUrls;
    private SQLiteDatabase database;
    /**
     * Created in onCreateView, so displayMetaInfo and deletePerson depend on the view having been
     * built first.
     */
    private ExampleDBHelper dbHelper;

    /**
     * Refreshes the controls for the page at position. For each stored row it first sets the
     * toggle by scanning imageUrls, then forces it on if the row's URL equals this page's URL, and
     * finally sets the create button from the page's like value. The toggle state left after the
     * last row is the one shown. With no stored rows the loop body never runs, so the toggle and
     * create button keep their previous state.
     */
    private void displayMetaInfo(int position) {
        // Positions are zero-based, so position 2 in a list of 5 shows "3 of 5".
        lblCount.setText((position + 1) + " of " + images.size());
        images.get(position);
        // Share and download disable themselves when clicked; moving to another page re-enables
        // them.
        download.setEnabled(true);
        share.setEnabled(true);
       // Every stored row, since this slider shows favourite memes as well as templates.
       List<ImageUploadInfoSqlite> personList = dbHelper.getDataFromAll();
        for (ImageUploadInfoSqlite person : personList) {

            try {
                String id = String.valueOf("Id: " +person.getImageURL() + " ,values: " +person.getLike());
               Log.d("imhlngthhh",id);
                // A null imageUrls throws here, inside the outer try, so the rest of this row's
                // handling, including the create button, is skipped and only logged.
                int len = imageUrls.length;
                Log.d("imhlngthhhsss",""+len);
                try {
                    // The first matching entry checks the toggle and breaks; each non-matching
                    // entry before it unchecks it. So a match anywhere leaves it checked, and an
                    // empty array leaves it untouched. For example, with URLs [a, b] and current
                    // URL b, the toggle goes false and then true.
                    for (int i = 0; i < imageUrls.length; i++) {

                        String urls = "";
                        urls = imageUrls[i];
                        Log.d("imhlngthhhsss1", "" + urls);

                        // Uses the pager's current item rather than position; the two agree when
                        // called from onPageSelected or setCurrentItem, because the pager updates
                        // its current item first.
                        if (images.get(viewPager.getCurrentItem()).getImageURL().equals(imageUrls[i])) {
                            favoriteToggle.setChecked(true);
                            break;
                        } else {
                          favoriteToggle.setChecked(false);
                        }
                    }
                }catch (Exception e){
                    Log.d("errorings ", ""+ e.toString());
                }

                // Compares with this row, so rows deleted earlier do not shift the match.
                if(images.get(position).getImageURL().equals(person.getImageURL())){
                    favoriteToggle.setChecked(true);

                    // Installed again for every matching row, replacing any earlier listener.
                    // Switching the toggle on adds nothing to the database; only switching it off
                    // has an effect.
                    favoriteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
                    {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked)
                        {
                            // isPressed limits this to a user touch, so the setChecked calls made
                            // in this method do not delete rows. It deletes the page on screen at
                            // the time of the touch.
                            if (compoundButton.isPressed() && !favoriteToggle.isChecked())
                            {
                                // ToggleButton switched off by the user
                                dbHelper.delete(images.get(viewPager.getCurrentItem()).getImageURL());
                                Log.d("Delete","del"+ images.get(viewPager.getCurrentItem()).getImageURL());
                            }
                        }
                    });
                }

                // Only the exact value "unlike" (a template) shows the create button here; any
                // other value hides it.
                if (images.get(position).getLike().equals("unlike")) {
                    creatememes.setVisibility(View.VISIBLE);

                }
                else {
                    creatememes.setVisibility(View.GONE);
                }

            }catch (Exception e){
                Log.d("errorings ", ""+ e.toString());
            }
        }
    }

    /**
     * Builds the path of the next share file in a hidden ".TTM" folder at the external storage
     * root, creating the folder if needed, as ".TTM/TTM-yyyyMMdd-HHmmss.jpg". As side effects it
     * stores the stamp in timeStamp and the path in shareFilePath. Two shares within the same
     * second get the same name, so the second file replaces the first.
     */
    private String getFilenameshare(){
        File file = new File(Environment.getExternalStorageDirectory().getPath(),".TTM");
        if (!file.exists()) {
            file.mkdirs();
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
        timeStamp = format.format(new Date());
        shareFilePath = (file.getAbsolutePath() + "/" +"TTM-"+ timeStamp + ".jpg");

        return shareFilePath;
    }
    /**
     * Returns true only when a ConnectivityManager is available and it reports an active network
     * that is connected; a missing manager or no active network gives false.
     */
    public static boolean isNetworkStatusAvialable (Context ctx) {
        ConnectivityManager connectivityManager  = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())
                    return true;
        }
        return false;
    }
    /**
     * Sets no arguments: onCreateView reads "images" and "position" from getArguments, so the
     * caller has to attach a Bundle with both before the dialog is shown.
     */
    public static SlideshowDialogFragmentSqliteTemplate newInstance() {
        SlideshowDialogFragmentSqliteTemplate f = new SlideshowDialogFragmentSqliteTemplate();
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A normal dialog style with a black, full-screen, title-less theme, so the slider covers
        // the whole screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_image_slider, container, false);
        viewPager = (ViewPager) v.findViewById(R.id.viewpager);
        lblCount = (TextView) v.findViewById(R.id.lbl_count);
        lblTitle = (TextView) v.findViewById(R.id.title);
        lblDate = (TextView) v.findViewById(R.id.date);
        download = (Button) v.findViewById(R.id.download);
        share = (Button) v.findViewById(R.id.share);
        creatememes = (Button) v.findViewById(R.id.creatememes);
        favoriteToggle = (ToggleButton) v.findViewById(R.id.fav);
        dbHelper = new ExampleDBHelper(getActivity());
        // An unchecked cast; the Bundle must hold an ArrayList of ImageUploadInfoSqlite under
        // "images", or the cast or the later size call fails.
        images = (ArrayList<ImageUploadInfoSqlite>) getArguments().getSerializable(
                "images");
        selectedPosition = getArguments().getInt("position");

        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());

        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener is added before the first selection so that moving to a non-zero start page
        // reports through onPageSelected.
        viewPager.addOnPageChangeListener(pageChangeListener);
        setCurrentItem(selectedPosition);
        return v;
    }
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            displayMetaInfo(position);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
    /**
     * Jumps to position without animation, then refreshes the controls directly. For position 0
     * the pager's current item does not change, so onPageSelected would not fire and only this
     * direct call updates the controls. For other positions the controls are refreshed twice.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }
    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume, so the receiver is only registered while the
        // dialog is in the foreground.
        getActivity().unregisterReceiver(downloadReceiver);
    }
    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        getActivity().registerReceiver(downloadReceiver, intentFilter);
    }
    /**
     * Reacts to any download-complete broadcast without checking which download finished. It
     * closes progressDialog and shows a toast whose path uses the current timeStamp, the same
     * value used in the download's file name.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            Toast.makeText(getContext(), "Image saved at /Pictures/Tamil Trending Memes/TTM-"+ timeStamp + ".jpg", Toast.LENGTH_SHORT).show();
        }
    };
    /**
     * Builds one page per image. Each instantiateItem also rewires the fragment-level create,
     * share and download buttons, so their listeners belong to whichever page was built last.
     * Every listener reads the pager's current item at click time.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            layoutInflater = (LayoutInflater) getActivity()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview,
                    container, false);
            // This field is overwritten by every page built, so it points at the most recently
            // instantiated page, not necessarily the one on screen.
            previewImage = (ImageView) view.findViewById(R.id.image_preview);
            // The like value comes from the page on screen, not from position, because the pager
            // also builds neighbouring pages off screen.
            String like = images.get(viewPager.getCurrentItem()).getLike();
            Log.d("avalue", String.valueOf(like));

            // Both branches apply the same rule, and both treat a null like as "not like", which
            // shows the button. Objects.equals exists only from API 19, so older devices use
            // "like".equals instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (!Objects.equals(like, "like")) {
                    creatememes.setVisibility(View.VISIBLE);
                    // Offline, only a toast appears. Online, a dialog offers two buttons that
                    // behave the same way: each stores the current page's URL and opens ImageEdit.
                    creatememes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            boolean isconnected = isNetworkStatusAvialable(getActivity());
                            if (isconnected) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                builder.setMessage("Choose Your Editing Tool");
                                builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        String value = images.get(viewPager.getCurrentItem()).getImageURL();

                                        //save it in pref
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                        editor.putString("current_imgurl", value);
                                        // commit writes synchronously, so the URL is stored before
                                        // ImageEdit is started.
                                        editor.commit();
                                        Intent intent = new Intent(getActivity(), ImageEdit.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String value = images.get(viewPager.getCurrentItem()).getImageURL();


                                        //save it in pref
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                        editor.putString("current_imgurl", value);
                                        editor.commit();
                                        Intent intent = new Intent(getActivity(), ImageEdit.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.show();
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } else {
                    // INVISIBLE keeps the button's layout space, while displayMetaInfo uses GONE
                    // for the same case, so the layout can shift depending on which path ran last.
                    creatememes.setVisibility(View.INVISIBLE);
                }
            } else {
                if ("like".equals(like)) {
                    creatememes.setVisibility(View.INVISIBLE);
                } else {
                    creatememes.setVisibility(View.VISIBLE);
                    creatememes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            boolean isconnected = isNetworkStatusAvialable(getActivity());
                            if (isconnected) {
                                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                builder.setMessage("Choose Your Editing Tool");
                                builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                        String value = images.get(viewPager.getCurrentItem()).getImageURL();

                                        //save it in pref
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                        editor.putString("current_imgurl", value);
                                        editor.commit();
                                        Intent intent = new Intent(getActivity(), ImageEdit.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        String value = images.get(viewPager.getCurrentItem()).getImageURL();


                                        //save it in pref
                                        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                        editor.putString("current_imgurl", value);
                                        editor.commit();
                                        Intent intent = new Intent(getActivity(), ImageEdit.class);
                                        startActivity(intent);
                                    }
                                });
                                builder.show();
                            } else {
                                Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                }
            }


            // The image itself uses position, so each page shows its own item regardless of which
            // page is current.
            ImageUploadInfoSqlite image = images.get(position);
            // A half-size thumbnail loads first, then the full image cross-fades in over the
            // loading drawable. DiskCacheStrategy.ALL keeps both the original and the resized data
            // on disk.
            Glide.with(getActivity()).load(image.getImageURL())
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.loading)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(previewImage);

            // Tapping the image flips the controls. If share and download are both showing, they
            // and the create button are hidden. Otherwise share and download come back and the
            // create button is decided again from the current page's like value.
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (share.isShown() && download.isShown()) {
                        share.setVisibility(View.GONE);

                        download.setVisibility(View.GONE);
                        creatememes.setVisibility(View.INVISIBLE);
                    } else {
                        share.setVisibility(View.VISIBLE);
                        download.setVisibility(View.VISIBLE);

                        String like = images.get(viewPager.getCurrentItem()).getLike();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (Objects.equals(like, "like")) {
                                creatememes.setVisibility(View.INVISIBLE);
                            } else {
                                creatememes.setVisibility(View.VISIBLE);
                                creatememes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        boolean isconnected = isNetworkStatusAvialable(getActivity());
                                        if (isconnected) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                            builder.setMessage("Choose Your Editing Tool");
                                            builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    String value = images.get(viewPager.getCurrentItem()).getImageURL();

                                                    //save it in pref
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                    editor.putString("current_imgurl", value);
                                                    editor.commit();
                                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String value = images.get(viewPager.getCurrentItem()).getImageURL();


                                                    //save it in pref
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                    editor.putString("current_imgurl", value);
                                                    editor.commit();
                                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            builder.show();
                                        } else {
                                            Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        } else {
                            if ("like".equals(like)) {
                                creatememes.setVisibility(View.INVISIBLE);
                            } else {
                                creatememes.setVisibility(View.VISIBLE);
                                creatememes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        boolean isconnected = isNetworkStatusAvialable(getActivity());
                                        if (isconnected) {
                                            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                            builder.setMessage("Choose Your Editing Tool");
                                            builder.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {

                                                    String value = images.get(viewPager.getCurrentItem()).getImageURL();

                                                    //save it in pref
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                    editor.putString("current_imgurl", value);
                                                    editor.commit();
                                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            builder.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    String value = images.get(viewPager.getCurrentItem()).getImageURL();


                                                    //save it in pref
                                                    SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
                                                    editor.putString("current_imgurl", value);
                                                    editor.commit();
                                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                    startActivity(intent);
                                                }
                                            });
                                            builder.show();
                                        } else {
                                            Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                            }
                        }
                    }
                }
            });


            // The pager needs the page added to the container. The view itself is returned as the
            // page key, which isViewFromObject relies on.
            container.addView(view);

//for share
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isconnected = isNetworkStatusAvialable(getActivity());
                    if (isconnected) {

                        new DownloadImage().execute(images.get(viewPager.getCurrentItem()).getImageURL());
                        share.setEnabled(false);


                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
//for download
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    boolean isconnected = isNetworkStatusAvialable(getActivity());
                    if (isconnected) {

                        showProgressDialogWithTitle();


                        File direct = new File(Environment.getExternalStorageDirectory(),
                            "Tamil Trending Memes");
                        direct.mkdirs();

                        DownloadManager mgr = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri downloadUri = Uri.parse(images.get(viewPager.getCurrentItem()).getImageURL());
                        DownloadManager.Request request = new DownloadManager.Request(downloadUri);
                        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
                        // This stamp goes into both the file name and the toast shown by
                        // downloadReceiver, which reads the field when the broadcast arrives.
                        timeStamp = format.format(new Date());

                        // Roaming is excluded. The notification title has no dash but the file
                        // name does, and the file goes to the public "Pictures/Tamil Trending Memes"
                        // folder.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false).setTitle("TTM" + timeStamp + ".jpg")
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Tamil Trending Memes/TTM-" + timeStamp + ".jpg")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);

                        mgr.enqueue(request);
                        download.setEnabled(false);

                        // Registers the receiver at the moment of download as well as in onResume.
                        getActivity().registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                    } else {
                        Toast.makeText(getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // One page per list entry; an empty list shows no pages.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Works because instantiateItem returns the inflated view itself as the key.
            return view == ((View) obj);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view the pager discards, keeping the container in step with the
            // pages the pager holds.
            container.removeView((View) object);
        }
    }
    /**
     * Replaces progressDialog with a non-cancellable spinner. Only dismiss() in downloadReceiver
     * closes it; the user cannot close it.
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
     * Removes the database row whose URL is the page on screen; it depends on dbHelper, which
     * onCreateView creates.
     */
    public void deletePerson() {
        dbHelper.delete(images.get(viewPager.getCurrentItem()).getImageURL());

    }
    /**
     * Stores the array in the static field, so every instance sees it; displayMetaInfo reads it on
     * each page change.
     */
    public void setimgurl(String [] imgurl){
        imageUrls = imgurl;
    }

    public void share(){
        Uri myUri =  Uri.parse("file://"+ shareFilePath);

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/jpeg");
        intent.putExtra(Intent.EXTRA_STREAM, myUri);
        startActivity(Intent.createChooser(intent, "Share via"));
    }
    /**
     * Writes the bitmap as a JPEG at quality 70 to a new timestamped path, then opens the share
     * chooser. If the file cannot be opened, the trace is printed, no chooser appears, and the
     * path is still returned.
     */
    public String shareImageFile(Bitmap finalBitmap) {
        String filenameshare = getFilenameshare();
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(filenameshare);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 70, fos);
            // The share chooser starts once the JPEG is written.
            share();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filenameshare;
    }
    /**
     * Runs the share flow in three steps: a spinner on the UI thread, a blocking download of the
     * URL on a background thread, then dismissal and sharing back on the UI thread.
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
            // Only the first URL is used, since share starts the task with a single URL.
            String imageURL = urls[0];
            Bitmap bitmap = null;
            try {
                // Download Image from URL
                InputStream input = new URL(imageURL).openStream();
                // Decode Bitmap
                bitmap = BitmapFactory.decodeStream(input);
                input.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
            // The spinner closes whether or not the download worked.
            progressDialog.dismiss();
            // The shared file holds the downloaded image; a failed download gives null.
            if (result != null) shareImageFile(result);
        }
    }
}
