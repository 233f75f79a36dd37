/*
 * Shows one wallpaper full screen and lets the user share it, save it and set it, or download a
 * copy. The image comes from a URL in the "I" extra, with a live percentage from the progress
 * module, or else from a drawable resource id in the "Off_key" extra. Each of the save, share and
 * download paths renders the ImageView to a Bitmap and writes it as a JPEG. Share and set clicks
 * raise adPending, and onPostResume shows the interstitial that onCreate started loading, once it
 * is ready. A denied storage permission is requested with code 1234 for saving or 123 for
 * downloading, and onRequestPermissionsResult resumes the matching action when it is granted.
 */
package com.weldazo.gamewallpaper;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;

import com.airbnb.lottie.LottieAnimationView;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.ui.ImageLoadListener;
import app.ui.PreviewAdRetryListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.Objects;

public class Preview_Static extends AppCompatActivity {

    /**
     * Field initializers run during construction, so this refers to the activity itself; it is
     * later cast to Activity for the permission requests.
     */
    public Context context = this;
    public ImageView imageView;
    public FloatingActionButton downloadButton ;
    public ConstraintLayout contentLayout;
    public TextView shareButton;
    public TextView setWallpaperButton;
    public ImageButton backButton;
    /**
     * Resource id from the "Off_key" extra, or 0 when the extra is absent; Integer.hashCode
     * returns the value itself, so id 2131165312 names saved files "2131165312.jpg".
     */
    public Integer drawableId;
    public Glide glide;
    public LottieAnimationView lottieView;
    /**
     * Raised by the share and set-wallpaper clicks and cleared by onPostResume once the
     * interstitial is shown.
     */
    public Boolean adPending;
    public InterstitialAd interstitialAd;

    public ProgressBar progressBar;

    public TextView percentageText;
    public int retryCount;

