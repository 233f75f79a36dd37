/*
 * Shows a swipeable pager of ringtones fetched from the Firestore collection RINGTONE, downloads
 * the chosen one into /sdcard/Iring and can make it the default ringtone, notification or alarm
 * sound. onCreate reads the starting item from the intent, checks connectivity and issues the
 * query; its main-thread callback fills parallel lists shared with the adapter and moves the
 * tapped item to the front. PagerSetupThread and ButtonSetupThread are run on the main thread to
 * wire up the pager and the buttons. A download or FAB click records the page in the static
 * selectedIndex and the sound kind in the static ringtoneType. It then requests storage
 * permission, sets a file already on disk, or starts DownloadTask, whose onPostExecute checks the
 * file and applies ringtoneType. Audience Network ads are loaded here, and the interstitial is
 * shown on exit once adOnExit is set.
 */
package com.weldazo.gamewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.media.MediaScannerConnection;
import android.media.RingtoneManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.CompositePageTransformer;
import androidx.viewpager2.widget.MarginPageTransformer;

import app.ui.HideDownloadButtonRunnable;
import app.ui.MusicAdapter2;
import app.ui.RingtoneInterstitialListener;
import app.ui.RingtoneNativeAdListener;
import app.ui.SetAlarmThread;
import app.ui.SetNotificationThread;
import app.ui.SetRingtoneThread;
import app.ui.ShowDownloadedToast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.firebase.firestore.FirebaseFirestore;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Inner classes and listeners share state through this activity's fields. The static fields
 * selectedIndex, ringtoneType and isDownloading belong to the class, so a value set by one
 * instance is still there for the next.
 */
public class Ringtone extends AppCompatActivity implements MediaPlayer.OnErrorListener {
    /**
     * Position of the tapped ringtone in the fetched list. It is read from the Off_key extra,
     * reduced by one when above 5, and the Firestore callback moves that entry to page 0.
     */
    public int chosenIndex;

    /**
     * Page that DownloadTask and onRequestPermissionsResult download and name the file after. It
     * is set from the pager's current item before a download or, in the download button, before a
     * permission request, so a later grant downloads the same page.
     */
    public static int selectedIndex;
    /**
     * Which default sound onPostExecute sets after a download: RING, NOTI or ALAR from the three
     * FABs. The download button clears it, so no case of the switch matches.
     */
    public static String ringtoneType = "";

    /**
     * True from a download click until onPostExecute, or until permission is refused. While it is
     * true, onPageSelected leaves the download button and the check mark as they are.
     */
    public static boolean isDownloading = false;
    public MusicAdapter2 pagerAdapter;

    public ViewPager2 mediaPager;

    public Button adCallToActionButton;
    public ImageButton backButton, downloadButton;
    public FloatingActionButton ringtoneFab, notificationFab, alarmFab;
    public TextView titleLabel, adSocialContextLabel, adSponsoredLabel;
    public String ringtoneUrl;
    public LottieAnimationView lottieView;

    public LottieAnimationView checkView, onlineProgressView;
    /**
     * Parallel lists indexed by pager position: entry i of each list describes page i. They are
     * filled together in the Firestore callback.
     */
    public List<String> urlList, nameList, durationList;
    /**
     * One random translucent background colour per fetched document, read by onPageSelected. It is
     * not reordered along with the other lists when the chosen item moves to the front.
     */
    public List<Integer> colorList;
    public FloatingActionMenu fabMenu;
    public TextView ringtoneNameText;

    public InterstitialAd interstitialAd;
    public InterstitialAdListener interstitialListener;
    public ConstraintLayout nativeBannerView;
    public RelativeLayout adChoicesContainer;

    public MediaView adIconView;
    public NativeAdLayout nativeAdContainer;
    public NativeBannerAd nativeBannerAd;
    public NativeAdListener nativeBannerListener;

    /**
     * Set by the download button and by each FAB. Once it is true, leaving the screen shows the
     * interstitial if it has loaded, and the slide-out animation is skipped.
     */
    public boolean adOnExit = false;
    /**
     * True when onCreate found no active network. Controls then stay hidden even if the query
     * later returns data.
     */
    public boolean offline = false;
    public TextView infoText, noConnectionText;

    public FrameLayout blurBackground;
    public int retryCount = 0;

