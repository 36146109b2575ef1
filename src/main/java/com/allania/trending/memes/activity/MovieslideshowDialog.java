/*
 * Shows a full-screen, swipeable gallery of movie search images that arrive through fragment
 * arguments. It has a position counter, a favorite toggle stored through ExampleDBHelper, and
 * buttons to download, share, or open the image in ImageEdit. onCreateView reads the list and
 * start position and wires the pager adapter and page listener, and displayMetaInfo refreshes the
 * counter, button state and toggle on each page change. Each page built by MyViewPagerAdapter
 * reattaches the shared button listeners, which always act on viewPager.getCurrentItem() rather
 * than on the page that set them. Downloading goes through DownloadManager and a completion
 * receiver, while sharing fetches the bitmap in DownloadImage, writes a JPEG and opens a chooser.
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
import com.allania.trending.memes.model.update.moviesearch.MoviesearchItem;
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

public class MovieslideshowDialog extends DialogFragment {
    private String TAG = MovieslideshowDialog.class.getSimpleName();
    /**
     * Filled from the "images" argument in onCreateView; the adapter's page count and every index
     * lookup in this class go through this list.
     */
    private ArrayList<MoviesearchItem> images;

    private ViewPager viewPager;
    private MyViewPagerAdapter myViewPagerAdapter;
    private TextView lblCount, lblTitle, lblDate;
    private Button download, share, creatememes;
    /**
     * Start page taken from the "position" argument; Bundle.getInt yields 0 when the key is
     * absent, so the gallery then opens on the first image.
     */
    private int selectedPosition = 0;
    ToggleButton favoriteToggle;
    /**
     * Reassigned by every instantiateItem call, so it points at the most recently built page,
     * which the pager may build before or after the visible one.
     */
    ImageView previewImage;
    /**
     * Shared by the download path (showProgressDialogWithTitle) and DownloadImage; whichever
     * created the dialog last is the one that downloadReceiver or onPostExecute dismisses.
     */
    ProgressDialog progressDialog;
    /**
     * Written by getFilenameshare and read by share(), so share() only sees a path after a file
     * name has been generated.
     */
    String sharePath = "";
    /**
     * Shared by the download and share paths, so the download toast names whichever timestamp was
     * generated most recently.
     */
    String fileTimestamp = "";
    /**
     * Static, so the array set through setimgurl stays shared by every instance of this dialog and
     * survives across them; displayMetaInfo matches the current image URL against it.
     */
    static String[] likedUrls;
    private ExampleDBHelper dbHelper;
    private SQLiteDatabase database;

    /**
     * Returns true only when a ConnectivityManager exists, it reports an active network, and that
     * network says it is connected; any missing piece yields false.
     */
    public static boolean isNetworkStatusAvialable (Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo netInfos = connectivityManager.getActiveNetworkInfo();
            if (netInfos != null)
                if (netInfos.isConnected())
                    return true;
        }
        return false;
    }

    /**
     * Creates the fragment with no arguments; the caller must attach a Bundle holding "images" and
     * "position" before it is shown, since onCreateView reads both.
     */
    public static MovieslideshowDialog newInstance() {
        MovieslideshowDialog fragment = new MovieslideshowDialog();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full-screen, title-less black theme so the pager fills the screen.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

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
        favoriteToggle = (ToggleButton)v.findViewById(R.id.fav);

        // Empty VM policy so file:// URIs can be shared
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Must be built before setCurrentItem below, because displayMetaInfo queries it right
        // away.
        dbHelper = new ExampleDBHelper(getActivity());

        // Expects an ArrayList of MoviesearchItem stored as a Serializable under "images"; with no
        // arguments Bundle, getArguments() returns null and this line throws.
        images = (ArrayList<MoviesearchItem>) getArguments().getSerializable("images");
        selectedPosition = getArguments().getInt("position");
        Log.e(TAG, "position: " + selectedPosition);
        Log.e(TAG, "images size: " + images.size());
        myViewPagerAdapter = new MyViewPagerAdapter();
        viewPager.setAdapter(myViewPagerAdapter);
        // The listener keeps the counter and toggle in step with swipes; the first page is handled
        // separately by setCurrentItem.
        viewPager.addOnPageChangeListener(pageChangeListener);
        setCurrentItem(selectedPosition);
        return v;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the registration in onResume so the receiver is only held while the fragment
        // is in the foreground.
        getActivity().unregisterReceiver(downloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        // Listens for the system's download-complete broadcast to close the progress dialog and
        // show the saved path.
        getActivity().registerReceiver(downloadReceiver,intentFilter);
    }

    /**
     * Jumps without animation, then fills the labels directly because selecting the pager's
     * already-current item (for example page 0) dispatches no onPageSelected; it passes
     * selectedPosition, which equals position in the only call.
     */
    private void setCurrentItem(int position) {
        viewPager.setCurrentItem(position, false);
        displayMetaInfo(selectedPosition);
    }

    //	page change listener
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

        @Override
        public void onPageSelected(int position) {
            try {
                displayMetaInfo(position);
            } catch (Exception e) {
                Log.d("error", "" + e.toString());
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) { }
    };

    /**
     * Updates the counter, re-enables the buttons, sets the favorite toggle from likedUrls, and
     * attaches a toggle listener whose stored tag depends on the title label.
     */
    private void displayMetaInfo(int position) {
        // Converts the zero-based index to one-based text; position 0 of a five-item list shows "1
        // of 5".
        lblCount.setText((position + 1) + " of " + images.size());

        MoviesearchItem image = images.get(position);

        // Re-enables both buttons, undoing the disable their click handlers apply, so each page
        // change allows a fresh download or share.
        download.setEnabled(true);
        share.setEnabled(true);

        // The matching below runs once per row returned by getDataFromAll and uses only likedUrls,
        // so with no rows the toggle keeps its previous state; any exception inside is logged and
        // skipped.
        for (Object person : dbHelper.getDataFromAll()) {
            try {
                // Ends checked if any entry matches and unchecked otherwise; with likedUrls {a, b}
                // and current b, j=0 unchecks, j=1 checks and breaks, leaving it checked. An empty
                // array leaves the toggle unchanged.
                for (int j = 0; j < likedUrls.length; j++) {
                    if (images.get(viewPager.getCurrentItem()).getImgurl().equals(likedUrls[j])) {
                        favoriteToggle.setChecked(true);
                        break;
                    } else {
                        favoriteToggle.setChecked(false);
                    }
                }
            } catch (Exception e) {
                Log.d("error", "" + e.toString());
            }
        }

        // The title label's text acts as a mode switch here and in the adapter: empty selects the
        // "unlike" tag and shows the meme button, any text selects "like".
        String avalue = lblTitle.getText().toString();
        Log.d("avalue", String.valueOf(avalue));

        // Objects.equals needs API 19, so on older versions no toggle listener is attached at all.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Objects.equals(avalue, "")) {
                favoriteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        // setChecked calls in the loop above also fire this listener; isPressed
                        // limits database writes to real user taps.
                        if (compoundButton.isPressed()) {
                            // Inserts the current URL first, then deletes it when the tap left the
                            // toggle unchecked, so an uncheck ends with the URL removed.
                            dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(), "unlike");
                            if (!favoriteToggle.isChecked()) {
                                dbHelper.delete(images.get(viewPager.getCurrentItem()).getImgurl());
                            }
                        }
                    }
                });
            } else {
                favoriteToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if (compoundButton.isPressed()) {
                            dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(), "like");
                            if (!favoriteToggle.isChecked()) {
                                dbHelper.delete(images.get(viewPager.getCurrentItem()).getImgurl());
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Reacts to every ACTION_DOWNLOAD_COMPLETE broadcast it receives; it dismisses the dialog from
     * showProgressDialogWithTitle and builds the toast path from fileTimestamp.
     */
    BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            progressDialog.dismiss();
            Toast.makeText(getContext(), "Image saved at /Pictures/Tamil Trending Memes/TTM-" + fileTimestamp + ".jpg", Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Stores the currently visible image's URL with the "like" tag.
     */
    public void persistPerson() {
        dbHelper.insertPerson(images.get(viewPager.getCurrentItem()).getImgurl(), "like");
    }

    /**
     * Replaces the static liked-URL list used by displayMetaInfo; it takes effect on the next page
     * change or dialog creation.
     */
    public void setimgurl(String[] value) {
            likedUrls = value;
    }

    /**
     * Builds one page per image; its instantiateItem also rebinds the fragment-wide buttons, which
     * is why their handlers read viewPager.getCurrentItem() instead of the page position.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private LayoutInflater layoutInflater;

        public MyViewPagerAdapter() {
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Runs for every page the pager creates, including off-screen neighbours, so the
            // button listeners set below are replaced many times with equivalent ones.
            layoutInflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.image_fullscreen_preview, container, false);
            previewImage = (ImageView) view.findViewById(R.id.image_preview);
            // Same mode switch as displayMetaInfo: an empty title shows the meme button with the
            // editor chooser, otherwise the button is hidden but keeps its space.
            String avalue = lblTitle.getText().toString();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Objects.equals(avalue, "")) {
                    creatememes.setVisibility(View.VISIBLE);
                    creatememes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder building = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                            building.setMessage("Choose Your Editing Tool");
                            building.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // Both choices store the visible image's URL under
                                    // "current_imgurl" and open ImageEdit; commit writes
                                    // synchronously, so the value is saved before startActivity
                                    // runs.
                                    final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("current_imgurl", orgimgurl);
                                    editor.commit();
                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(intent);
                                }
                            });

                            // Does exactly what the positive button does.
                            building.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("current_imgurl", orgimgurl);
                                    editor.commit();
                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(intent);
                                }
                            });
                            building.show();
                        }
                    });
                } else {
                    creatememes.setVisibility(View.INVISIBLE);
                }
            } else {
                // Pre-KitKat branch using String.equals, which gives the same result as
                // Objects.equals for the non-null label text.
                if ("".equals(avalue)) {
                    creatememes.setVisibility(View.VISIBLE);
                    creatememes.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AlertDialog.Builder building = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                            building.setMessage("Choose Your Editing Tool");
                            building.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("current_imgurl", orgimgurl);
                                    editor.commit();
                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(intent);
                                }
                            });

                            building.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                    SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                    SharedPreferences.Editor editor = sharedPreferences.edit();
                                    editor.putString("current_imgurl", orgimgurl);
                                    editor.commit();
                                    Intent intent = new Intent(getActivity(), ImageEdit.class);
                                    startActivity(intent);
                                }
                            });
                            building.show();
                        }
                    });
                } else {
                    creatememes.setVisibility(View.INVISIBLE);
                }
            }
            // Loads by the page position, unlike the button handlers, because this view belongs to
            // that specific page.
            MoviesearchItem image = images.get(position);

            // Shows a loading placeholder, draws a half-size thumbnail first, cross-fades to the
            // full image, and caches both the source and transformed versions on disk.
            Glide.with(getActivity())
                    .load(image.getImgurl())
                    .placeholder(R.drawable.loading)
                    .thumbnail(0.5f)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(previewImage);

            //image preview onClick
            previewImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the image toggles the controls: when both share and download are
                    // showing, all three buttons hide; otherwise share and download reappear and
                    // the meme button follows the title mode.
                    if (share.isShown() && download.isShown()) {
                        // GONE removes share and download from layout, while the meme button is
                        // only made INVISIBLE and keeps its space.
                        share.setVisibility(View.GONE);
                        download.setVisibility(View.GONE);
                        creatememes.setVisibility(View.INVISIBLE);
                    } else {
                        share.setVisibility(View.VISIBLE);
                        download.setVisibility(View.VISIBLE);

                        // Re-reads the title so a change since the page was built is honoured when
                        // the controls return.
                        String avalue = lblTitle.getText().toString();
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                            if (Objects.equals(avalue, "")) {
                                creatememes.setVisibility(View.VISIBLE);
                                creatememes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AlertDialog.Builder building = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                        building.setMessage("Choose Your Editing Tool");
                                        building.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("current_imgurl", orgimgurl);
                                                editor.commit();
                                                Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(intent);
                                            }
                                        });

                                        building.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("current_imgurl", orgimgurl);
                                                editor.commit();
                                                Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(intent);
                                            }
                                        });
                                        building.show();
                                    }
                                });

                            } else {
                                creatememes.setVisibility(View.INVISIBLE);
                            }
                        } else {
                            if ("".equals(avalue)) {
                                creatememes.setVisibility(View.VISIBLE);
                                creatememes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        AlertDialog.Builder building = new AlertDialog.Builder(getActivity(), R.style.MyDialogTheme);
                                        building.setMessage("Choose Your Editing Tool");
                                        building.setPositiveButton("New Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("current_imgurl", orgimgurl);
                                                editor.commit();
                                                Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(intent);
                                            }
                                        });

                                        building.setNeutralButton("Old Setup", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                final String orgimgurl = images.get(viewPager.getCurrentItem()).getImgurl();
                                                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
                                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                                editor.putString("current_imgurl", orgimgurl);
                                                editor.commit();
                                                Intent intent = new Intent(getActivity(), ImageEdit.class);
                                                startActivity(intent);
                                            }
                                        });
                                        building.show();
                                    }
                                });
                            } else {
                                creatememes.setVisibility(View.INVISIBLE);
                            }
                        }
                    }
                }
            });

            // The page must be attached to the container before being returned, as PagerAdapter
            // requires.
            container.addView(view);
            // Fetches the current image in DownloadImage; the button stays disabled until
            // displayMetaInfo re-enables it on the next page change.
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isNetworkStatusAvialable (getActivity())) {
                        new DownloadImage().execute(images.get(viewPager.getCurrentItem()).getImgurl());
                        share.setEnabled(false);
                    } else {
                        Toast.makeText (getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Queues a system download of the current image into the public Pictures directory and
            // shows a blocking spinner until a completion broadcast arrives.
            download.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (isNetworkStatusAvialable (getActivity())) {

                        showProgressDialogWithTitle();
                        // Creates a folder of that name at the storage root; the request below
                        // writes to the Pictures directory instead.
                        File dir = new File(Environment.getExternalStorageDirectory(), "Tamil Trending Memes");
                        dir.mkdirs();
                        DownloadManager downloadManager = (DownloadManager) getActivity().getSystemService(Context.DOWNLOAD_SERVICE);
                        Uri uri = Uri.parse(images.get(viewPager.getCurrentItem()).getImgurl());
                        DownloadManager.Request request = new DownloadManager.Request(uri);

                        // Timestamp is an eight-digit date, a dash and a six-digit time, used both
                        // in the file name and later in the completion toast.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
                        Date date = new Date();
                        fileTimestamp = dateFormat.format(date);

                        // Allows Wi-Fi or mobile data but not roaming, and keeps the system
                        // notification visible after completion.
                        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE)
                                .setAllowedOverRoaming(false)
                                .setTitle("TTM" + fileTimestamp + ".jpg")
                                .setDestinationInExternalPublicDir(Environment.DIRECTORY_PICTURES, "Tamil Trending Memes/TTM-" + fileTimestamp + ".jpg")
                                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                        downloadManager.enqueue(request);
                        download.setEnabled(false);
                        // Registers the completion receiver again, in addition to the registration
                        // made in onResume.
                        getActivity().registerReceiver(downloadReceiver,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

                    } else {
                        Toast.makeText (getActivity(), "No Internet Connection...", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            // The page view itself is the key object, which isViewFromObject and destroyItem rely
            // on.
            return view;
        }

        @Override
        public int getCount() {
            // One page per image in the argument list.
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            // Identity comparison works because instantiateItem returns the inflated view as its
            // key.
            return view == obj;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem added and returned as the key.
            container.removeView((View) object);
        }
    }

    /**
     * Non-cancelable spinner shown while DownloadManager works; downloadReceiver dismisses it
     * through the shared progressDialog field.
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
     * Fetches the image for sharing off the main thread, blocking the UI with a spinner until the
     * bitmap is decoded.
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
        protected Bitmap doInBackground(String ... url) {
            // Only the first URL is used; share passes exactly one.
            String stringUrl = url[0];
            Bitmap bitmap = null;
            try {
                // Any network or decoding exception is printed and leaves bitmap null;
                // decodeStream itself can also return null for data it cannot decode.
                InputStream inputStream = new URL(stringUrl).openStream();
                bitmap = BitmapFactory.decodeStream(inputStream);
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return  bitmap;
        }
        @Override
        protected void onPostExecute(Bitmap result) {
            progressDialog.dismiss();
            // A failed download gives null, and nothing is shared.
            if (result != null) shareImageFile(result);
        }
    }

    /**
     * Builds a path like <external root>/.TTM/TTM-<date>-<time>.jpg, creating the hidden folder if
     * needed, and as a side effect updates fileTimestamp and sharePath for share().
     */
    private String getFilenameshare() {
        File filepath = new File(Environment.getExternalStorageDirectory().getPath(), ".TTM");
        if (!filepath.exists()) {
            filepath.mkdirs();
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'-'HHmmss");
        Date date = new Date();
        fileTimestamp = dateFormat.format(date);
        sharePath = filepath.getAbsolutePath() + "/TTM" + "-" + fileTimestamp + ".jpg";
        return sharePath;
    }

    public void share() {
        Uri imageUri = Uri.parse("file://" + sharePath);
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("image/jpeg");
        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }

    /**
     * Writes the bitmap as a JPEG at quality 70 to a freshly named file, then opens the share
     * chooser; the path is returned even if opening the file failed.
     */
    public String shareImageFile(Bitmap bitmap) {
        String filepath = getFilenameshare();
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(filepath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 70, fileOutputStream);
            // share() reads sharePath, and the JPEG is written by now.
            share();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return filepath;
    }
}
