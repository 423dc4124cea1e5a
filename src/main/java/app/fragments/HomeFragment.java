/*
 * Builds the home screen: two entries that open PasteAndDownloadActivity, a button that launches
 * another installed app named in string resources, an auto-save switch and a native ad slot. The
 * switch starts or stops the Clipboard service and stores its state in the "Auto" preference. The
 * static messageHandler, set up while the view is created, lets a message with what 200 reset the
 * switch from that preference. Turning auto-save off also asks the system to kill other apps'
 * background processes. The handler is dropped in onDestroy.
 */
package app.fragments;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import com.chetan.videodownloaderforjosh.R;
import com.example.videodownloader.tik.activity.PasteAndDownloadActivity;
import com.example.videodownloader.tik.service.Clipboard;
import com.example.videodownloader.tik.utils.BaseApp;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;
import java.util.List;

public class HomeFragment extends Fragment {
    /**
     * Public and static, so code outside the fragment can post to it; it is non-null only between
     * setupMessageHandler and onDestroy.
     */
    public static Handler messageHandler;
    SwitchCompat autoSaveSwitch;
    LinearLayout switchLayout;
    TextView instructionText;
    CardView linkCard;
    ImageView openAppButton;
    private FrameLayout adContainer;


    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.frag_video_download, container, false);

        linkCard = v.findViewById(R.id.cardLinkDownload);
        openAppButton = v.findViewById(R.id.btnOpenRikRok);


        autoSaveSwitch = v.findViewById(R.id.switchAutoSave);
        switchLayout = v.findViewById(R.id.idLlSwitchLayout);
        instructionText = v.findViewById(R.id.idTvInstructionSwitch);

        // Must run after the switch is looked up above, because the handler's callback reads
        // autoSaveSwitch.
        setupMessageHandler();

        linkCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent download = new Intent(getActivity(), PasteAndDownloadActivity.class);
                startActivity(download);
            }
        });

        ImageView btnDownload = v.findViewById(R.id.imgDownload);

        // Opens the same screen as the link card.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent download = new Intent(getActivity(), PasteAndDownloadActivity.class);
                startActivity(download);
            }
        });


        openAppButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The display name only feeds the toasts in launchApp; the package name decides
                // what is launched.
                launchApp(getActivity(),
                        getString(R.string.open_app_name), getString(R.string.open_app_package_name));
            }
        });


        // From Android Q on, the auto-save row is hidden, and the listener below also refuses to
        // turn it on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            switchLayout.setVisibility(View.GONE);
            autoSaveSwitch.setVisibility(View.GONE);
            instructionText.setVisibility(View.GONE);
        } else {
            switchLayout.setVisibility(View.VISIBLE);
            autoSaveSwitch.setVisibility(View.VISIBLE);
            instructionText.setVisibility(View.VISIBLE);
        }

        // Set before the listener is attached, so this initial state starts or stops nothing.
        autoSaveSwitch.setChecked(false);
        autoSaveSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Unchecking here calls this listener again with isChecked false, which runs the
                // stop branch: preference cleared, service stopped, background apps killed and the
                // stopped toast shown.
                if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) && isChecked) {
                    Toast.makeText(getActivity(), R.string.feature_not_supported_after_a10, Toast.LENGTH_SHORT).show();
                    autoSaveSwitch.setChecked(false);
                    return;
                }

                if (isChecked) {
                    // From Android O a service started this way has to promote itself to the
                    // foreground shortly after, so startForegroundService is used there instead of
                    // startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        getContext().startForegroundService(new Intent(getActivity(), Clipboard.class));
                    } else {
                        getContext().startService(new Intent(getActivity(), Clipboard.class));
                    }
                    // The "Auto" flag is what the message handler reads back to restore the
                    // switch.
                    BaseApp.getInstance().getPrefs().setBoolean("Auto", true);
                    System.out.println("Service is started in togglr button");
                    Toast.makeText(getActivity(), getString(R.string.download_auto), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    BaseApp.getInstance().getPrefs().setBoolean("Auto", false);
                    getContext().stopService(new Intent(getActivity(), Clipboard.class));
                    // Runs on every switch-off, including the one caused by the Q guard above.
                    killBackgroundApps();

                    System.out.println("Service is stopped in togglr button");
                    Toast.makeText(getActivity(), getString(R.string.auto_download_stopped), Toast.LENGTH_SHORT)
                            .show();
                }
            }
        });


        // The ad is requested each time the view is created; a loaded ad is appended to this
        // container.
        adContainer = v.findViewById(R.id.native_banner_ad_container);

        loadNativeAd();

        return v;
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not on the device,
     * which is the only way this returns false.
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Reports the package's enabled flag, which is false when the app is disabled; a missing
     * package prints the exception and also gives false.
     */
    private static boolean isAppEnabled(Context context, String packageName) {
        try {
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            return appInfo != null && appInfo.enabled;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Checks run in order: not installed, then not enabled, each ending with a toast; only when
     * both pass is the package's launch intent started.
     */
    public static void launchApp(Context context, String name, String packageName) {
        if (!isAppInstalled(context, packageName)) {
            Toast.makeText(context, name + " is not installed.", Toast.LENGTH_SHORT).show();
        } else if (!isAppEnabled(context, packageName)) {
            Toast.makeText(context, name + " is not enabled.", Toast.LENGTH_SHORT).show();
        } else
            context.startActivity(context.getPackageManager().getLaunchIntentForPackage(packageName));
    }


    /**
     * The renderer is registered before makeRequest, so the ad that comes back can be drawn with
     * the viewBinder layout.
     */
    private void loadNativeAd() {

        MoPubNative.MoPubNativeNetworkListener moPubNativeNetworkListener = new MoPubNative.MoPubNativeNetworkListener() {
            @Override
            public void onNativeLoad(NativeAd nativeAd) {
                try {
                    // Built with adContainer as parent, prepared, filled and then attached; any
                    // exception on the way is caught and leaves the container without the ad.
                    View adView = nativeAd.createAdView(getContext(), adContainer);
                    nativeAd.prepare(adView);
                    nativeAd.renderAdView(adView);
                    adContainer.addView(adView);
                } catch (Exception exception) {

                }
            }

            @Override
            public void onNativeFail(NativeErrorCode errorCode) {
                Log.i("", "");
            }
        };

        // Bind the ad fields to the layout
        ViewBinder viewBinder = new ViewBinder.Builder(R.layout.native_advetisement)
                .mainImageId(R.id.mopub_native_ad_main_imageview)
                .iconImageId(R.id.mopub_native_ad_icon)
                .titleId(R.id.mopub_native_ad_title)
                .textId(R.id.mopub_native_ad_text)
                .privacyInformationIconImageId(R.id.mopub_native_ad_privacy)
                .callToActionId(R.id.mopub_native_ad_cta)
                .build();


        MoPubNative moPubNative = new MoPubNative(getActivity(), getString(R.string.fbNative_homescreen), moPubNativeNetworkListener);
        MoPubStaticNativeAdRenderer renderer = new MoPubStaticNativeAdRenderer(viewBinder);
        moPubNative.registerAdRenderer(renderer);
        final EnumSet<RequestParameters.NativeAdAsset> desiredAssets = EnumSet.of(
                RequestParameters.NativeAdAsset.TITLE,
                RequestParameters.NativeAdAsset.TEXT,
                RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                RequestParameters.NativeAdAsset.MAIN_IMAGE,
                RequestParameters.NativeAdAsset.ICON_IMAGE,
                RequestParameters.NativeAdAsset.STAR_RATING);
        final RequestParameters requestParameters = new RequestParameters.Builder()
                .desiredAssets(desiredAssets)
                .build();
        moPubNative.makeRequest(requestParameters);
    }


    private void setupMessageHandler() {
        // Created inside onCreateView, so it uses the main thread's looper and the callback may
        // touch views directly; returning false lets Handler.handleMessage run afterwards as well.
        messageHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message inputMessage) {
                switch (inputMessage.what) {
                    // A message with what 200 syncs the switch with the "Auto" preference; any
                    // other value is ignored. setChecked calls the switch listener only when the
                    // state actually changes, so a change here also starts or stops the service
                    // and shows its toast.
                    case 200:

                        if (BaseApp.getInstance().getPrefs().getBoolean("Auto")) {
                            autoSaveSwitch.setChecked(true);

                        } else {
                            autoSaveSwitch.setChecked(false);
                            // Runs even when the switch was already off, in which case the
                            // listener is not called.
                            killBackgroundApps();

                        }
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
    }

    /**
     * Walks the running processes and, for each one whose importance value exceeds 150 or whose
     * process name contains "google", asks the system to kill every package in it. Any exception,
     * including a null activity after detach, is printed and ends the loop.
     */
    public void killBackgroundApps() {
        try {
            ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processList = activityManager.getRunningAppProcesses();
            if (processList != null) {
                for (int i = 0; i < processList.size(); i++) {
                    ActivityManager.RunningAppProcessInfo info = processList.get(i);

                    String[] packageNames = info.pkgList;
                    // Checked first, so such a process is passed over even if it would match the
                    // test below.
                    if (info.processName.startsWith("com.sec")) {
                        continue;
                    }

                    if (info.importance > 150 || info.processName.contains("google")) {
                        int j = 0;
                        while (j < packageNames.length) {
                            activityManager.killBackgroundProcesses(packageNames[j]);
                            j++;
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping its queued messages and clearing the static field stop it from reaching the
        // views of a destroyed fragment.
        if (messageHandler != null) {
            messageHandler.removeCallbacksAndMessages(null);
            messageHandler = null;
        }

    }


    @Override
    public void onDetach() {
        super.onDetach();
    }


}
