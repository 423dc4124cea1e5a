/*
 * Lets the user paste, share in or type a link, checks it for a required substring, asks a remote
 * API for the clip's video and thumbnail URLs, and downloads both into a folder under public
 * external storage. Download, open and back first show an interstitial ad when one is ready and
 * set a flag; onInterstitialDismissed reads those flags to run the deferred action and then loads
 * a fresh ad. A download runs startDownload, startDownloadCheck, fetchVideoInfo, downloadVideo. On
 * completion the file is stored in the local database and handed to the media scanner, and its
 * link is saved in preferences so the delayed clipboard paste from onResume skips it.
 */
package com.example.videodownloader.tik.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.bean.JoshResponse;
import com.example.videodownloader.tik.database.AppDatabase;
import com.example.videodownloader.tik.database.table.MyDataTypeVideo;
import com.example.videodownloader.tik.utils.BaseApp;
import com.example.videodownloader.tik.utils.LinkUtils;
import com.google.android.material.snackbar.Snackbar;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;
import com.mopub.mobileads.MoPubView;

import core.download.CancelListener;
import core.download.DownloadError;
import core.download.DownloadProgress;
import core.download.DownloadResultListener;
import core.download.Downloader;
import core.download.PauseListener;
import core.download.ProgressListener;
import core.download.StartListener;
import core.download.request.DownloadTask;
import core.helper.app.event.tracking.DownloadHelper;

import app.network.ApiClient;
import core.network.api.http.client.ApiService;

import java.io.File;
import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the interstitial listener in loadInterstitialAd, so every ad
 * callback below arrives on this instance and can read the deferred-action flags.
 */
public class PasteAndDownloadActivity extends AppCompatActivity implements MoPubInterstitial.InterstitialAdListener {
    Button downloadButton;
    EditText linkInput;
    /**
     * Each of these three flags records which action waits behind a shown interstitial.
     * exitAfterAd is only ever set to true, because its path ends in finish(); downloadAfterAd and
     * openAfterAd are cleared after their action runs on dismissal.
     */
    boolean exitAfterAd = false;
    boolean downloadAfterAd = false;

    boolean openAfterAd = false;

    private ClipboardManager clipboardManager;

    private CoordinatorLayout coordinatorLayout;
    /**
     * setupDownloadDialog replaces this dialog and its three child views on each
     * startDownloadCheck call, so callbacks that fire later update whichever dialog is current
     * when they run.
     */
    AlertDialog downloadDialog;
    /**
     * Its only use is to be hidden when the banner ad fails to load.
     */
    RelativeLayout progressLayout;
    private ProgressBar countDownProgress;
    private TextView countDownDisplay, downloadingText;

    private DownloadHelper downloadHelper;
    private MoPubInterstitial interstitialAd;
    private MoPubView bannerAdView;
    ImageButton pasteButton;
    ImageButton backButton;
    Button openButton;
    Button openAllInOneButton;

    /**
     * Must run after setContentView, because findViewById searches the inflated layout; onCreate
     * calls it before any listener is attached to these views.
     */
    private void initViews() {
        coordinatorLayout = findViewById(R.id.coordinatorLayout);
        linkInput = findViewById(R.id.etVideoLink);
        pasteButton = findViewById(R.id.imgBtnPaste);
        backButton = findViewById(R.id.btnBack);
        downloadButton = findViewById(R.id.btnVideoDownload);
        openAllInOneButton=findViewById(R.id.idOpenAllInOne);
        openButton = findViewById(R.id.btnOpen);
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
    }

    /**
     * Returns the "EXTRA-SHARE-URL" string extra, or null when the intent is null or lacks the
     * extra; callers check with TextUtils.isEmpty, so null and empty are handled alike.
     */
    private static String getShareUrl(Intent intent) {
        String url = null;
        if (intent != null) {
            url = intent.getStringExtra("EXTRA-SHARE-URL");
        }

        return url;
    }

