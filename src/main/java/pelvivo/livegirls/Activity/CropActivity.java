/*
 * Loads an image from the URI passed in the launching intent, shows it in a CropImageView, and
 * lets the user pick a crop shape or ratio and rotate the image before confirming. Every button
 * goes through one shared click listener, which first resets all option icons and labels through
 * resetSelection, then tints the chosen pair and sets the crop mode. On Done, cropAndOpenEditor
 * crops the image, shrinks the result to fit the screen, stores it in the static
 * BitmapHolder.croppedBitmap and starts Edit_Activity, whose intent carries no extras. Alongside
 * this, onCreate prepares an interstitial and a banner ad, and the lifecycle overrides pause,
 * resume and destroy the banner.
 */
package pelvivo.livegirls.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdView;
import com.isseiaoki.simplecropview.CropImageView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import pelvivo.freelivevideocall.livegirls.R;
import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.AdResult;
import unnamed.AdResultListener;
import unnamed.BannerSize;
import unnamed.BitmapHolder;
import unnamed.ImageFilters;
import unnamed.ImageUtils;
import unnamed.InterstitialAd2;

public class CropActivity extends AppCompatActivity {


   /**
    * Looked up in onCreate and read by the click listener and cropAndOpenEditor; both run only
    * after onCreate has returned, so the field is set by then.
    */
   public  CropImageView cropImageView;
    public InterstitialAd2 interstitialAd;
    public FrameLayout adContainer;
public AdView adView;
    /**
     * Parsed from the "image_Uri" extra in onCreate and used only to open the stream the bitmap is
     * decoded from.
     */
    public Uri imageUri;
    /**
     * Full-resolution source image handed to the crop view; if decoding yields null, onCreate
     * shows a toast and closes the activity before the view ever gets it.
     */
    public Bitmap bitmap;

    /**
     * Static wrapper called from the Runnable posted in onCreate, so the banner is built only
     * after the container has been laid out.
     */
    public static void loadBanner(CropActivity cropActivity) {
        cropActivity.createBannerAd();
    }