    public ProgressBar progressBar;
    public MediaPlayer mediaPlayer;
    /**
     * Blocks a second download: set in onPreExecute, cleared at the end of onPostExecute, and
     * checked by the three FABs before they act.
     */
    public boolean taskInProgress = false;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone);
        // Audience Network is initialised and the interstitial is loaded on a separate thread, so
        // onCreate goes on with view setup. The listener receives this activity.
        new Thread() {
            @Override
            public void run() {
                super.run();
                AudienceNetworkAds.initialize(Ringtone.this);
                interstitialAd = new InterstitialAd(Ringtone.this, "YOUR_INTERSTITIAL_PLACEMENT_ID");
                interstitialListener = new RingtoneInterstitialListener(Ringtone.this);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener).build());


            }
        }.start();

       Intent intent = getIntent();
        // When the Off_key extra is absent, the first item is chosen.
        chosenIndex = intent.getIntExtra("Off_key", 0);
        // URL of the tapped ringtone. The callback puts it at the front of urlList in place of the
        // entry at chosenIndex.
        ringtoneUrl = intent.getStringExtra("U");

        // Example: an extra of 7 becomes 6, and an extra of 5 stays 5. The result indexes nameList
        // and durationList in the callback, so it must be smaller than the number of fetched
        // documents.
        if(chosenIndex > 5){
            chosenIndex -= 1;
        }


        ringtoneFab = findViewById(R.id.ringtone);
        notificationFab = findViewById(R.id.sms);
        alarmFab = findViewById(R.id.alarm);
        progressBar = findViewById(R.id.progress);
        backButton = findViewById(R.id.backbutton);
        downloadButton = findViewById(R.id.download_btn);
        blurBackground = findViewById(R.id.blur_image_for_media_player);
        titleLabel = findViewById(R.id.textView3);
        mediaPager = findViewById(R.id.mediaPager);

        ringtoneNameText = findViewById(R.id.ringtone_Name);
        nativeAdContainer = findViewById(R.id.native_ad_container_for_horizontal);


        checkView = findViewById(R.id.check);
        fabMenu = findViewById(R.id.FAB_menu);
        fabMenu.setClosedOnTouchOutside(true);
        onlineProgressView = findViewById(R.id.Online_progress_Bar);

        lottieView = findViewById(R.id.lottie);
        noConnectionText = findViewById(R.id.no_connection_text);

        // A null active network counts as offline. The no-connection animation and text are shown,
        // and the pager and all controls are hidden.
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        if (netInfo == null) {
            offline = true;
            lottieView.setVisibility(View.VISIBLE);
            noConnectionText.setVisibility(View.VISIBLE);
            mediaPager.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            titleLabel.setVisibility(View.GONE);
            downloadButton.setVisibility(View.GONE);
            fabMenu.setVisibility(View.GONE);
            ringtoneNameText.setVisibility(View.GONE);
            backButton.setVisibility(View.GONE);
        } else {
            offline = false;
            lottieView.setVisibility(View.GONE);
        }

        urlList = new ArrayList<>();
        nameList = new ArrayList<>();
        durationList = new ArrayList<>();
        mediaPlayer = new MediaPlayer();
        colorList = new ArrayList<>();
        // The adapter is given these same list objects, so filling them later and calling
        // notifyDataSetChanged updates the pages without building a new adapter.
        pagerAdapter = new MusicAdapter2(this.getApplicationContext(),urlList,nameList,durationList, Ringtone.this,colorList);

        // This thread only issues the query. The result listener runs on the main thread through
        // TaskExecutors.MAIN_THREAD, so the lists and views are changed there.
        Thread dataSetupThread = new Thread() {
            @Override
            public void run() {
                super.run();
                    FirebaseFirestore
                            .getInstance()
                            .collection("RINGTONE")
                            .get()
                            .addOnCompleteListener(TaskExecutors.MAIN_THREAD, new OnCompleteListener<QuerySnapshot>() {
                                @Override
                                public void onComplete(Task<QuerySnapshot> task) {
                                    // On failure the lists stay empty and only a toast is shown;
                                    // the loading animation is not hidden.
                                    if (task.isSuccessful()) {
                                        for (QueryDocumentSnapshot document : task.getResult()) {
                                            // Each document needs U, N and T fields; a missing one
                                            // makes toString throw inside the callback.
                                            urlList.add(document.get("U").toString());
                                            nameList.add(document.get("N").toString());
                                            durationList.add(document.get("T").toString());
                                            Random rnd = new Random();
                                            // Alpha is 155 of 255 and each colour channel lies
                                            // between 0 and 155, for example (155, 40, 120, 10),
                                            // which gives dark, semi-transparent backgrounds.
                                            int color = Color.argb(155, rnd.nextInt(156), rnd.nextInt(156), rnd.nextInt(156));
                                            colorList.add(color);
                                        }
                                        // Moves the chosen item to page 0 and keeps the others in
                                        // order. Example with names [A,B,C,D] and chosenIndex 2:
                                        // the insert gives [C,A,B,C,D] and removing index 3 gives
                                        // [C,A,B,D]. urlList gets ringtoneUrl at the front rather
                                        // than a copy of its own entry.
                                        urlList.add(0, ringtoneUrl);
                                        nameList.add(0, nameList.get(chosenIndex));
                                        durationList.add(0, durationList.get(chosenIndex));
                                        urlList.remove(chosenIndex + 1);
                                        nameList.remove(chosenIndex + 1);
                                        durationList.remove(chosenIndex + 1);

                                        // Hides the loading animation once the lists are filled.
                                        onlineProgressView.setVisibility(View.GONE);

                                        // notify the adapter that its data changed
                                        pagerAdapter.notifyDataSetChanged();
                                        // Controls appear only when onCreate found a network;
                                        // offline they stay hidden.
                                        if (!offline) {
                                            titleLabel.setVisibility(View.VISIBLE);
                                            progressBar.setVisibility(View.VISIBLE);
                                            downloadButton.setVisibility(View.VISIBLE);
                                            fabMenu.setVisibility(View.VISIBLE);
                                            ringtoneNameText.setVisibility(View.VISIBLE);
                                        backButton.setVisibility(View.VISIBLE);
                                            return;
                                        }
                                    } else
                                        Toast.makeText(Ringtone.this, "Failed To access Database", Toast.LENGTH_SHORT).show();
                                }
                            });
            }
        };
        dataSetupThread.start();
        // The pager and buttons are set up on the UI thread, where the views live.
        runOnUiThread(new PagerSetupThread());
        runOnUiThread(new ButtonSetupThread());
    }

    /**
     * Used only as a Runnable. onCreate passes it to runOnUiThread, which runs run() at once
     * because onCreate is already on the main thread. onCreate never calls start(), so no thread
     * is created.
     */
    public class PagerSetupThread extends Thread {
        @Override
        public void run() {
            super.run();
            // Starts the native banner load before the pager is configured.
            loadNativeBannerAd();
            mediaPager.setAdapter(pagerAdapter);
            mediaPager.setClipToPadding(false);
            mediaPager.setClipChildren(false);
            // Keeps three pages on each side built, so neighbours stay visible through the
            // unclipped padding.
            mediaPager.setOffscreenPageLimit(3);
            // Child 0 of a ViewPager2 is its internal RecyclerView. Turning off its overscroll
            // removes the edge glow when swiping past the first or last page.
            mediaPager.getChildAt(0).setOverScrollMode(View.OVER_SCROLL_NEVER);

            final Animation fadeIn = AnimationUtils.loadAnimation(Ringtone.this, R.anim.fade_in);
            // On each page change, the background fades and shows the page's name and colour.
            // Unless a download is running, it then shows the check mark if
            // /sdcard/Iring/<name>.mp3 exists, or the download button if it does not.
            ViewPager2.OnPageChangeCallback listener = new ViewPager2.OnPageChangeCallback() {
                @Override
                public void onPageSelected(int position) {
                    blurBackground.startAnimation(fadeIn);
                    ringtoneNameText.setText(nameList.get(position).toString());
                    blurBackground.setBackgroundColor(colorList.get(position));

                    if (!isDownloading) {
                        File file = new File("/sdcard/Iring/"+nameList.get(position)+".mp3");
                        if (file.exists()) {
                            checkView.setVisibility(View.VISIBLE);
                            downloadButton.setVisibility(View.GONE);
                        } else {
                            downloadButton.setVisibility(View.VISIBLE);
                            checkView.setVisibility(View.GONE);
                        }

                    }
                }
            };
            // register the page change callback
            mediaPager.registerOnPageChangeCallback(listener);

            // The margin transformer adds a 10-pixel gap between pages. It runs before the scale
            // transformer because the composite applies its transformers in the order they were
            // added.
            CompositePageTransformer compositePageTransformer = new CompositePageTransformer();
            int margin = 10;
            compositePageTransformer.addTransformer(new MarginPageTransformer(margin));
            // Scales each page's height by its distance from the centre: scaleY = 0.85 +
            // 0.15·(1−|position|). Position 0 gives 1.0, ±0.5 gives 0.925, ±1 gives 0.85, and ±2
            // gives 0.7 because the value is not clamped.
            ViewPager2.PageTransformer pageTransformer = new ViewPager2.PageTransformer() {
                @Override
                public void transformPage(View page, float position) {
                    float f = 0.15f;
                    float r = 1 - Math.abs(position);
                    page.setScaleY(0.85f + r * f);
                }
            };
            compositePageTransformer.addTransformer(pageTransformer);
            mediaPager.setPageTransformer(compositePageTransformer);
        }
    }
    /**
     * Run the same way as PagerSetupThread, on the main thread through runOnUiThread. It only
     * attaches click listeners.
     */
    public class ButtonSetupThread extends Thread{
        @Override
        public void run() {
            super.run();

            // With adOnExit set, playback is stopped only when the interstitial is ready; the ad
            // is then shown and the activity finishes with no animation. Otherwise playback stops
            // and the screen slides out to the right.
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (adOnExit) {
                        overridePendingTransition(0, 0);
                        if (interstitialAd.isAdLoaded()) {
                            if (mediaPlayer.isPlaying()) {
                                mediaPlayer.stop();
                                mediaPlayer.reset();
                            }
                            interstitialAd.show();
                        }
                        finish();
                    } else {
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.reset();
                        }
                        finish();
                        overridePendingTransition(0, android.R.anim.slide_out_right);
                    }
                }
            });
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Any download arms the exit interstitial.
                    adOnExit = true;
                    // A plain download sets no sound, whatever an earlier FAB choice was.
                    ringtoneType = "";
                    final DownloadTask downloadTask = new DownloadTask();
                    // Set before the permission check, so onRequestPermissionsResult clears it
                    // again if storage access is refused.
                    isDownloading = true;
                    // Recorded before a possible permission request, so the grant handler
                    // downloads this same page.
                    selectedIndex = mediaPager.getCurrentItem();
                        // Request code 1234 sends the answer to onRequestPermissionsResult, which
                        // starts the download when permission is granted.
                        if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        //permission not granted
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        androidx.core.app.ActivityCompat.requestPermissions(Ringtone.this, permissions, 1234);

                    } else {

                        String downloadUrl = urlList.get(selectedIndex);
                        downloadTask.execute(new String[]{downloadUrl});
                    }


                }
            });

            // The checks run in this order. A running download blocks the action, and missing
            // storage permission is requested. A file already on disk is set at once if the app
            // may write system settings; otherwise the settings screen opens. A missing file is
            // downloaded, and onPostExecute sets it as the ringtone because ringtoneType is RING.
            ringtoneFab.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    adOnExit = true;
                    ringtoneType = "RING";
                    // The path is built from the page name, the same path that DownloadTask
                    // writes.
                    File file = new File("/sdcard/Iring/" + nameList.get(mediaPager.getCurrentItem()) + ".mp3");
                    if (taskInProgress) {
                        Toast.makeText(Ringtone.this, "Task in Progress", Toast.LENGTH_SHORT).show();
                    } else if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        //perission is not granted yet
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        androidx.core.app.ActivityCompat.requestPermissions(Ringtone.this, permissions, 1234);

                    } else if (file.exists())
                      {
                        // Setting a default sound needs the write-settings permission. Without it
                        // the system screen for this package opens, and nothing resumes
                        // afterwards, so the user has to tap again.
                        if (Settings.System.canWrite(Ringtone.this))
                        {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    // The scan registers the file with the media store, and its
                                    // callback sets the returned content URI as the default
                                    // ringtone. If the scan yields no path or URI, it uses a
                                    // content URI built from the path of
                                    // Settings.System.DEFAULT_RINGTONE_URI instead. Any exception
                                    // is caught and stored in t.
                                    MediaScannerConnection.scanFile(
                                            Ringtone.this,
                                            new String[]{"/sdcard/Iring/"
                                                    + nameList.get(mediaPager.getCurrentItem()) + ".mp3"},
                                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                                Throwable t;

                                                @Override
                                                public void onScanCompleted(String s, Uri uri) {
                                                    if ((s != null) && !s.isEmpty() && (uri != null)) {
                                                        try {
                                                            RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_RINGTONE, uri);

                                                            t = null;
                                                        } catch (Throwable tx) {
                                                            t = tx;
                                                        }
                                                    } else {
                                                        String path = Settings.System.DEFAULT_RINGTONE_URI.getPath();
                                                        Uri u = MediaStore.Audio.Media.getContentUriForPath(new File(path)
                                                                .getAbsolutePath());

                                                        try {
                                                            RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_RINGTONE, u);

                                                            t = null;
                                                        } catch (Throwable tx) {
                                                            t = tx;
                                                        }
                                                    }
                                                }
                                            });
                                    // This toast is posted as soon as the scan has been requested,
                                    // before onScanCompleted runs.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(Ringtone.this, "Ringtone Updated", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            // Opens the write-settings screen for this app; FLAG_ACTIVITY_NEW_TASK
                            // starts it as a separate task.
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    }
                     else {
                        //do other task
                        selectedIndex = mediaPager.getCurrentItem();
                        // Downloads the file first; selectedIndex was set just above, so
                        // DownloadTask names the file after this page.
                        new DownloadTask().execute(new String[]{urlList.get(mediaPager.getCurrentItem())});
                    }

                }
            });


            // Same flow as the ringtone FAB, with NOTI as ringtoneType and TYPE_NOTIFICATION as
            // the sound slot.
            notificationFab.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {
                    adOnExit = true;
                    ringtoneType = "NOTI";
                    File file = new File("/sdcard/Iring/" + nameList.get(mediaPager.getCurrentItem()) + ".mp3");

                    if (taskInProgress) {
                        Toast.makeText(Ringtone.this, "Task in Progress", Toast.LENGTH_SHORT).show();
                    } else if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        //perission is not granted yet
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        androidx.core.app.ActivityCompat.requestPermissions(Ringtone.this, permissions, 1234);

                    } else if (file.exists()) {
                        if (Settings.System.canWrite(Ringtone.this)) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    // Same scan callback as the ringtone FAB, but the result
                                    // becomes the notification sound. The fallback still starts
                                    // from the path of the default ringtone URI.
                                    MediaScannerConnection.scanFile(
                                            Ringtone.this,
                                            new String[]{"/sdcard/Iring/"
                                                    + nameList.get(mediaPager.getCurrentItem()) + ".mp3"},
                                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                                Throwable t;
                                                @Override
                                                public void onScanCompleted(String s, Uri uri) {
                                                    if ((s != null) && !s.isEmpty() && (uri != null)) {
                                                        try {
                                                            RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_NOTIFICATION, uri);
                                                            t = null;
                                                        } catch (Throwable tx) {
                                                            t = tx;
                                                        }
                                                    } else {
                                                        String path = Settings.System.DEFAULT_RINGTONE_URI.getPath();
                                                        Uri u = MediaStore.Audio.Media.getContentUriForPath(new File(path)
                                                                .getAbsolutePath());
                                                        try {
                                                            RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_NOTIFICATION, u);
                                                            t = null;
                                                        } catch (Throwable tx) {
                                                            t = tx;
                                                        }
                                                    }
                                                }
                                            });
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(Ringtone.this, "Notification Updated", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else {
                        // Downloads first; onPostExecute then sets the notification sound because
                        // ringtoneType is NOTI.
                        selectedIndex = mediaPager.getCurrentItem();
                        new DownloadTask().execute(new String[]{urlList.get(mediaPager.getCurrentItem())});
                    }

                }
            });

            // Same flow again for the alarm sound, with ALAR as ringtoneType and TYPE_ALARM as the
            // sound slot.
            alarmFab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ringtoneType = "ALAR";
                    adOnExit = true;
                    File file = new File("/sdcard/Iring/" + nameList.get(mediaPager.getCurrentItem()) + ".mp3");
                    if (taskInProgress) {
                        Toast.makeText(Ringtone.this, "Task in Progress", Toast.LENGTH_SHORT).show();
                    } else if (androidx.core.content.ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        //perission is not granted yet
                        String[] permissions = new String[]{
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                        };
                        androidx.core.app.ActivityCompat.requestPermissions(Ringtone.this, permissions, 1234);

                    } else if (file.exists()) {
                        if (Settings.System.canWrite(Ringtone.this)) {
                            new Thread() {
                                @Override
                                public void run() {
                                    super.run();

                                    // Same scan callback as the other FABs, with the result
                                    // written to the alarm slot.
                                    MediaScannerConnection.scanFile(
                                            Ringtone.this,
                                            new String[]{"/sdcard/Iring/"
                                                    + nameList.get(mediaPager.getCurrentItem()) + ".mp3"},
                                            null, new MediaScannerConnection.OnScanCompletedListener() {
                                                Throwable t;
                                                @Override
                                                public void onScanCompleted(String s, Uri uri) {
                                                    if ((s != null) && !s.isEmpty() && (uri != null)) {
                                                        try {
                                                            RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_ALARM, uri);
                                                            t = null;
                                                        } catch (Throwable tx) {
                                                            t = tx;
                                                        }
                                                    } else {
                                                        String path = Settings.System.DEFAULT_RINGTONE_URI.getPath();
                                                        Uri u = MediaStore.Audio.Media.getContentUriForPath(new File(path)
                                                                .getAbsolutePath());

                                                        try {
                                                            RingtoneManager.setActualDefaultRingtoneUri(Ringtone.this, RingtoneManager.TYPE_ALARM, u);
                                                            t = null;
                                                        } catch (Throwable tx) {
                                                            t = tx;
                                                        }
                                                    }
                                                }
                                            });
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(Ringtone.this, "Alarm Updated", Toast.LENGTH_SHORT).show();
                                        }
                                    });
                                }
                            }.start();
                        } else {
                            Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }

                    } else {
                        // Downloads first; onPostExecute then sets the alarm because ringtoneType
                        // is ALAR.
                        selectedIndex = mediaPager.getCurrentItem();
                        new DownloadTask().execute(new String[]{urlList.get(mediaPager.getCurrentItem())});
                    }

                }
            });
        }
    }



    /**
     * Raw AsyncTask whose parameter array is a String[] holding one URL. onPreExecute and
     * onPostExecute run on the main thread and set and clear taskInProgress. doInBackground
     * streams the data to /sdcard/Iring/<name>.mp3 and publishes percentages as strings.
     * onPostExecute accepts the file only when its size equals contentLength, and then applies
     * ringtoneType.
     */
    public class DownloadTask extends AsyncTask {

        public final Ringtone ringtone = Ringtone.this;

        /**
         * Expected size in bytes from the response header, or the number of bytes read when the
         * header gives -1. It stays 0 if an exception comes before it is set; onPostExecute
         * compares it with the file length.
         */
        public int contentLength;

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            taskInProgress = true;
            Toast.makeText(Ringtone.this, "downloading....", Toast.LENGTH_SHORT).show();
        }

        @Override
        public Object doInBackground(Object[] objects) {
            // Set again here because the FAB paths start a task without the download button's
            // earlier assignment.
            isDownloading = true;
            // View changes go through runOnUiThread because this method runs on a worker thread.
            runOnUiThread(new HideDownloadButtonRunnable(this));

            // Any exception in this block, including a failed folder check, is swallowed below.
            // Failure then shows only in onPostExecute, as a missing file or one of the wrong
            // size.
            try {
                /*
                In this try block
                we downloaded data from internet
                and save it
                over storage
                 */
                File externalStorageDirectory = Environment.getExternalStorageDirectory();
                // Creates the Iring folder under external storage; mkdirs just returns false when
                // the folder already exists.
                new File(externalStorageDirectory.getAbsolutePath() + "/Iring").mkdirs();
                // The file name comes from the selected page. A name that resolves outside the
                // folder fails the check; for example, ../x becomes /sdcard/x.mp3 and is rejected.
                File target = new File("/sdcard/Iring/" + nameList.get(selectedIndex) + ".mp3");
                if (!isInRingtoneFolder(target)) {
                    throw new IOException("Invalid ringtone name");
                }
                URL url = new URL(((String[]) objects)[0]);

                // This connection is used only to read the length header. The data itself is read
                // through url.openStream, which opens a second connection.
                URLConnection connection = url.openConnection();
                connection.connect();

                // this value in bytes
                this.contentLength = connection.getContentLength();


                InputStream input = new BufferedInputStream(url.openStream());

                // open new file to write incoming data
                OutputStream output = new FileOutputStream(target);


                // Copies the stream in 1 KB chunks and publishes progress after each chunk.
                byte[] buffer = new byte[1024];
                long total = 0;
                int count;

                while ((count = input.read(buffer)) != -1) {

                    total += count;

                    // A server may send no length (-1): then there is no percentage to show.
                    if (contentLength > 0) {
                        // Example: 51,200 of 204,800 bytes gives 5,120,000 / 204,800 = 25. total
                        // is a long, so total*100 does not overflow for large files.
                        String number = String.valueOf((int) (total * 100 / contentLength));

                        publishProgress(new String[]{number});
                    }

                    output.write(buffer, 0, count);
                }
                output.flush();
                output.close();
                input.close();
                // With no length given, the whole stream read is the expected size.
                if (contentLength < 0) {
                    // Example: a 300,000-byte stream with no length header sets contentLength to
                    // 300,000, so onPostExecute's size check passes.
                    contentLength = (int) total;
                }
                // Reached only after the whole stream has been written and closed.
                runOnUiThread(new ShowDownloadedToast(this));

            } catch (Exception e) {
            }
            // The return value is not used; onPostExecute judges success from the file itself.
            return null;
        }

        @Override
        public void onProgressUpdate(Object[] values) {
            super.onProgressUpdate(values);
            // Switches off indeterminate mode on the first update, so the bar shows the 0–100
            // percentage.
            progressBar.setIndeterminate(false);
            progressBar.setMax(100);
            progressBar.setProgress( Integer.valueOf(((String[]) values)[0]));
        }

        @Override
        public void onPostExecute(Object o) {
            super.onPostExecute(o);
            isDownloading = false;
            // Rebuilds the path doInBackground used from selectedIndex, so selectedIndex must not
            // change while the download runs.
            File file = new File("/sdcard/Iring/" + nameList.get(selectedIndex) + ".mp3");
            // A path outside the folder skips both the success and failure branches; only the
            // reset below runs.
            if (isInRingtoneFolder(file)) {
                // Success requires the file to exist with a length equal to contentLength. A
                // partial file, for example from a dropped connection, fails the check and is
                // deleted below.
                if (file.exists() && contentLength == file.length()) {
                    // An empty ringtoneType from the download button matches no case, so the file
                    // is only saved. Each case needs the write-settings permission; without it the
                    // settings screen opens and the sound is not set.
                    switch (ringtoneType) {
                        case "NOTI":
                            if (!Settings.System.canWrite(Ringtone.this)) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                new SetNotificationThread(this).start();
                            }
                            break;
                        case "RING":
                            if (!Settings.System.canWrite(Ringtone.this)) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                new SetRingtoneThread(this).start();
                            }
                            break;
                        case "ALAR":
                            if (!Settings.System.canWrite(Ringtone.this)) {
                                Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_WRITE_SETTINGS);
                                intent.setData(Uri.parse("package:" + getPackageName()));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                startActivity(intent);
                            } else {
                                new SetAlarmThread(this).start();
                            }
                            break;
                    }
                    // Marks the current page as downloaded.
                    checkView.setVisibility(View.VISIBLE);
                    downloadButton.setVisibility(View.GONE);
                } else {
                    // The failure branch resets the button and the bar itself before the shared
                    // reset below.
                    Toast.makeText(Ringtone.this, "Failed to Download", Toast.LENGTH_SHORT).show();
                    file.delete();
                    downloadButton.setClickable(true);
                    downloadButton.setVisibility(View.VISIBLE);
                    progressBar.setProgress(0);
                }

            }
            // Runs for every outcome, so a new download can start.
            downloadButton.setClickable(true);
            progressBar.setProgress(0);
            taskInProgress = false;

        }

    }

    /**
     * Acts only on request code 737 with RESULT_OK, where data carries a picked contact URI. The
     * contact's _ID is read through it and appended to the contacts URI, and an update writes
     * CUSTOM_RINGTONE as a path string built from musicFile. Any exception, such as a null data or
     * cursor, is shown as a toast with its text.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 737 && resultCode == Activity.RESULT_OK) {
            try {

                String music = "/sdcard/musi_loud.mp3";
                File musicFile = new File(music);
                Uri contactLookup = data.getData();
                // The last path segment of the picked URI is stored as RAW_CONTACT_ID in the
                // update values.
                String lookupId = contactLookup.getLastPathSegment();

                String[] projection = new String[]{
                        ContactsContract.Contacts._ID,
                        ContactsContract.Contacts.DISPLAY_NAME,
                        ContactsContract.Contacts.HAS_PHONE_NUMBER,
                };

                Cursor cursor = getContentResolver().query(contactLookup, projection,
                        null, null, null);
               /*
                -- ContactLookup contains the URI referencing to the contact.
                -- 'projection' is the query; requesting for details about the columns.
                 */
                cursor.moveToFirst();
                // getColumnIndexOrThrow throws when a column is missing, and the catch below turns
                // that into a toast.
                String id = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts._ID));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.Contacts.DISPLAY_NAME));
                Uri uri = ContactsContract.Contacts.CONTENT_URI;
                // Builds the contacts URI of this single contact from its _ID; the update targets
                // that URI.
                uri = Uri.withAppendedPath(uri, id);
                cursor.close();
                            /* all the data has been fetched.
        --A ContentValues binds the new values to their columns for the update.
        */
                ContentValues values = new ContentValues();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, lookupId);
                values.put(ContactsContract.RawContacts.CUSTOM_RINGTONE, musicFile.getAbsolutePath() +
                        "/Adventure.ogg");
                getContentResolver().update(uri, values, null, null);

                Toast.makeText(Ringtone.this, "Contact Ring Updated", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                Toast.makeText(Ringtone.this, e.toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Mirrors the back button's listener, so the on-screen back button and the system back behave
     * the same.
     */
    @Override
    public void onBackPressed() {
        if (adOnExit) {
            overridePendingTransition(0, 0);
            if (interstitialAd.isAdLoaded()) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                    mediaPlayer.reset();
                }
                interstitialAd.show();
            }
            finish();
        } else {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.reset();
            }
            finish();
            overridePendingTransition(0, android.R.anim.slide_out_right);
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // No progress poll may reach the player once it is released.
        pagerAdapter.handler.removeCallbacksAndMessages(null);
        // After release the MediaPlayer cannot be used again; each new activity instance creates
        // its own in onCreate.
        mediaPlayer.release();
    }

    /**
     * Resolves both paths canonically, so .. segments and symbolic links are followed before the
     * prefix test. The trailing separator stops a sibling folder such as /sdcard/IringX from
     * passing. Any IOException counts as outside.
     */
    private static boolean isInRingtoneFolder(File file) {
        try {
            String base = new File("/sdcard/Iring").getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Called from PagerSetupThread on the main thread; the listener receives this activity.
     */
    private void loadNativeBannerAd() {

        nativeBannerAd = new NativeBannerAd(this, "YOUR_NATIVE_BANNER_PLACEMENT_ID");
        nativeBannerListener = new RingtoneNativeAdListener(Ringtone.this);
        nativeBannerAd.loadAd(
                nativeBannerAd
                        .buildLoadAdConfig()
                        .withAdListener(nativeBannerListener)
                        .build());
    }

    /**
     * Returning false reports the error as unhandled, so MediaPlayer then calls its completion
     * listener if one is set.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
        Toast.makeText(Ringtone.this, "Some Error Occured", Toast.LENGTH_SHORT).show();
        return false;
    }



    /**
     * Handles only request code 1234, which the download button and the three FABs use. An empty
     * grantResults means the request was cancelled, and it is treated as a refusal.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        if (requestCode == 1234) {
            if ((grantResults.length > 0) && (grantResults[0] == (PackageManager.PERMISSION_GRANTED))) {
                // Downloads the page stored in selectedIndex. ringtoneType still holds the value
                // set by the click that asked, so a FAB request goes on to set that sound after
                // the download.
                String url = urlList.get(selectedIndex);
                final DownloadTask downloadTask = new DownloadTask();

                downloadTask.execute(new String[]{url});
            } else {
                // Clears the flag the download button set, so page changes update the buttons
                // again.
                isDownloading = false;
                Toast.makeText(Ringtone.this, "Please Allow Permission", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