    /**
     * adPending is a Boolean object that onPostResume unboxes, so it must be non-null before the
     * first resume or that check throws NullPointerException.
     */
    public Preview_Static() {
        adPending = false;

        retryCount = 0;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        glide = Glide.get(this);
        // The layout must be inflated before any findViewById call below, or each lookup returns
        // null.
        setContentView(com.weldazo.gamewallpaper.R.layout.activity_second_);

        imageView = findViewById(com.weldazo.gamewallpaper.R.id.imageViewThird);
        downloadButton = findViewById(com.weldazo.gamewallpaper.R.id.Download_btn);

        contentLayout = findViewById(com.weldazo.gamewallpaper.R.id.constraintLayout2);

        shareButton = findViewById(com.weldazo.gamewallpaper.R.id.share);
        setWallpaperButton = findViewById(com.weldazo.gamewallpaper.R.id.cod_btn);

        backButton = findViewById(com.weldazo.gamewallpaper.R.id.back);

        progressBar = findViewById(com.weldazo.gamewallpaper.R.id.progress);
        percentageText = findViewById(com.weldazo.gamewallpaper.R.id.percentage);

        lottieView = findViewById(com.weldazo.gamewallpaper.R.id.lottie_second);

        // Ads
        {
            // The Audience Network SDK is initialized before the interstitial is created and
            // loaded.
            AudienceNetworkAds.initialize(this);

            interstitialAd = new InterstitialAd(this, "YOUR_PLACEMENT_ID");
            PreviewAdRetryListener adListener = new PreviewAdRetryListener(this);

            // Loading is asynchronous; onPostResume shows the ad only after isAdLoaded reports
            // true.
            interstitialAd.loadAd(
                    interstitialAd.buildLoadAdConfig()
                            .withAdListener(adListener)
                            .build());

        }

        drawableId = getIntent().getIntExtra("Off_key", 0);

        // This builder serves only the resource-id branch below; the URL branch builds its own
        // request.
        RequestBuilder<Drawable> requestBuilder = Glide.with(context).load(drawableId);

        DrawableTransitionOptions options = new DrawableTransitionOptions();
        // Each new image fades in over 300 ms; with cross-fade disabled, the previous drawable is
        // not faded out beneath it.
        options.transition(new DrawableCrossFadeFactory.Builder(300).setCrossFadeEnabled(false).build());
        requestBuilder = requestBuilder.transition(options);

        String imageUrl = getIntent().getStringExtra("I");
        // A URL extra takes precedence over the resource id.
        if (imageUrl != null) {
            loadImageUrl(imageUrl, options);
        } else {
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL).thumbnail(
                Glide.with(context).load(drawableId)
        ).listener(
                new RequestListener<Drawable>() {
                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The load reveals the content and hides the progress bar, percentage and
                        // animation. Returning false lets Glide still place the drawable into
                        // imageView.
                        if (progressBar != null && imageView != null) {
                            progressBar.setVisibility(View.GONE);
                            imageView.setVisibility(View.VISIBLE);
                            percentageText.setVisibility(View.GONE);
                            setWallpaperButton.setVisibility(View.VISIBLE);
                            shareButton.setVisibility(View.VISIBLE);
                            contentLayout.setVisibility(View.VISIBLE);
                            lottieView.cancelAnimation();
                            lottieView.setVisibility(View.GONE);
                            backButton.setVisibility(View.VISIBLE);
                        }
                        return false;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // A failed load closes the screen. Returning true marks the failure as
                        // handled, so Glide does not pass it on to the target.
                        Preview_Static.this.finish();

                        Toast.makeText(Preview_Static.this, "Failed To Load Retry", Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
        ).into(imageView);
        }


        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Preview_Static.this.finish();
                // Only an exit slide is played; 0 means the screen underneath gets no enter
                // animation.
                overridePendingTransition(0,android.R.anim.slide_out_right);
            }
        });
        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is raised before the chooser opens, so the ad is shown when the user
                // comes back to this screen.
                adPending = true;
                shareImage(Preview_Static.this);

            }
        });
        setWallpaperButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                adPending = true;
                // From API 30 the image goes through MediaStore without asking for storage
                // permission; older versions need WRITE_EXTERNAL_STORAGE first.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

                    // This captures the view as displayed, at the view's size, unlike
                    // saveWallpaper, which uses the drawable's intrinsic size.
                    Bitmap wallpaper = captureView(imageView);
                    Preview_Static activity = Preview_Static.this;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // API 29
                        Uri uri = null;

                        try {
                            // For the same image the name is always the same, e.g. id 2131165312
                            // gives "2131165312.jpg".
                            String displayName = String.format("%d.jpg", activity.drawableId.hashCode());

                            ContentResolver resolver = activity.getContentResolver();
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.DownloadColumns.DISPLAY_NAME, displayName);
                            // The media store takes only a concrete type: the image is written as a JPEG.
                            values.put(MediaStore.DownloadColumns.MIME_TYPE, "image/jpeg");
                            // The file lands in the "I 12" folder under Pictures.
                            values.put(MediaStore.DownloadColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "I 12");

                            // insert can return null; requireNonNull then throws, and the catch
                            // below reports the failure.
                            uri = resolver.insert(
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                    values
                            );

                            OutputStream imageStream = resolver.openOutputStream(Objects.requireNonNull(uri));
                            wallpaper.compress(Bitmap.CompressFormat.JPEG, 100 /* quality */, imageStream);
                            Objects.requireNonNull(imageStream);
                            imageStream.close();

                            Toast.makeText(activity.context, "Image Saved", Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            Toast.makeText(activity.context, "Failed To SaveImage", Toast.LENGTH_SHORT).show();
                            // When the write fails, no chooser is opened.
                            return;
                        }

                        // ACTION_ATTACH_DATA with an image URI opens the system "set as" chooser.
                        // The grant flags let the chosen app open the content URI.
                        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setDataAndType(uri, "image/*");
                        intent.putExtra("mimeType", "image/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                        activity.startActivity(Intent.createChooser(intent, "I 12"));

                    }

                } else if (androidx.core.content.ContextCompat.checkSelfPermission(
                        getApplicationContext(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                    // The permission dialog pauses and resumes this screen, so the flag is cleared
                    // to keep onPostResume from showing the ad right after it.
                    adPending = false;


                    // Code 1234 makes onRequestPermissionsResult call saveWallpaper once access is
                    // granted.
                    androidx.core.app.ActivityCompat.requestPermissions(
                            (Activity) context,
                            new String[]
                                    {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                            , 1234);

                } else {
                    saveWallpaper();
                }


            }
        });

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);


        // Download Code Here
        runOnUiThread(new DownloadButtonSetupThread());

    }

    /**
     * Loads the image at imageUrl, showing its download progress until ImageLoadListener reveals it.
     */
    public final void loadImageUrl(String imageUrl, DrawableTransitionOptions options) {
        // The listener is stored under the same URL string that Glide loads below.
        ProgressAppGlideModule.ProgressRegistry.listeners.put(imageUrl, new ProgressAppGlideModule.ProgressListener() {
            @Override
            public float getGranularity() {
                return 1.0F;
            }

            @Override
            public void onProgress(long bytesRead, long expectedLength) {
                // Example: 512 of 2048 bytes gives 100 × 512 / 2048 = 25, shown as "25 %".
                int percent = (int) (100F * bytesRead / expectedLength);
                progressBar.setProgress(percent);
                percentageText.setText(percent + " %");
            }
        });
        Glide.with(context).load(imageUrl).transition(options)
                .listener(new ImageLoadListener(this, imageUrl)).into(imageView);
    }

    /**
     * Attaches the download click handler.
     */
    public class DownloadButtonSetupThread extends Thread{
        @Override
        public void run() {
            super.run();
            downloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When permission is missing, code 123 is requested and the grant handler
                    // downloads without first showing the progress bar. Otherwise the bar is shown
                    // and downloadImage hides it on both success and failure.
                    if (androidx.core.content.ContextCompat.checkSelfPermission(
                            getApplicationContext(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
                        androidx.core.app.ActivityCompat.requestPermissions(
                                (Activity) context,
                                new String[]
                                        {Manifest.permission.WRITE_EXTERNAL_STORAGE}
                                , 123);
                    }else {

                        progressBar.setVisibility(View.VISIBLE);
                        downloadImage(); }
                }
            });
        }
    }

    /**
     * Renders the current drawable at its intrinsic size, writes it as iwall/<drawableId>.jpg in
     * external storage, then offers the file to the "set as" chooser through a file URI.
     */
    public final void saveWallpaper(){

        Drawable drawable = imageView.getDrawable();

        // Non-opaque drawables need ARGB_8888 to keep alpha; opaque ones use RGB_565, which has no
        // alpha and takes two bytes per pixel.
        Bitmap wallpaper = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);


        Canvas drawCanvas = new Canvas(wallpaper);

        // The drawable draws within its bounds, so they are set to fill the whole bitmap.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

        drawable.draw(drawCanvas);

        File sdcard = Environment.getExternalStorageDirectory();
        File dir = new File(sdcard.getAbsolutePath() + "/iwall");
        // mkdirs returns false when the folder already exists; its result is ignored, and any real
        // failure surfaces when the stream opens.
        dir.mkdirs();
        // The name depends only on the resource id, so saving the same image again overwrites the
        // earlier file.
        String fileName = String.format("%d.jpg", drawableId.hashCode());
        File outFile = new File(dir, fileName);
        FileOutputStream outStream;
        Uri uri = null;
        try {
            outStream = new FileOutputStream(outFile);
            wallpaper.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
            outStream.flush();
            outStream.close();
            Toast.makeText(this, "Wallpaper Saved", Toast.LENGTH_SHORT).show();
            File file = new File("/sdcard/iwall/" + fileName);
            uri = Uri.fromFile(file);

        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Failed To SaveImage", Toast.LENGTH_SHORT).show();
            return;
        }

        Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("mimeType", "image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivity(Intent.createChooser(intent, "iwall"));

    }


    @Override
    public void onBackPressed() {

        // Behaves like the back button: finish with the same slide-out.
        Preview_Static.this.finish();
        overridePendingTransition(0,android.R.anim.slide_out_right);
    }
    @Override
    public void onDestroy() {
        // Frees the ad's resources; the null check covers destruction before onCreate assigned it.
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
        super.onDestroy();
    }



    @Override
    public void onPostResume() {
        super.onPostResume();
        // The flag stays raised until an ad is actually shown, so a share whose ad had not loaded
        // yet still shows it on a later resume.
        if(adPending&&interstitialAd.isAdLoaded()){
            interstitialAd.show();
            adPending = false; }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            // An empty grantResults, which happens when the request is interrupted, is treated as
            // a denial.
            case 123: if (grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){

                downloadImage();

            }else {

                Toast.makeText(this, "Please Allow Permission", Toast.LENGTH_SHORT).show();
            }break;
            case 1234: if (grantResults.length>0&&grantResults[0]== PackageManager.PERMISSION_GRANTED){

                        saveWallpaper();

                         }else { Toast.makeText(this, "Please Allow Permission", Toast.LENGTH_SHORT).show(); }break;
        }
    }

    /**
     * Renders the view into a new ARGB_8888 bitmap of its current size. The view must already be
     * laid out, because a width or height of 0 makes createBitmap throw IllegalArgumentException.
     */
    public final Bitmap captureView(View view) {

        Bitmap screenshot = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);


        Canvas canvas = new Canvas(screenshot);


        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {


            // The background is drawn using the bounds it already has.
            bgDrawable.draw(canvas);
        } else {


            // With no background, a white fill means transparent areas come out white, since JPEG
            // has no alpha.
            canvas.drawColor(Color.WHITE);
        }


        view.draw(canvas);


        return screenshot;
    }
    /**
     * Writes the captured image to ImageDemo.jpg at the root of external storage and shares it
     * through an ACTION_SEND chooser. Any failure returns without a message.
     */
    private void shareImage(Context context) {
        try {
            Bitmap bitmap = captureView(imageView);

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/jpeg");
            // The JPEG is compressed in memory first and then written out in one call.
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
            File f = new File(Environment.getExternalStorageDirectory() + File.separator + "ImageDemo.jpg");
            try {
                // createNewFile returns false if the file already exists; the stream then
                // overwrites it, so each share replaces the previous image.
                f.createNewFile();
                FileOutputStream fos = new FileOutputStream(f);
                fos.write(bytes.toByteArray());
                fos.close();
            } catch (Exception e) {
                return;
            }
            share.putExtra(Intent.EXTRA_STREAM, Uri.parse("file:///sdcard/ImageDemo.jpg"));
            startActivity(Intent.createChooser(share, "share Image"));
        } catch (Exception ignored) {
        }

    }
    /**
     * Captures the displayed view and writes it into the iwall folder, then asks the media scanner
     * to index the new file. The progress bar is hidden whether the write succeeds or fails.
     */
    public final void downloadImage() {


        // Glide's cross-fade leaves a TransitionDrawable in the view, so the shown image is drawn.
        Bitmap bitmap = captureView(imageView);

        File sdcard = Environment.getExternalStorageDirectory();

        File folder = new File(sdcard.getAbsolutePath() + "/iwall");
        folder.mkdirs();
        // A millisecond timestamp gives each download its own file, unlike the id-based name in
        // saveWallpaper.
        String fileName = String.format("%d.jpg", System.currentTimeMillis());
        File file = new File(folder, fileName);

        try {
            // give path of gallery + name of image
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            // compressing format and pixels
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();

            Toast.makeText(getApplicationContext(),"Image Downloaded", Toast.LENGTH_SHORT).show();
            // The scan broadcast lets gallery apps list the new file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(file));

            sendBroadcast(intent);
            progressBar.setVisibility(View.GONE);

        } catch (Exception e) {
            e.printStackTrace();
            progressBar.setVisibility(View.GONE);
            Toast.makeText(getApplicationContext(), "Failed To SaveImage", Toast.LENGTH_SHORT).show();
        }

    }
}