    /**
     * Sets all ten option icons and all ten labels to R.color.white through ImageUtils. Every
     * click case calls this before applying its own tint, so no tint from an earlier choice
     * carries over.
     */
    public static void resetSelection(CropActivity cropActivity) {
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.freeIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.oneOneIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.fitImageIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.threeFourIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.fourThreeIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.nineSixteenIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.ratio16x9Icon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.customIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.circleIcon);
        ImageUtils.tintIcon(cropActivity, R.color.white, cropActivity.squareCircleIcon);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.freeLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.oneOneLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.fitImageLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.fourThreeLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.threeFourLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.customLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.circleLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.squareCircleLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.nineSixteenLabel);
        ImageUtils.tintLabel(cropActivity, R.color.white, cropActivity.ratio16x9Label);
    }

    /**
     * A single listener serves all buttons by switching on the view id; an id with no case does
     * nothing. The crop-mode cases change only the frame shown on the crop view, and the image
     * itself is not cut until Done.
     */
    public final View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.Iv_back_crop:
                    resetSelection(CropActivity.this);
                    finish();
                    break;
                // cropAndOpenEditor crops synchronously, starts the editor and finishes this
                // activity, so the crop is complete before the finish call here runs.
                case R.id.buttonDone:
                    resetSelection(CropActivity.this);
                    cropAndOpenEditor();
                    resetSelection(CropActivity.this);
                    finish();
                    break;
                case R.id.buttonFitImage:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.fitImageIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.fitImageLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.button1_1:
                    resetSelection(CropActivity.this);

                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.oneOneIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.oneOneLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

                    break;
                case R.id.button3_4:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.threeFourIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.threeFourLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.button4_3:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.fourThreeIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.fourThreeLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.button9_16:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.nineSixteenIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.nineSixteenLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.button16_9:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.ratio16x9Icon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.ratio16x9Label);
                    cropImageView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
                case R.id.buttonFree:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.freeIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.freeLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                // Rotations turn the image inside the crop view and leave the current crop mode in
                // place; ROTATE_M90D turns it 90 degrees counterclockwise and ROTATE_90D 90
                // degrees clockwise.
                case R.id.buttonRotateLeft:
                    resetSelection(CropActivity.this);
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    resetSelection(CropActivity.this);
                    cropImageView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.buttonCustom:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.customIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.customLabel);
                    // Unlike the other cases, this uses no preset mode and sets a fixed ratio of 7
                    // wide to 5 high.
                    cropImageView.setCustomRatio(7, 5);
                    break;
                case R.id.buttonCircle:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.circleIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.circleLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE);
                    break;
                case R.id.buttonShowCircleButCropAsSquare:
                    resetSelection(CropActivity.this);
                    ImageUtils.tintIcon(CropActivity.this, R.color.white, CropActivity.this.squareCircleIcon);
                    ImageUtils.tintLabel(CropActivity.this, R.color.white, CropActivity.this.squareCircleLabel);
                    cropImageView.setCropMode(CropImageView.CropMode.CIRCLE_SQUARE);
                    break;
            }
        }
    };
    /**
     * These label and icon pairs are looked up in onCreate after the listeners are registered.
     * Clicks are dispatched on the main thread only after onCreate returns, so resetSelection
     * never reads them unset.
     */
    public TextView freeLabel;
    public TextView oneOneLabel;
    public TextView threeFourLabel;
    public TextView fourThreeLabel;
    public TextView nineSixteenLabel;
    public TextView ratio16x9Label;
    public TextView customLabel;
    public TextView circleLabel;
    public TextView squareCircleLabel;
    public TextView fitImageLabel;
    public ImageView freeIcon;
    public ImageView oneOneIcon;
    public ImageView fitImageIcon;
    public ImageView threeFourIcon;
    public ImageView fourThreeIcon;
    public ImageView nineSixteenIcon;
    public ImageView ratio16x9Icon;
    public ImageView customIcon;
    public ImageView circleIcon;
    public ImageView squareCircleIcon;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop);



        // The interstitial has to be assigned before loadInterstitialAd runs, because that method
        // reads the interstitialAd field.
        interstitialAd = createInterstitialAd();
        loadInterstitialAd();

         cropImageView = (CropImageView)findViewById(R.id.cropImageView);



        findViewById(R.id.buttonDone).setOnClickListener(clickListener);
        findViewById(R.id.Iv_back_crop).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonDone).setOnClickListener(clickListener);

        findViewById(R.id.buttonFitImage).setOnClickListener(clickListener);
        findViewById(R.id.button1_1).setOnClickListener(clickListener);
        findViewById(R.id.button3_4).setOnClickListener(clickListener);
        findViewById(R.id.button4_3).setOnClickListener(clickListener);
        findViewById(R.id.button9_16).setOnClickListener(clickListener);
        findViewById(R.id.button16_9).setOnClickListener(clickListener);
        findViewById(R.id.buttonFree).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateLeft).setOnClickListener(clickListener);
        findViewById(R.id.buttonRotateRight).setOnClickListener(clickListener);
        findViewById(R.id.buttonCustom).setOnClickListener(clickListener);
        findViewById(R.id.buttonCircle).setOnClickListener(clickListener);
        findViewById(R.id.buttonShowCircleButCropAsSquare).setOnClickListener(clickListener);

        freeLabel = (TextView) findViewById(R.id.tv_free);
        freeIcon = (ImageView) findViewById(R.id.iv_free);
        oneOneLabel = (TextView) findViewById(R.id.tv_one11);
        oneOneIcon = (ImageView) findViewById(R.id.iv_one11);

        fitImageLabel = (TextView) findViewById(R.id.tv_fitImage);
        fitImageIcon = (ImageView) findViewById(R.id.iv_fitImage);

        threeFourLabel = (TextView) findViewById(R.id.tv_34);
        threeFourIcon = (ImageView) findViewById(R.id.iv_34);
        fourThreeLabel = (TextView) findViewById(R.id.tv_43);
        fourThreeIcon = (ImageView) findViewById(R.id.iv_43);
        nineSixteenLabel = (TextView) findViewById(R.id.tv_916);
        nineSixteenIcon = (ImageView) findViewById(R.id.iv_916);
        ratio16x9Label = (TextView) findViewById(R.id.tv_169);
        ratio16x9Icon = (ImageView) findViewById(R.id.iv_169);
        customLabel = (TextView) findViewById(R.id.tv_custom);
        customIcon = (ImageView) findViewById(R.id.iv_custom);
        circleLabel = (TextView) findViewById(R.id.tv_circle);
        circleIcon = (ImageView) findViewById(R.id.iv_circle);
        squareCircleLabel = (TextView) findViewById(R.id.tv_squrecircle);
        squareCircleIcon = (ImageView) findViewById(R.id.iv_squrecircle);



        // The empty callback ignores the result of this ad preload, so nothing on this screen
        // waits for it.
        ImageFilters.loadAds(this, new AdResultListener(){
            @Override
            public void onAdResult(AdResult result) {

            }
        });

        adContainer = (FrameLayout) findViewById(R.id.ad_view_container);
        // Posting defers banner creation until after the first layout pass, when the container's
        // width is known; createBannerAd still falls back to the screen width if it reads zero.
        adContainer.post(new Runnable() {
            @Override
            public void run() {
                loadBanner(CropActivity.this);
            }
        });


        // Square is the frame shown before any option button is pressed.
        cropImageView.setCropMode(CropImageView.CropMode.SQUARE);

         // The caller has to supply the "image_Uri" string extra holding a URI that the content
         // resolver can open.
         imageUri = Uri.parse(getIntent().getStringExtra("image_Uri"));
        InputStream inputStream = null;
        try {
            // If the URI cannot be opened, the exception is logged and inputStream stays null.
            inputStream = getContentResolver().openInputStream(imageUri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
         // No decode options are given, so the image is decoded at its full stored resolution.
         bitmap = BitmapFactory.decodeStream(inputStream);
        // The stream is closed after decoding whether or not decoding succeeded; the null check
        // covers the case where opening failed.
        try {
            if (inputStream != null) {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An image that cannot be opened or decoded leaves nothing to crop.
        if (bitmap == null) {
            Toast.makeText(this, "Image could not be opened", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        // Reached only with a non-null bitmap, because of the early return above.
        cropImageView.setImageBitmap(bitmap);

    }


    //..bannner method...........................................................................................
    public final void createBannerAd() {
        // Create an ad.
         adView = new AdView(this);

        adView.setAdUnitId(getString(R.string.Admob_banner));

        // Add the AdView to the view hierarchy.
        adContainer.removeAllViews();
        adContainer.addView(adView);

        // The display metrics supply the density for converting pixels to dp, and the fallback
        // width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();

        // If the ad hasn't been laid out, default to the full screen width.
        if (adWidthPixels == 0) {
            adWidthPixels = outMetrics.widthPixels;
        }

        // For example, a container 1080 pixels wide at density 2.75 gives 1080 / 2.75 = 392.7,
        // truncated to 392 dp, which BannerSize.forWidth turns into a banner size for that width.
        int adWidth = (int) (adWidthPixels / density);
        BannerSize adSize = BannerSize.forWidth(this, adWidth);
        adView.setAdSize(adSize);

        AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
        builder.config.addTestDevice("YOUR_TEST_DEVICE_ID");

        AdLoadRequest adRequest=builder.build();
        // Start loading the ad.
        adView.loadAd(adRequest);
    }


    /**
     * Stores the result in the static BitmapHolder.croppedBitmap instead of putting it in the
     * intent, so the editor has to read it from there. The field is overwritten on every call.
     */
    public  void cropAndOpenEditor(){


        // getCroppedBitmap applies the current frame and any rotation to the loaded image.
        BitmapHolder.croppedBitmap = cropImageView.getCroppedBitmap();

        // The display width and height in pixels are the bounds the crop is shrunk to fit.
        Display display = getWindowManager().getDefaultDisplay();

        int width = display.getWidth();

        int height = display.getHeight();


        // Scale down to fit the screen while keeping the aspect ratio.
        if (BitmapHolder.croppedBitmap.getHeight() > BitmapHolder.croppedBitmap.getWidth()) {

            if (BitmapHolder.croppedBitmap.getHeight() > height) {
                // Integer arithmetic multiplies before dividing, so each step truncates only once.
                // The false filter flag turns off bilinear filtering during scaling.
                BitmapHolder.croppedBitmap = Bitmap.createScaledBitmap(BitmapHolder.croppedBitmap, height * BitmapHolder.croppedBitmap.getWidth() / BitmapHolder.croppedBitmap.getHeight(), height, false);
            }
            if (BitmapHolder.croppedBitmap.getWidth() > width) {
                BitmapHolder.croppedBitmap = Bitmap.createScaledBitmap(BitmapHolder.croppedBitmap, width, width * BitmapHolder.croppedBitmap.getHeight() / BitmapHolder.croppedBitmap.getWidth(), false);
            }
        } else {
            if (BitmapHolder.croppedBitmap.getWidth() > width) {
                BitmapHolder.croppedBitmap = Bitmap.createScaledBitmap(BitmapHolder.croppedBitmap, width, width * BitmapHolder.croppedBitmap.getHeight() / BitmapHolder.croppedBitmap.getWidth(), false);
            }

            if (BitmapHolder.croppedBitmap.getHeight() > height) {

                BitmapHolder.croppedBitmap = Bitmap.createScaledBitmap(BitmapHolder.croppedBitmap, height * BitmapHolder.croppedBitmap.getWidth() / BitmapHolder.croppedBitmap.getHeight(), height, false);
            }
        }

        // The intent carries no extras; the scaled bitmap travels only through BitmapHolder.
        Intent intent=new Intent(CropActivity.this,Edit_Activity.class);

        startActivity(intent);
        finish();
    }

//------int.ads...........................................................................

    /**
     * Creates a new interstitial and sets its ad listener.
     */
    public InterstitialAd2 createInterstitialAd() {
        InterstitialAd2 interstitial = new InterstitialAd2(this);
        interstitial.setAdUnitId(getString(R.string.Admob_interstitial));

        interstitial.setAdEventListener(new AdEventListener() {
            @Override
            public void onAdClosed() {
                loadInterstitialAd();
            }

            @Override
            public void onAdFailedToLoad() {

            }

            @Override
            public void onAdOpened() {

            }
        });
        return interstitial;
    }

    /**
     * adView stays null until the posted Runnable has created the banner, hence the null checks in
     * this override and the next two. The banner is paused before the activity superclass pauses.
     */
    @Override
    public void onPause() {
        if (adView != null) {
            adView.pause();
        }
        super.onPause();
    }

    /**
     * The banner resumes only after the superclass has resumed the activity, the reverse of the
     * order in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (adView != null) {
            adView.resume();
        }
    }


    /**
     * The banner is destroyed before the superclass tears the activity down.
     */
    @Override
    public void onDestroy() {
        if (adView != null) {
            adView.destroy();
        }
        super.onDestroy();
    }
    /**
     * Builds a default request and passes its requestData to the interstitial's delegate. It
     * relies on interstitialAd being set, which happens at the start of onCreate and stays true
     * for the later reloads triggered by onAdClosed.
     */
    public void loadInterstitialAd() {
        AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
        interstitialAd.delegate.loadAd(adRequest.requestData);
    }



}