    /**
     * A missing package yields false after printing the stack trace. launchApp only calls this
     * after isAppInstalled has succeeded, so in that path the result reflects the enabled state.
     */
    private static boolean isAppEnabled(Context context, String packageName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            if (appInfo != null) {
                return appInfo.enabled;
            }
            return false;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Tests existence only: getApplicationInfo throws NameNotFoundException for an unknown
     * package, which maps to false, and the enabled state is ignored here.
     */
    private static boolean isAppInstalled (Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {

            return false;
        }
    }

    /**
     * The dialog is not cancelable, so back presses and outside taps cannot close it during a
     * check or download; only the failure paths in fetchVideoInfo and the completion and error
     * callbacks in downloadVideo dismiss it. The transparent window background leaves only the
     * inflated layout visible.
     */
    private void setupDownloadDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setCancelable(false);
        View dialogView = getLayoutInflater().inflate(R.layout.lay_download_dialog, null);
        countDownProgress = dialogView.findViewById(R.id.progressCountDown);
        countDownDisplay = dialogView.findViewById(R.id.tvCountDownDisplay);
        downloadingText = dialogView.findViewById(R.id.tvDownloading);
        dialogBuilder.setView(dialogView);
        downloadDialog = dialogBuilder.create();
        downloadDialog.setCancelable(false);
        downloadDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        downloadingText.setText("Checking Urls...");
    }

