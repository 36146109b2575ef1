/*
 * Shows a two-column grid of trending items loaded over Retrofit, with a maintenance and version
 * check first, swipe-to-refresh, a banner ad and a Play in-app update path. onViewCreated builds
 * the API service, dialogs, shared list and adapter, shows the progress dialog and calls
 * MaintenanceReq. A successful maintenance reply chains into TrendingReq, which refills the shared
 * images list in place and notifies the adapter. onRefresh runs the same chain again. The update
 * dialog can call updateclick to start an immediate Play update, and installStateListener finishes
 * the activity once the install completes.
 */
package com.allania.trending.memes.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.InstallStatus;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.gms.tasks.Task;
import com.allania.trending.memes.R;
import com.allania.trending.memes.activity.Home;
import com.allania.trending.memes.activity.TrendingTempslideshowDialog;
import com.allania.trending.memes.adapter.TrendingAdapter;
import com.allania.trending.memes.api.ApiClient;
import com.allania.trending.memes.api.ApiInterface;
import com.allania.trending.memes.apputils.AppUtils;
import com.allania.trending.memes.bottomsheet.ServerdownBottomDialogFragment;
import com.allania.trending.memes.model.update.maintenance.MaintenanceModel;
import com.allania.trending.memes.model.update.trending.TrendingItem;
import com.allania.trending.memes.model.update.trending.TrendingModel;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingUpdate extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    AdView adView;
    RecyclerView recyclerView;
    String logTag = "AppUpdatelogsssss";
    TrendingAdapter adapter;
    /**
     * The same list instance is handed to the adapter and to the slideshow dialog, so it is
     * cleared and refilled rather than reassigned; a new list here would leave the adapter showing
     * stale data.
     */
    private ArrayList<TrendingItem> images;
    AppUtils.TransparentProgressDialog progressDialog;
    AppUtils.TransparentServerdownDialog serverdownDialog;
    private ApiInterface mAPIService;
    RelativeLayout mainLayout;
    View rootView;
    /**
     * Request code given to startUpdateFlowForResult and matched again in onActivityResult.
     */
    public static final int RC_APP_UPDATE = 1001;
    /**
     * Null until onViewCreated creates it and registers installStateListener, which is why the
     * listener checks for null.
     */
    AppUpdateManager appUpdateManager ;
    SwipeRefreshLayout refreshLayout;

    /// IN App Update
    InstallStateUpdatedListener installStateListener = new InstallStateUpdatedListener() {
        @Override
        public void onStateUpdate(InstallState state) {
            // Close the activity once the update has been installed.
            if (state.installStatus() == InstallStatus.INSTALLED) {
                // Unregisters before finishing, so the manager keeps no reference to this listener
                // once the activity is gone.
                if (appUpdateManager != null) {
                    appUpdateManager.unregisterListener(installStateListener);
                    getActivityNonNull().finish();
                }
            } else {
                // States other than INSTALLED, such as downloading or failed, are only logged and
                // trigger no UI change.
                Log.i(logTag, "InstallStateUpdatedListener: state: " + state.installStatus());
            }
        }
    };


    /**
     * Compares the installed versionName with the first maintenance entry. The custom update
     * dialog appears only when they differ and updatetype is "1". Every other case goes to
     * AppUtils.Updatechecker with "0". The trending list is requested only after a successful
     * maintenance response; any other answer takes the progress dialog and the spinner down.
     */
    public void MaintenanceReq(String packageName) {
        // enqueue runs the call asynchronously, and Retrofit on Android delivers both callbacks on
        // the main thread, so views can be touched directly inside them.
        Call<MaintenanceModel> call = mAPIService.maintainancereq(packageName);
        call.enqueue(new Callback<MaintenanceModel>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<MaintenanceModel> call, @NonNull Response<MaintenanceModel> response) {
                // A fragment detached meanwhile has no activity to answer in.
                if (!isAdded()) return;
                if (!response.isSuccessful()) {
                    progressDialog.dismiss();
                    refreshLayout.setRefreshing(false);
                } else {
                    MaintenanceModel model = response.body();
                    assert model != null;

                    // Writes "v ", the installed version name and " (beta)" into the static
                    // Home.navUsername view on every successful check, refreshes included.
                    Home.navUsername.setText("v "+AppUtils.Versionnum(getActivityNonNull())+" (beta)");
                    // Only the first maintenance entry is read. If the installed versionName
                    // equals its betaversion, the else branch runs whatever updatetype is, and so
                    // does any updatetype other than "1".
                    if(!Versionnum(getActivityNonNull()).equals(model.getMaintenance().get(0).getBetaversion()) && model.getMaintenance().get(0).getUpdatetype().equals("1")){
                        UpdateCheckerDialog(getActivityNonNull(),model.getMaintenance().get(0).getUpdatetype());
                    }else {
                        AppUtils.Updatechecker(getActivityNonNull(), model.getMaintenance().get(0).getBetaversion(),"0");
                    }

                       // The progress dialog stays up across this second request and is dismissed
                       // in TrendingReq's callbacks.
                       TrendingReq(getActivityNonNull().getPackageName());

                }
            }

            @Override
            public void onFailure(@NonNull Call<MaintenanceModel> call, Throwable t) {
                // The dialog and the spinner are cleared before the isAdded check, so they come
                // down even for a detached fragment.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                refreshLayout.setRefreshing(false);
                // A tab that is gone meanwhile takes no dialog.
                if (!isAdded()) return;
                // Failure shows two things at once: the transparent server-down dialog and a
                // bottom sheet.
                serverdownDialog.show();
                ServerdownBottomDialogFragment serverdownSheet =
                        ServerdownBottomDialogFragment.newInstance();
                // Not cancelable, so back presses and outside taps do not dismiss the sheet.
                serverdownSheet.setCancelable(false);
                // Allowing state loss, as the request may fail after the app has gone to the
                // background; the sheet then shows on return.
                getActivityNonNull().getSupportFragmentManager().beginTransaction()
                        .add(serverdownSheet, "addMoneyBottomDialogFragment").commitAllowingStateLoss();
                Log.d("Errors", "error " + t.getMessage());
                Log.d("Errors", "error " + t.getMessage());
            }
        });
    }

    /**
     * Fetches the trending list for the package. Both outcomes take down the progress dialog and
     * the refresh spinner, so each load path ends here.
     */
    public void TrendingReq(String packageName) {
        Call<TrendingModel> call = mAPIService.trendingreq(packageName);
        call.enqueue(new Callback<TrendingModel>() {
            @Override
            public void onResponse(@NonNull Call<TrendingModel> call, @NonNull Response<TrendingModel> response) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                refreshLayout.setRefreshing(false);
                if (response.isSuccessful()) {
                    TrendingModel responsemodel = response.body();
                    assert responsemodel != null;
                    Log.d("responsemodelresponse", "onResponse: responsemodel " + responsemodel);

                    // Clearing before addAll makes a refresh replace the items instead of
                    // appending a second copy.
                    images.clear();
                    images.addAll(responsemodel.trending);
                }
                // Runs on unsuccessful responses as well, in which case the list is unchanged and
                // the grid just redraws.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(@NonNull Call<TrendingModel> call, Throwable t) {
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
                // A failed trending load shows nothing to the user; the grid keeps whatever it
                // last held.
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Builds a non-cancelable dialog from updatelayout. "Later" only dismisses it. The Play Store
     * button runs updateclick when updateType is "1", and otherwise opens
     * AppUtils.Google_Play_Link followed by the package name. MaintenanceReq only reaches this
     * method with "1".
     */
    public void UpdateCheckerDialog(Context context, String updateType) {

        Dialog dialog = new Dialog(context,R.style.My_Dialog);
        dialog.setTitle(null);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.updatelayout);
        dialog.setCancelable(false);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.transprntdialogbg)));
        Button btnlater = dialog.findViewById(R.id.latertv_update);
        Button btnplaystore = dialog.findViewById(R.id.playstoretv_update);
        TextView txt1 = dialog.findViewById(R.id.updatetvold);
        TextView txt2 = dialog.findViewById(R.id.somenewtvold);

        // Forced visible here, so the user can always skip the update from this dialog.
        btnlater.setVisibility(View.VISIBLE);

        AppUtils.cusTypeface(context,txt1);
        AppUtils.cusTypeface(context,txt2);


        btnlater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("playstoretv", "later");
                dialog.dismiss();
            }
        });

        btnplaystore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("playstoretv", "playstore");
                if (updateType.equals("1")){
                    updateclick();
                }else {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppUtils.Google_Play_Link + context.getPackageName())));
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Looks up this app's own package in PackageManager and returns its versionName, the value
     * MaintenanceReq compares with the server's betaversion.
     */
    public String Versionnum(Context context) {
        PackageManager manager = context.getPackageManager();
        PackageInfo info = null;
        try {
            info = manager.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        assert info != null;
        return info.versionName;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the in-app update request code is handled; a result other than RESULT_OK is logged,
        // and nothing retries the update.
        if (requestCode == RC_APP_UPDATE) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e(logTag, "onActivityResult: app download failed");
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.activity_trending_update,container,false);
        return view;
    }

    @Override
    public void onRefresh() {
        // A pull re-runs the whole chain, including the version check, not just the trending
        // fetch.
        MaintenanceReq(getActivityNonNull().getPackageName());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        rootView = view;

        // Must exist before MaintenanceReq is called further down.
        mAPIService = ApiClient.getClient().create(ApiInterface.class);

        MobileAds.initialize(getActivityNonNull(), "ca-app-pub-0000000000000000~0000000000");
        adView = view.findViewById(R.id.adViewactn);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        serverdownDialog = new AppUtils.TransparentServerdownDialog(getActivityNonNull());
        // Created per view creation and registered at once, so install progress reaches
        // installStateListener from the start.
        appUpdateManager = AppUpdateManagerFactory.create(getActivityNonNull());
        appUpdateManager.registerListener(installStateListener);

        progressDialog = new AppUtils.TransparentProgressDialog(getActivityNonNull());
        // Shown before any request starts; every response and failure path of the two requests
        // dismisses it.
        progressDialog.show();

        recyclerView = view.findViewById(R.id.recycler_view);
        mainLayout = view.findViewById(R.id.trndingmain);

        recyclerView.setVisibility(View.VISIBLE);

        // The list and the adapter must exist before MaintenanceReq, because its callbacks end by
        // refilling the list and notifying the adapter.
        images = new ArrayList<>();
        refreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setColorSchemeResources(R.color.refresh_progress_1, R.color.refresh_progress_2, R.color.refresh_progress_3);
        adapter = new TrendingAdapter(getActivityNonNull().getApplicationContext(), images);

        // The request is started before the RecyclerView gets its layout manager and adapter. This
        // works because the callbacks arrive later on the main thread, after the rest of this
        // method has run.
        MaintenanceReq(getActivityNonNull().getPackageName());

        // Two columns. The application context is used for the layout manager, the adapter and the
        // touch listener.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivityNonNull().getApplicationContext(), 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        // A tap passes the whole list and the tapped index to the slideshow dialog. With no
        // network it only shows a toast.
        recyclerView.addOnItemTouchListener(new TrendingAdapter.RecyclerTouchListener(getActivityNonNull().getApplicationContext(), recyclerView, new TrendingAdapter.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                if (AppUtils.isNetworkStatusAvialable(getActivityNonNull())) {
                    Bundle bundle = new Bundle();
                    // Stores the live list object as the bundle's "images" argument, together with
                    // the tapped position.
                    bundle.putSerializable("images", images);
                    bundle.putInt("position", position);
                    FragmentTransaction ft = getActivityNonNull().getSupportFragmentManager().beginTransaction();
                    TrendingTempslideshowDialog newFragment = TrendingTempslideshowDialog.newInstance();
                    newFragment.setArguments(bundle);
                    newFragment.show(ft, "slideshow");
                } else {
                    Toast.makeText(getActivityNonNull(), "" + getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
                }

            }

            // Long presses are accepted but do nothing.
            @Override
            public void onLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Throws a RuntimeException instead of returning null when the fragment has no activity. That
     * is why callbacks that use it first check isAdded.
     */
    @NonNull
    protected final FragmentActivity getActivityNonNull(){
        if (super.getActivity()==null){
            throw new RuntimeException("null returned from getActivityNonNull()");
        }
        return super.getActivity();
    }

    /**
     * Asks Play for update info. Only when an update is available and IMMEDIATE is allowed does it
     * start the full-screen flow under RC_APP_UPDATE. In every other case it falls back to
     * AppUtils.UpdateCheckerDialog with "0".
     */
    public void updateclick() {
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
        appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                    && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                try {
                    appUpdateManager.startUpdateFlowForResult(
                            appUpdateInfo,
                            AppUpdateType.IMMEDIATE,
                            getActivityNonNull(),
                            RC_APP_UPDATE);
                } catch (IntentSender.SendIntentException e) {
                    // A failed launch of the update flow is only printed; the user sees no dialog
                    // or message.
                    e.printStackTrace();
                }
            } else {
                Log.e("AppUpdatelogsssss", "checkForAppUpdateAvailability: something else " + appUpdateInfo.updateAvailability() + " == " + UpdateAvailability.UPDATE_AVAILABLE);
                AppUtils.UpdateCheckerDialog(getActivityNonNull(),"0");

            }
        });
    }
}