    /**
     * Hides the soft keyboard first. getCurrentFocus can return null when no view has focus; the
     * catch absorbs that so the launch below still happens.
     */
    private void openApp() {

        try {
            InputMethodManager inputManager =
                    (InputMethodManager)
                            this.getSystemService(Context.INPUT_METHOD_SERVICE);

            inputManager.hideSoftInputFromWindow(
                    this.getCurrentFocus().getWindowToken(),
                    0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        launchApp(PasteAndDownloadActivity.this, getString(R.string.open_app_name), getString(R.string.open_app_package_name));
    }

    /**
     * Three outcomes: not installed shows "<name> is not installed.", installed and enabled starts
     * the package's launch intent, installed but disabled shows "<name> is not enabled."
     */
    public static void launchApp(Context context, String appName, String packageName) {
        if (!isAppInstalled(context, packageName)) {
            Toast.makeText(context, appName + " is not installed.", Toast.LENGTH_SHORT).show();
        } else if (isAppEnabled(context, packageName)) {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } else {

            Toast.makeText(context, appName + " is not enabled.", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * With a ready ad, the ad is shown and finish() waits for onInterstitialDismissed; otherwise
     * the activity finishes at once. Any exception, such as a null interstitialAd, is dropped and
     * the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            if (interstitialAd.isReady()) {

                exitAfterAd = true;
                //displays ad
                interstitialAd.show();
            } else {

                finish();

            }
        } catch (Exception e) {
            //ignore
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to be called before setContentView; Android throws if it is
        // called after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_paste_and_dwonload);

        // Created before the click listener that calls trackClick and before any download can
        // reach notifyDownloadComplete.
        downloadHelper = new DownloadHelper(this);


        initViews();
        LinearLayout adsLayout = findViewById(R.id.layAds);
        progressLayout = findViewById(R.id.layProgress);
        // Loaded before the listeners are attached so isReady always has an instance to query;
        // until the ad finishes loading, isReady is false and each action runs directly.
        loadInterstitialAd();
        setupDownloadDialog();

        downloadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // A ready ad defers the download to onInterstitialDismissed through
                    // downloadAfterAd; otherwise startDownload runs now.
                    if (interstitialAd.isReady()) {
                        downloadAfterAd = true;
                        //displays ad
                        interstitialAd.show();
                    } else {
                        startDownload();
                    }
                } catch (Exception e) {
                    //ignore
                }


                // Outside the try, so a click is tracked whether the ad was shown, the download
                // started, or an exception was dropped.
                downloadHelper.trackClick();
            }
        });


        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Same deferral pattern as the download button, with openAfterAd read on
                    // dismissal.
                    if (interstitialAd.isReady()) {
                        openAfterAd = true;
                        //displays ad
                        interstitialAd.show();
                    } else {

                        openApp();

                    }
                } catch (Exception e) {
                    //ignore
                }
            }
        });

        pasteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pasteClipboard(false);
            }
        });

        // A banner failure is only logged, and the rest of setup, including the shared-link
        // handling below, still runs.
        try{
            loadBannerAd();
        } catch (Exception e) {

            e.printStackTrace();
        }


        // On first launch the shared text goes into the field unchanged, while onNewIntent reduces
        // it to the first extracted link.
        String text = PasteAndDownloadActivity.getShareUrl(getIntent());

        if (!TextUtils.isEmpty(text)) {
            setLinkText(text);
        }
    }

    @Override
    protected void onDestroy() {
        // Both ad objects are released before super.onDestroy; the null checks cover an ad that
        // was never created.
        if (bannerAdView != null) {
            bannerAdView.destroy();
        }
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {

    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    /**
     * exitAfterAd is checked first and returns, so an exit neither runs other actions nor loads
     * another ad. Otherwise the pending action runs, and a new interstitial is loaded so the next
     * action can show one.
     */
    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        Log.d("Ads", "In onInterstitialDismissed");
        if (exitAfterAd) {
            finish();
            return;
        }
        if (downloadAfterAd) {

            //if download after ad is set to true, we download the video
            startDownload();
            // Cleared after the download starts so a later dismissal, for example after a back
            // press that did not exit, does not repeat it.
            downloadAfterAd = false;
        }
        if (openAfterAd) {
            openApp();
            openAfterAd = false;
        }
        loadInterstitialAd();
    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {

    }

    /**
     * Receives a new share while the activity already exists. Text with surrounding words is
     * reduced to the first link LinkUtils finds; if none is found, the whole text is used.
     * onResume follows, so its delayed clipboard paste may replace this value.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        String text = PasteAndDownloadActivity.getShareUrl(intent);

        if (!TextUtils.isEmpty(text)) {
            final ArrayList<String> links = LinkUtils.extractLinks(text);

            if (links.size() > 0) {
                text = links.get(0);
            }

            setLinkText(text);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The clipboard is read 500 ms after resume instead of inside onResume itself. With
            // autoPaste true, a link equal to the last saved one is not pasted again.
            coordinatorLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pasteClipboard(true);
                }
            }, 500);

        } catch (Exception e) {
            e.getMessage();
        }

        // The label and click action are chosen again on every resume, so installing or removing
        // the package while away is reflected when the user returns.
        if (isAllInOneInstalled()) {
            openAllInOneButton.setText(R.string.open_all_in_one_downloader);

            openAllInOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = getPackageManager().getLaunchIntentForPackage(getString(R.string.all_in_one_download_package));
                    startActivity(intent);
                }
            });
        } else {
            openAllInOneButton.setText(R.string.install_all_in_one_downloader);

            openAllInOneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    promptInstallAllInOne();
                }
            });
        }
    }

    /**
     * When autoPaste is true, the clip is skipped if it equals the stored last link,
     * ignoring case. A manual paste always fills the field. Clips without text, or without
     * R.string.contains_string, are ignored.
     */
    private void pasteClipboard(boolean autoPaste) {

        Log.d("PasteAndDownloadActivit", "pasteClip: ");

        if (clipboardManager != null) {

            ClipData clipData = clipboardManager.getPrimaryClip();

            // Only the first clip item is read, and only when the clip exists, has items, and that
            // item carries text.
            if (clipData != null
                    && clipData.getItemCount() > 0
                    && clipData.getItemAt(0).getText() != null) {
                String clipText = clipData.getItemAt(0).getText().toString();

                final ArrayList<String> links = LinkUtils.extractLinks(clipText);

                // When extraction finds no link, the raw clip text itself is tested against the
                // required substring below.
                if (links.size() > 0) {
                    clipText = links.get(0);
                }

                // This substring test is case-sensitive, while the comparison with the saved link
                // ignores case.
                if (clipText.contains(getString(R.string.contains_string))) {

                    if (autoPaste) {
                        if (BaseApp.getInstance().getPrefs().getLink().equalsIgnoreCase(clipText)) {
                            return;
                        }
                    }

                    linkInput.setText(clipText);
                }
            }
        }
    }

    private void setLinkText(String link) {
        linkInput.setText(link);
    }

    /**
     * LENGTH_INDEFINITE keeps the snackbar on screen until it is dismissed; its VIEW action opens
     * MyCreationActivity. The helper is notified right after it is shown.
     */
    private void showDownloadCompleted() {
        Snackbar snackbar = Snackbar
                .make(
                        coordinatorLayout,
                        "Downloading Completed",
                        Snackbar.LENGTH_INDEFINITE)
                .setAction("VIEW", new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(PasteAndDownloadActivity.this, MyCreationActivity.class);
                        startActivity(intent);

                    }
                });

        snackbar.setActionTextColor(Color.RED);
        snackbar.show();
        downloadHelper.notifyDownloadComplete();
    }

    /**
     * GET_ACTIVITIES is requested, but only whether getPackageInfo throws decides the result.
     */
    public boolean isAllInOneInstalled() {
        try {
            this.getPackageManager().getPackageInfo(getString(R.string.all_in_one_download_package), PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A fresh dialog is built on each call, then the progress bar is reset to 0 and hidden;
     * downloadVideo makes it visible again once the API has returned the URLs.
     */
    public void startDownloadCheck(String url) {
        setupDownloadDialog();
        if (!downloadDialog.isShowing()) {
            downloadDialog.show();
        }

        countDownProgress.setProgress(0);
        downloadingText.setText("Checking Urls...");
        countDownProgress.setVisibility(View.INVISIBLE);
        fetchVideoInfo(url);
    }

    void loadInterstitialAd() {
        // A new instance is created on every call; the previous one is destroyed first.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        interstitialAd = new MoPubInterstitial(this, getString(R.string.fbInterstitial_pastedownload));
        interstitialAd.setInterstitialAdListener(this);
        interstitialAd.load();
    }


    /**
     * enqueue runs the request asynchronously, and Retrofit on Android delivers both callbacks on
     * the main thread, so they can touch views directly. Failure and error paths both dismiss the
     * dialog and show the same toast.
     */
    public void fetchVideoInfo(String url) {
        ApiClient.createRetrofit(this, true).create(ApiService.class).getShareContent(ApiService.shareContentUrl(url)).enqueue(new Callback<JoshResponse>() {
            @Override
            public void onFailure(Call<JoshResponse> call, Throwable t) {

                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }

                Toast.makeText(PasteAndDownloadActivity.this, getString(R.string.something_went_wrong_pls_try_later), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Call<JoshResponse> call, Response<JoshResponse> response) {
                try {
                    // A non-successful HTTP response, like a null body or data, ends in the catch,
                    // which dismisses the dialog and shows the toast.
                    if (response.isSuccessful()) {
                        JoshResponse joshResponse = response.body();
                        String vUrl = joshResponse.getData().getMp4Url();
                        String tUrl = joshResponse.getData().getThumbnailUrl();
                        // The API returns URL templates. For example,
                        // "a/{quality}/{resolution}.mp4" becomes "a/vh/orig.mp4", and the
                        // thumbnail template gets 60, 720 and still for its three placeholders.
                        vUrl = vUrl.replace("{quality}", "vh").replace("{resolution}", "orig");
                        tUrl = tUrl.replace("{quality}", "60").replace("{resolution}", "720").replace("{thumbnail_type}", "still");
                        // The dialog stays open here; downloadVideo's callbacks close it.
                        downloadVideo(vUrl, tUrl, true);

                    } else {
                        throw new IllegalStateException("HTTP " + response.code());
                    }
                } catch (Exception e) {

                    if (downloadDialog != null && downloadDialog.isShowing()) {
                        downloadDialog.dismiss();
                    }

                    Toast.makeText(PasteAndDownloadActivity.this, getString(R.string.something_went_wrong_pls_try_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Creates the video folder and its hidden ".thumb" subfolder under public external storage,
     * then starts two downloads. The thumbnail's result is not observed; the video's progress
     * drives the dialog and its completion records the file.
     */
    public void downloadVideo(String downloadUrl, String thumbnailUrl, boolean b) {
        File videoDir = Environment.getExternalStoragePublicDirectory("/" + this.getResources().getString(R.string.app_name) + "/" + "Videos/");
        if (!videoDir.isDirectory()) {
            videoDir.mkdirs();
        }
        File thumbDir = Environment.getExternalStoragePublicDirectory("/" + this.getResources().getString(R.string.app_name) + "/" + "Videos/" + ".thumb");
        if (!thumbDir.isDirectory()) {
            thumbDir.mkdirs();
        }
        // Names are stamped with currentTimeMillis so successive downloads do not overwrite each
        // other. The video and thumbnail stamps come from separate calls and can differ.
        String recordedVideoName = "VIDEO_" + System.currentTimeMillis() + ".mp4";
        String path = thumbDir.getAbsolutePath();
        String thumbName = "/IMG_" + System.currentTimeMillis() + ".jpg";
        countDownProgress.setVisibility(View.VISIBLE);

        // Runs alongside the video download; both of its callbacks are empty, so a thumbnail
        // failure does not stop the video.
        Downloader.newRequest(thumbnailUrl, path, thumbName).build().start(new DownloadResultListener() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError(DownloadError downloadError) {

            }
        });

        DownloadTask task = Downloader.newRequest(downloadUrl, videoDir.getAbsolutePath(), recordedVideoName).build();

        task.setOnStartListener(new StartListener() {
            @Override
            public void onStart() {

            }
        });

        task.setOnPauseListener(new PauseListener() {
            @Override
            public void onPause() {

            }
        });

        task.setOnCancelListener(new CancelListener() {
        });

        task.setOnProgressListener(new ProgressListener() {
            @Override
            public void onProgress(DownloadProgress progress) {
                // Percent is current times 100 divided by total, for example 3,000,000 of
                // 12,000,000 bytes gives 25, shown both on the bar and as "25%".
                int downloadingCount = (int) ((progress.current * 100) / progress.total);

                downloadingText.setText("Downloading...");
                countDownProgress.setProgress(downloadingCount);
                countDownDisplay.setText(downloadingCount + "%");
            }
        });

        task.start(new DownloadResultListener() {

            @Override
            public void onComplete() {

                // Rebuilds the same folders from app_name to get the finished files' paths; these
                // File objects are what the record stores.
                File file = new File(Environment.getExternalStoragePublicDirectory("/" + getResources().getString(R.string.app_name) + "/") + "/Videos/" + recordedVideoName);
                File thumbFile = new File(Environment.getExternalStoragePublicDirectory("/" + getResources().getString(R.string.app_name) + "/") + "/Videos/" + ".thumb/" + thumbName);
                // The database insert runs on its own thread so the main thread is not blocked;
                // the UI steps below do not wait for it to finish.
                new Thread(new Runnable() {
                    public void run() {
                        MyDataTypeVideo video = new MyDataTypeVideo();
                        video.setVideoShareUrl(String.valueOf(file));
                        video.setVideoThumbUrl(String.valueOf(thumbFile));

                        AppDatabase.getInstance(getApplicationContext()).videoDao().insert(video);

                    }
                }).start();

                if (downloadDialog != null && downloadDialog.isShowing()) {
                    downloadDialog.dismiss();
                }

                // The video is announced to the media store both through MediaScannerConnection
                // and through a scan broadcast, so it can appear in gallery apps.
                MediaScannerConnection.scanFile(PasteAndDownloadActivity.this,
                        new String[]{file.getPath()},
                        null,
                        new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {

                            }
                        });

                Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri fileContentUri = Uri.fromFile(file);
                mediaScanIntent.setData(fileContentUri);
                PasteAndDownloadActivity.this.sendBroadcast(mediaScanIntent);

                Toast.makeText(PasteAndDownloadActivity.this, "Downloading Completed", Toast.LENGTH_SHORT).show();
                // setLink records the link that the automatic paste compares against.
                // markDownloaded only stores "isDownloaded"; the saved link stays, so the
                // automatic paste skips it.
                BaseApp.getInstance().getPrefs().setLink(linkInput.getText().toString());
                BaseApp.getInstance().getPrefs().markDownloaded();
                // Clearing the field and the percentage leaves the screen ready for the next link.
                linkInput.setText("");
                countDownDisplay.setText("");
                showDownloadCompleted();


            }

            @Override
            public void onError(DownloadError downloadError) {
                // Dismisses the dialog, then shows two toasts: the error description and the
                // message of its cause.
                downloadDialog.dismiss();
                Toast.makeText(PasteAndDownloadActivity.this, downloadError.getDescription(), Toast.LENGTH_SHORT).show();
                Toast.makeText(PasteAndDownloadActivity.this, downloadError.getCause().getMessage(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Asks for confirmation before leaving the app; OK opens a market-scheme store page for the
     * package named in resources, using FLAG_ACTIVITY_NEW_TASK, and either button closes the
     * dialog.
     */
    public void promptInstallAllInOne() {
        final AlertDialog confirmDialog = new AlertDialog.Builder(this).create();
        confirmDialog.setTitle(getString(R.string.please_confirm));
        confirmDialog.setMessage(getString(R.string.you_will_be_redirected_togoogle_play_store));
        confirmDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("market://details?id=" + getString(R.string.all_in_one_download_package)));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                confirmDialog.dismiss();
            }
        });
        confirmDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * A failed banner load hides progressLayout; a successful one leaves the layout unchanged. Any
     * exception during setup is printed and ignored.
     */
    public void loadBannerAd() {
        try {
            bannerAdView = findViewById(R.id.adview);
            bannerAdView.setAdUnitId(getString(R.string.fbBanner_pastedownload));

            bannerAdView.setBannerAdListener(new MoPubView.BannerAdListener() {
                @Override
                public void onBannerLoaded(@NonNull MoPubView banner) {

                }

                @Override
                public void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
                    progressLayout.setVisibility(View.GONE);
                }

                @Override
                public void onBannerClicked(MoPubView banner) {

                }

                @Override
                public void onBannerExpanded(MoPubView banner) {

                }

                @Override
                public void onBannerCollapsed(MoPubView banner) {

                }
            });

            bannerAdView.loadAd();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Checks run in this order: network availability, then an empty field, then hiding the
     * keyboard, then the required substring. Only a link that passes all of them opens the dialog
     * and calls the API.
     */
    public void startDownload() {
        if (!LinkUtils.isNetworkAvailable(PasteAndDownloadActivity.this)) {

            Toast.makeText(PasteAndDownloadActivity.this, "Please, Check Your Internet Connection!", Toast.LENGTH_SHORT).show();
        } else {
            if (linkInput.getText() == null || linkInput.getText().toString().equals("")) {

                Toast.makeText(PasteAndDownloadActivity.this, "Please Insert link", Toast.LENGTH_SHORT).show();
            } else {

                try {
                    InputMethodManager inputManager =
                            (InputMethodManager)
                                    this.getSystemService(Context.INPUT_METHOD_SERVICE);

                    inputManager.hideSoftInputFromWindow(
                            this.getCurrentFocus().getWindowToken(),
                            0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String text = linkInput.getText().toString();

                if (text != null && !text.equals("")) {

                    // The same resource string gates pasteClipboard, so a pasted link that filled
                    // the field also passes this check.
                    if (text.contains(getString(R.string.contains_string))) {
                        startDownloadCheck(text);
                    } else {
                        Toast.makeText(PasteAndDownloadActivity.this, "Please Insert Valid Link", Toast.LENGTH_SHORT).show();
                    }
                }
            }

        }
    }

}
