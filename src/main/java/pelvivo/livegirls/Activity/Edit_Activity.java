/*
 * Drives one editing session from start to save. onCreate wires every tool view to onClick, copies
 * the cropped bitmap into the static rawBitmap and starts the ad loads, and the save branch of
 * onClick hands its result to BitmapHolder. onClick is the single dispatcher: each panel button
 * first calls hideEditPanels and then shows only its own list. Sticker views are children of
 * mainFrame that are found again only through the ids kept in stickerIds, so hideStickerControls
 * depends on that list matching what was added. TextDemoActivity hands back its text sticker
 * through onActivityResult.
 */
package pelvivo.livegirls.Activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import pelvivo.freelivevideocall.livegirls.R;
import pelvivo.livegirls.Subfile.DemoStickerView;
import pelvivo.livegirls.Subfile.HorizontalListView;
import pelvivo.livegirls.Subfile.StickerImageView;
import pelvivo.livegirls.Subfile.TextDemoActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import unnamed.AdEventListener;
import unnamed.AdLoadRequest;
import unnamed.AdResult;
import unnamed.AdResultListener;
import unnamed.BannerSize;
import unnamed.BitmapHolder;
import unnamed.BrightnessSeekListener;
import unnamed.FacebookAdListener;
import unnamed.ImageFilters;
import unnamed.ImageTouchListener;
import unnamed.ImageUtils;
import unnamed.InterstitialAd2;
import unnamed.OverlayAdapter;
import unnamed.OverlayItem;
import unnamed.OverlayItemClickListener;
import unnamed.StickerAdapter;

/**
 * Editing screen. It shows BitmapHolder.croppedBitmap in firstImage inside mainFrame and lets the user
 * tint it and add overlays, image stickers and text stickers. Saving flattens mainFrame to a JPEG.
 */
public class Edit_Activity extends AppCompatActivity
  implements View.OnClickListener
{
  /**
   * Created anew by each showBannerAd call, so onPause, onResume and onDestroy check it for null
   * before forwarding to it.
   */
  public AdView mAdView;
  /**
   * Holds only the current banner: showBannerAd clears it before adding a new AdView, and its
   * laid-out width sets the banner width.
   */
  public FrameLayout adContainerView;
  /**
   * Outer container for the tool panels, made visible by the effect, sticker, overlay and
   * brightness branches of onClick and hidden by hideEditPanels.
   */
  public LinearLayout allList;

  public LinearLayout brightButton;
  /**
   * Shown only by the brightness button; onCreate routes its changes to a BrightnessSeekListener
   * that is given this activity.
   */
  public SeekBar brightnessBar;

  /**
   * Built anew in the save branch on each successful save, with a FacebookAdListener bound to this
   * activity.
   */
  public InterstitialAd facebookInterstitialAd;

  public LinearLayout effectButton;
  public HorizontalScrollView effectScroll;
  public ImageView backButton;

  public ImageView firstImage;

  /**
   * Created in onCreate by createInterstitialAd before loadInterstitialAd first uses it, and
   * reloaded after every close.
   */
  public InterstitialAd2 googleInterstitialAd;
  /**
   * Rebuilt from scratch on each overlay button tap as 20 pairs, th1..th20 matched with fr1..fr20.
   */
  public ArrayList<OverlayItem> overlayItems;
  /**
   * Thumbnails for the effect strip: onCreate previews one filter on each view and routes its tap
   * to onClick, which then filters firstImage itself.
   */
  public ImageView originalEffectView;
  public ImageView firstEffect;
  public ImageView secondEffect;
  public ImageView thirdEffect;
  public ImageView forthEffect;
  public ImageView fifthEffect;
  public ImageView sixthEffect;
  public ImageView seventhEffect;
  public ImageView eightEffect;
  public ImageView ninethEffect;
  public ImageView tenthEffect;
  public ImageView eleventhEffect;
  public ImageView twelthEffect;
  public ImageView thirteenEffect;
  public ImageView forteenEffect;
  public ImageView fiveteenEffect;
  public ImageView sixteenEffect;
  public ImageView seventeenEffect;
  public ImageView eighteenEffect;
  public ImageView nineteenEffect;
  public ImageView twentyEffect;
  public ImageView twentyOneEffect;
  public ImageView twentyTwoEffect;
  /**
   * Parent of the edited image and of every sticker view; the save branch renders exactly this
   * view, so anything added here ends up in the JPEG.
   */
  public FrameLayout mainFrame;
  public LinearLayout eraseButton;
  public LinearLayout overlayButton;
  public ImageView overlayImage;
  public HorizontalListView overlayList;
  public Button showFrameButton;
  public ImageView closeAllButton;

  /**
   * Holds the output of renderScaledPreview, set in onCreate and again when a result with request
   * code 1 arrives.
   */
  public Bitmap editBitmap;

  public LinearLayout previewGoneLayout;
  /**
   * Only one dialog is kept; the save branch dismisses any earlier one before creating the next.
   */
  public ProgressDialog progressDialog;
  public ImageView saveButton;
  public Button showPreviewGoneButton;
  public LinearLayout stickersButton;
  /**
   * Static, so it outlives this activity. onCreate reassigns it from BitmapHolder.croppedBitmap on every
   * launch.
   */
  public static Bitmap rawBitmap;
  public LinearLayout textButton;

  /**
   * Size of rawBitmap in pixels, read in onCreate; renderScaledPreview derives all of its sizes
   * from these two fields.
   */
  public int imageWidth;
  /**
   * The most recently added sticker; it is replaced on each sticker or text addition, and earlier
   * ones are reached only through stickerIds.
   */
  public StickerImageView currentSticker;
  public int imageHeight;
  /**
   * Drawable id of the sticker last picked from the list.
   */
  public Integer selectedStickerRes;
  /**
   * Non-negative random view id of the latest sticker, also appended to stickerIds.
   */
  public int stickerId;

  public HorizontalListView stickersList;
  public StickerAdapter stickerAdapter;
  public ArrayList<Integer> stickerResIds;
  /**
   * Ids of the stickers added to mainFrame, in order of addition; the code here only appends to
   * it.
   */
  public ArrayList<Integer> stickerIds = new ArrayList<>();
  /**
   * One listener shared by every new StickerImageView; it overrides nothing.
   */
  public DemoStickerView.StickerListener stickerListener = new DemoStickerView.StickerListener()
  {
  };

  /**
   * These three static methods let helper classes that hold an Edit_Activity call its instance
   * methods; each one only forwards the call.
   */
  public static void postShowBannerAd(Edit_Activity editActivity) {
    editActivity.showBannerAd();
  }

  public static void postHideStickerControls(Edit_Activity editActivity) {
    editActivity.hideStickerControls();
  }

  public static void postDismissProgress(Edit_Activity editActivity) {
    editActivity.dismissProgress();
  }

  /**
   * Resets the tool area so nothing is open, then hides every sticker's controls. Each panel
   * branch of onClick calls this first, and the save branch calls it so the controls are hidden
   * before mainFrame is drawn.
   */
  public final void hideEditPanels() {
    this.allList.setVisibility(View.GONE);
    this.overlayList.setVisibility(View.GONE);
    this.stickersList.setVisibility(View.GONE);
    this.effectScroll.setVisibility(View.GONE);
    this.brightnessBar.setVisibility(View.GONE);
    this.hideStickerControls();
  }

  /**
   * Does nothing when no dialog has been made yet or it is already gone, so it can be called
   * whether or not a dialog exists.
   */
  public final void dismissProgress() {
    if (this.progressDialog != null && this.progressDialog.isShowing()) {
      this.progressDialog.dismiss();
    }
  }

  /**
   * Loads the interstitial with an empty request; onCreate calls it once and onAdClosed calls it
   * again so a fresh ad is ready for the next show.
   */
  public void loadInterstitialAd() {
    AdLoadRequest adRequest = new AdLoadRequest.Builder().build();
    this.googleInterstitialAd.delegate.loadAd(adRequest.requestData);
  }

  /**
   * Builds an adaptive banner whose width is the container's width in dp. It has to run after
   * layout, which is why onCreate posts it. Example: a 1080 px container at density 2.625 gives
   * (int)(1080 / 2.625) = 411 dp.
   */
  public final void showBannerAd() {
    this.mAdView = new AdView(this);
    this.mAdView.setAdUnitId(this.getString(R.string.Admob_banner));
    this.adContainerView.removeAllViews();
    this.adContainerView.addView(this.mAdView);
  
    Display display = this.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
  
    float density = outMetrics.density;
    float adWidthPixels = this.adContainerView.getWidth();
  
    // The width is still 0 before layout, so the full screen width is used instead.
    if (adWidthPixels == 0.0F) {
      adWidthPixels = outMetrics.widthPixels;
    }
  
    BannerSize adSize = BannerSize.forWidth(this, (int) (adWidthPixels / density));
    this.mAdView.setAdSize(adSize);
    
    AdLoadRequest.Builder builder = new AdLoadRequest.Builder();
    // This entry goes only on the banner request; the interstitial request in loadInterstitialAd
    // has none.
    builder.config.addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB");
    AdLoadRequest adRequest = builder.build();
    this.mAdView.loadAd(adRequest);
  }

  /**
   * Walks stickerIds rather than mainFrame's children and looks each id up under mainFrame. An id
   * that no longer finds a StickerImageView is skipped, because instanceof is false for null or
   * any other view type.
   */
  public final void hideStickerControls() {
    for (int i = 0; i < this.stickerIds.size(); ++i) {
      View stickerView = this.mainFrame.findViewById(this.stickerIds.get(i));
      if (stickerView instanceof StickerImageView) {
        ((StickerImageView) stickerView).setControlItemsHidden(true);
      }
    }

  }

  /**
   * Only the close event does anything, reloading the ad; the loaded and failed callbacks are left
   * empty.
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
      public void onAdLoaded() {
      }

      @Override
      public void onAdFailedToLoad() {
      }
    });
    return interstitial;
  }

  /**
   * Code 12 is the request sent when opening TextDemoActivity, and code 1 rebuilds the scaled
   * preview. Any other code is ignored, and so is code 12 unless the text screen returned
   * RESULT_OK, so backing out of it adds no sticker.
   */
  public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode != 1) {
      if (requestCode != 12 || resultCode != RESULT_OK) {
        return;
      }
      // The rendered text is read from the static TextDemoActivity.textBitmap, not from the
      // returned Intent, which this branch does not use.
      this.currentSticker = new StickerImageView(this, stickerListener);
      this.currentSticker.setImageBitmap(TextDemoActivity.textBitmap);
      // Turns a negative random int into its positive counterpart: x - 2x equals -x, so -123
      // becomes 123.
      this.stickerId = new Random().nextInt();
      if (this.stickerId < 0) {
        this.stickerId = this.stickerId - this.stickerId * 2;
      }
      this.currentSticker.setId(this.stickerId);
      this.stickerIds.add(this.stickerId);
      // Tapping the sticker shows its controls again; tapping mainFrame or opening any panel hides
      // them.
      this.currentSticker.setOnClickListener(new View.OnClickListener() {
        public void onClick(final View view) {
          ((StickerImageView) view).setControlItemsHidden(false);
        }
      });
      this.mainFrame.addView(this.currentSticker);
      return;
    }

    this.editBitmap = renderScaledPreview();
    mirrorBitmap(editBitmap);
  }

  /**
   * Starts MainActivity and finishes this screen; the back button in onCreate routes here too, so
   * leaving without saving drops the edits.
   */
  public void onBackPressed() {
    this.startActivity(new Intent(this, MainActivity.class));
    this.finish();
  }

  /**
   * The outer switch handles the tool buttons. Every other id falls to default, where an inner
   * switch handles the two preview toggles, the effect button and the 23 effect thumbnails. An id
   * that neither switch matches does nothing.
   */
  public void onClick(final View view) {
    switch (view.getId()) {
      default:
        switch (view.getId()) {
          case R.id.showpreviwgone:
            previewGoneLayout.setVisibility(View.VISIBLE);
            hideEditPanels();
            hideEditPanels();
            break;
          // Hides previewGoneLayout and closes every panel, leaving only the frame area.
          case R.id.showaframe:
            previewGoneLayout.setVisibility(View.GONE);
            hideEditPanels();
            break;
          case R.id.effect:
            hideEditPanels();
            previewGoneLayout.setVisibility(View.GONE);
            allList.setVisibility(View.VISIBLE);
            effectScroll.setVisibility(View.VISIBLE);
            break;

          // The matrices here have 4 rows of 5 values (r, g, b, a, offset) for red, green, blue
          // and alpha, as in android.graphics.ColorMatrix. In this one all three colour rows share
          // the same weights, so the channels come out equal: red 100, green 200, blue 50 gives
          // 21.3 + 143 + 3.6 = 167.9 in each.
          case R.id.ef1:
            ImageUtils.applyColorMatrix(new float[]{ 0.213F, 0.715F, 0.072F, 0, 0,
                    0.213F, 0.715F, 0.072F, 0, 0,
                    0.213F, 0.715F, 0.072F, 0, 0,
                    0, 0, 0, 1, 0,
            }, firstImage);
            break;
          case R.id.ef2:
            // ef2, ef4 and ef5 call the same ImageFilters helpers that onCreate uses on their
            // thumbnails, while the other effects pass a matrix here.
            ImageFilters.applyEffect2(firstImage);
            break;
          case R.id.ef3:
            // The alpha row subtracts red from alpha, so a pixel with red 200 and alpha 255 is
            // left with alpha 55, and bright red areas turn see-through.
            ImageUtils.applyColorMatrix(new float[]{0.5F, 0, 0, 0, 0,
                    0, 0.2F, 0, 0, 0,
                    0, 0, -1.8F, 0, 0,
                    -1f, 0, 0, 1f, 0,
            }, firstImage);
            break;
          case R.id.ef4:
            ImageFilters.applyEffect4(firstImage);
            break;
          case R.id.ef5:
            ImageFilters.applyEffect5(firstImage);
            break;

          case R.id.ef6:
            // Doubles each colour and halves alpha: red 100 becomes 200, red 150 gives 300
            // (clamped to 255 if read as a ColorMatrix), and alpha 255 becomes 127.5.
            ImageUtils.applyColorMatrix(new float[]{2F, 0, 0, 0, 0,
                    0, 2F, 0, 0, 0,
                    0, 0, 2F, 0, 0,
                    0, 0, 0, 0.5F, 0,
            }, firstImage);
            break;
          case R.id.ef7:
            ImageUtils.applyColorMatrix(new float[]{2F, 0, 0, 0, 0,
                    0, 2F, 0, 0, 0,
                    0, 0, 2F, 0, 0,
                    0, 0, 0, 1F, 0,
                    -0.1F, -0.1F, -0.1F, 0, 1F,
            }, firstImage);
            break;
          case R.id.ef8:
            // The colour rows keep only their offsets, so every pixel becomes the same fixed tint.
            // Alpha is 255 minus the weighted sum, and the weights add up to 1.0, so white (255
            // each) gets alpha 0 while black stays opaque.
            ImageUtils.applyColorMatrix(new float[]{0, 0, 0, 0, 60F,
                    0, 0, 0, 0, 60F,
                    0, 0, 0, 0, 90F,
                    -0.213F, -0.715F, -0.072F, 0, 255F,
            }, firstImage);
            break;
          case R.id.ef9:
            // Darkens by subtracting 60, 60 and 90 from red, green and blue; a channel at or below
            // its offset drops to 0.
            ImageUtils.applyColorMatrix(new float[]{1F, 0, 0, 0, -60F,
                    0, 1F, 0, 0, -60F,
                    0, 0, 1F, 0, -90F,
                    0, 0, 0, 1, 0,
            }, firstImage);
            break;
          case R.id.ef10:
            // ef10 and ef11 keep ef9's darkening and differ only in the alpha row. ef10 adds the
            // weighted sum to 255, so alpha never falls below 255. ef11 subtracts it, as ef8 does,
            // so bright pixels fade out.
            ImageUtils.applyColorMatrix(new float[]{1F, 0, 0, 0, -60F,
                    0, 1F, 0, 0, -60F,
                    0, 0, 1F, 0, -90F,
                    0.213F, 0.715F, 0.072F, 0, 255F,
            }, firstImage);
            break;
          case R.id.ef11:
            ImageUtils.applyColorMatrix(new float[]{1F, 0, 0, 0, -60F,
                    0, 1F, 0, 0, -60F,
                    0, 0, 1F, 0, -90F,
                    -0.213F, -0.715F, -0.072F, 0, 255F,
            }, firstImage);
            break;
          case R.id.ef12:
            // Adds 90 to blue only, with the same alpha row as ef10.
            ImageUtils.applyColorMatrix(new float[]{1F, 0, 0, 0, 0,
                    0, 1F, 0, 0, 0,
                    0, 0, 1F, 0, 90F,
                    0.213F, 0.715F, 0.072F, 0, 255F,
            }, firstImage);
            break;
          case R.id.ef13:
            // All colour rows are zero, so the output is black, with alpha taken from the input
            // red: red 128 gives alpha 128.
            ImageUtils.applyColorMatrix(new float[]{0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    0, 0, 0, 0, 0,
                    1F, 0, 0, 0, 0,
            }, firstImage);
            break;
          case R.id.ef14:
            // ef14 to ef22 only scale each channel and alpha by its own factor, with no offsets:
            // here red 100 becomes 137.5.
            ImageUtils.applyColorMatrix(new float[]{1.375F, 0, 0, 0, 0,
                    0, 1.390625F, 0, 0, 0,
                    0, 0, 1.1640625F, 0, 0,
                    0, 0, 0, 1.6796875F, 0,
            }, firstImage);
            break;
          case R.id.ef15:
            ImageUtils.applyColorMatrix(new float[]{1.5234375F, 0, 0, 0, 0,
                    0, 1.203125F, 0, 0, 0,
                    0, 0, 1.015625F, 0, 0,
                    0, 0, 0, 1.28125F, 0,
            }, firstImage);
            break;
          case R.id.ef16:
            ImageUtils.applyColorMatrix(new float[]{1.0390625F, 0, 0, 0, 0,
                    0, 1.3671875F, 0, 0, 0,
                    0, 0, 1.5F, 0, 0,
                    0, 0, 0, 1.4921875F, 0,
            }, firstImage);
            break;
          case R.id.ef17:
            ImageUtils.applyColorMatrix(new float[]{1.5625F, 0, 0, 0, 0,
                    0, 1.565625F, 0, 0, 0,
                    0, 0, 1F, 0, 0,
                    0, 0, 0, 1.5234375F, 0,
            }, firstImage);
            break;
          case R.id.ef18:
            ImageUtils.applyColorMatrix(new float[]{0.9609375F, 0, 0, 0, 0,
                    0, 1.6171875F, 0, 0, 0,
                    0, 0, 1.40625F, 0, 0,
                    0, 0, 0, 0.8046875F, 0,
            }, firstImage);
            break;
          case R.id.ef19:
            ImageUtils.applyColorMatrix(new float[]{0.7109375F, 0, 0, 0, 0,
                    0, 1.34375F, 0, 0, 0,
                    0, 0, 1.35625F, 0, 0,
                    0, 0, 0, 1.9921875F, 0,
            }, firstImage);
            break;
          case R.id.ef20:
            ImageUtils.applyColorMatrix(new float[]{1.0703125F, 0, 0, 0, 0,
                    0, 1.25F, 0, 0, 0,
                    0, 0, 1.140625F, 0, 0,
                    0, 0, 0, 1.4140625F, 0,
            }, firstImage);
            break;
          case R.id.ef21:
            ImageUtils.applyColorMatrix(new float[]{1.1953125F, 0, 0, 0, 0,
                    0, 0.671875F, 0, 0, 0,
                    0, 0, 0.3984375F, 0, 0,
                    0, 0, 0, 0.7265625F, 0,
            }, firstImage);
            break;
          case R.id.ef22:
            // Same colour gains as ef21, with a larger alpha gain.
            ImageUtils.applyColorMatrix(new float[]{1.1953125F, 0, 0, 0, 0,
                    0, 0.671875F, 0, 0, 0,
                    0, 0, 0.3984375F, 0, 0,
                    0, 0, 0, 1.8671875F, 0,
            }, firstImage);
            break;
          case R.id.ef_original:
            ImageUtils.applyColorMatrix(new float[]{
                    1F, 0, 0, 0, 0,
                    0, 1F, 0, 0, 0,
                    0, 0, 1F, 0, 0,
                    0, 0, 0, 1F, 0,
            }, firstImage);
            break;
        }
        break;
      case R.id.text:
        hideEditPanels();
        startActivityForResult(new Intent(this, TextDemoActivity.class), 12);
        break;
      case R.id.stickers:
        hideEditPanels();
        previewGoneLayout.setVisibility(View.GONE);
        allList.setVisibility(View.VISIBLE);
        this.stickersList.setVisibility(View.VISIBLE);
        // The 19 drawables and a new adapter are rebuilt on each tap of the button. The item
        // listener reads stickerResIds by position, so this list and the adapter must stay in the
        // same order.
        stickerResIds = new ArrayList<>();
        stickerResIds.add(R.drawable.sti1);
        stickerResIds.add(R.drawable.sti2);
        stickerResIds.add(R.drawable.sti3);
        stickerResIds.add(R.drawable.sti4);
        stickerResIds.add(R.drawable.sti5);
        stickerResIds.add(R.drawable.sti6);
        stickerResIds.add(R.drawable.sti7);
        stickerResIds.add(R.drawable.sti8);
        stickerResIds.add(R.drawable.sti9);
        stickerResIds.add(R.drawable.sti10);
        stickerResIds.add(R.drawable.sti11);
        stickerResIds.add(R.drawable.sti12);
        stickerResIds.add(R.drawable.sti13);
        stickerResIds.add(R.drawable.sti14);
        stickerResIds.add(R.drawable.sti15);

        stickerResIds.add(R.drawable.sti16);
        stickerResIds.add(R.drawable.sti17);
        stickerResIds.add(R.drawable.sti18);
        stickerResIds.add(R.drawable.sti19);

        stickerAdapter = new StickerAdapter(Edit_Activity.this, stickerResIds);
        stickersList.setAdapter(stickerAdapter);

        stickersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
          public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            // Each tap adds a new StickerImageView; stickers already placed stay where they are.
            currentSticker = new StickerImageView(Edit_Activity.this, stickerListener);
            selectedStickerRes = stickerResIds.get(position);
            currentSticker.setImageResource(selectedStickerRes);

            Random random = new Random();

            // Same non-negative random id scheme as the text sticker in onActivityResult.
            stickerId = random.nextInt();
            if (stickerId < 0) {
              stickerId -= stickerId * 2;
            }

            currentSticker.setId(stickerId);
            stickerIds.add(stickerId);


            // The tapped sticker shows its own controls.
            currentSticker.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                ((StickerImageView) view).setControlItemsHidden(false);
              }
            });

            // Added last, so in the FrameLayout it draws above the image and the earlier stickers.
            mainFrame.addView(currentSticker);
          }
        });
        break;
      case R.id.save:
        // Sticker controls are hidden here, before mainFrame is drawn below, so they do not appear
        // in the picture.
        hideEditPanels();

        // Create a Bitmap from the FrameLayout view
        Bitmap bitmap = Bitmap.createBitmap(mainFrame.getWidth(), mainFrame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap); // Create Canvas for bitmap
        mainFrame.draw(canvas); // Draw FrameLayout onto the bitmap

        // Crop to the content of the bitmap
        Bitmap contentBitmap = cropToOpaqueBounds(bitmap); // Crop to the content

        // cropToOpaqueBounds gives null for a fully transparent frame. compress then throws, and
        // the catch below says the image was not saved.
        BitmapHolder.savedBitmap = contentBitmap;

        // Save the bitmap
        OutputStream outStream = null;
        File extStorageDir = Environment.getExternalStorageDirectory();
        File folder = new File(extStorageDir.getAbsolutePath() + "/Water Fountain Photo Frame");
        folder.mkdirs();

        // The pattern gives eight digits, an underscore and six digits, so two saves within the
        // same second share a name and the later write replaces the earlier file.
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        String fileName = ImageUtils.withSuffix(timeStampFormat.format(new Date()), ".jpeg");

        File imageFile = new File(folder, fileName);
        imageFile.renameTo(imageFile);

        String imagePath = "file://" + extStorageDir.getAbsolutePath() + "/" +
                "Water Fountain Photo Frame" + "/" + fileName;

        BitmapHolder.savedPath = extStorageDir.getAbsolutePath() + "/" + "Water Fountain Photo Frame" + "/" + fileName;

        try {
          outStream = new FileOutputStream(imageFile);
          BitmapHolder.savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, outStream);
          outStream.flush();
          outStream.close();

          sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(imagePath)));

          Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
          e.printStackTrace();
          // Clearing savedPath keeps BitmapHolder from naming a file that was not written. The
          // break skips the ad dialog, and the finally block still runs on this path.
          BitmapHolder.savedPath = null;
          Toast.makeText(getApplicationContext(), "Image not saved", Toast.LENGTH_LONG).show();
          break;
        } finally {
          // On success the stream was already closed in the try block; calling close again on a
          // FileOutputStream has no effect.
          if (outStream != null) {
            try {
              outStream.close();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }


        // Reached only after a successful write. The dialog cannot be cancelled, so it stays up
        // until dismissProgress runs.
        dismissProgress();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("Please wait...");
        progressDialog.setMessage("Ad is loading...");
        progressDialog.setCancelable(false);
        progressDialog.show();

        // A new interstitial is made for each save, using a different ad unit string from the
        // banner.
        facebookInterstitialAd = new InterstitialAd(this, getString(R.string.fb_interstitia2));

        FacebookAdListener facebookListener = new FacebookAdListener(this);

        facebookInterstitialAd.loadAd(facebookInterstitialAd.buildLoadAdConfig().withAdListener(facebookListener).build());

        break;

      case R.id.overlay:
        this.hideEditPanels();
        this.previewGoneLayout.setVisibility(View.GONE);
        this.allList.setVisibility(View.VISIBLE);
        this.overlayList.setVisibility(View.VISIBLE);
        // The list starts empty on each tap; the first 19 pairs go through
        // ImageUtils.addOverlayItem and the 20th is built here directly.
        this.overlayItems = new ArrayList<>();
        ImageUtils.addOverlayItem(R.drawable.th1, R.drawable.fr1, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th2, R.drawable.fr2, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th3, R.drawable.fr3, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th4, R.drawable.fr4, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th5, R.drawable.fr5, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th6, R.drawable.fr6, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th7, R.drawable.fr7, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th8, R.drawable.fr8, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th9, R.drawable.fr9, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th10, R.drawable.fr10, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th11, R.drawable.fr11, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th12, R.drawable.fr12, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th13, R.drawable.fr13, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th14, R.drawable.fr14, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th15, R.drawable.fr15, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th16, R.drawable.fr16, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th17, R.drawable.fr17, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th18, R.drawable.fr18, overlayItems);
        ImageUtils.addOverlayItem(R.drawable.th19, R.drawable.fr19, overlayItems);
        overlayItems.add(new OverlayItem(R.drawable.th20, R.drawable.fr20));
        overlayList.setAdapter(new OverlayAdapter(this, this.overlayItems));
        // Overlay taps go to OverlayItemClickListener, which is given this activity.
        overlayList.setOnItemClickListener(new OverlayItemClickListener(this));
        break;
      // Only closes the panels and sticker controls.
      case R.id.erase:
        hideEditPanels();
        break;
      // A tap on the frame itself hides sticker controls without closing any open panel.
      case R.id.main_frm:
        hideStickerControls();
        break;
      // Closing the tool list brings previewGoneLayout back.
      case R.id.close_all_list:
        this.hideEditPanels();
        this.previewGoneLayout.setVisibility(View.VISIBLE);
        break;
      case R.id.bright_btn:
        this.hideEditPanels();
        this.previewGoneLayout.setVisibility(View.GONE);
        this.allList.setVisibility(View.VISIBLE);
        this.brightnessBar.setVisibility(View.VISIBLE);
        break;
    }
  }


  /**
   * Order matters here: rawBitmap is copied from BitmapHolder.croppedBitmap before imageWidth and
   * imageHeight are read, and those sizes must be set before renderScaledPreview runs, since it
   * draws rawBitmap at them.
   */
  public void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setContentView(R.layout.activity_edit_);
    // FLAG_FULLSCREEN is passed as both value and mask to hide the status bar.
    this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    this.saveButton = (ImageView) this.findViewById(R.id.save);
    this.saveButton.setOnClickListener(this);
    this.backButton = (ImageView) this.findViewById(R.id.back);
    this.backButton.setOnClickListener(new View.OnClickListener() {
      public void onClick(final View view) {
        Edit_Activity.this.onBackPressed();
      }
    });

    this.overlayButton = (LinearLayout) this.findViewById(R.id.overlay);
    this.overlayButton.setOnClickListener(this);
    this.effectButton = (LinearLayout) this.findViewById(R.id.effect);
    this.effectButton.setOnClickListener(this);
    this.textButton = (LinearLayout) this.findViewById(R.id.text);
    this.textButton.setOnClickListener(this);
    this.stickersButton = (LinearLayout) this.findViewById(R.id.stickers);
    this.stickersButton.setOnClickListener(this);
    this.eraseButton = (LinearLayout) this.findViewById(R.id.erase);
    this.eraseButton.setOnClickListener(this);
    this.mainFrame = (FrameLayout) this.findViewById(R.id.main_frm);
    this.mainFrame.setOnClickListener(this);
    this.brightButton = (LinearLayout) this.findViewById(R.id.bright_btn);
    this.brightButton.setOnClickListener(this);
    this.brightnessBar = (SeekBar) this.findViewById(R.id.light_btn);
    this.firstImage = (ImageView) this.findViewById(R.id.first_img);

    // BitmapHolder.croppedBitmap must be non-null here, because rawBitmap and the sizes read below come
    // from it.
    firstImage.setImageBitmap(BitmapHolder.croppedBitmap);
    firstImage.setOnTouchListener(new ImageTouchListener());

    this.overlayImage = (ImageView) this.findViewById(R.id.overlay_image);
    this.allList = (LinearLayout) this.findViewById(R.id.all_list);
    this.closeAllButton = (ImageView) this.findViewById(R.id.close_all_list);
    this.closeAllButton.setOnClickListener(this);
    this.overlayList = (HorizontalListView) this.findViewById(R.id.overlay_list);
    this.stickersList = (HorizontalListView) this.findViewById(R.id.stickers_list);

    // The slide-up animation plays once here, not each time the sticker list is opened.
    Animation animation = AnimationUtils.loadAnimation(this, R.anim.slide_up);
    stickersList.startAnimation(animation);

    this.showFrameButton = (Button) this.findViewById(R.id.showaframe);
    this.showFrameButton.setOnClickListener(this);

    this.previewGoneLayout = (LinearLayout) this.findViewById(R.id.previewgone);

    this.showPreviewGoneButton = (Button) this.findViewById(R.id.showpreviwgone);
    this.showPreviewGoneButton.setOnClickListener(this);
    this.effectScroll = (HorizontalScrollView) this.findViewById(R.id.HL_Effact);
    this.brightnessBar.setOnSeekBarChangeListener(new BrightnessSeekListener(this));
    rawBitmap = BitmapHolder.croppedBitmap;
    // Must come before loadInterstitialAd, which reads googleInterstitialAd.
    this.googleInterstitialAd = this.createInterstitialAd();
    this.loadInterstitialAd();

    originalEffectView = (ImageView) findViewById(R.id.ef_original);
    originalEffectView.setOnClickListener(this);
    firstEffect = findViewById(R.id.ef1);
    firstEffect.setOnClickListener(this);
    secondEffect = findViewById(R.id.ef2);
    secondEffect.setOnClickListener(this);
    thirdEffect = findViewById(R.id.ef3);
    thirdEffect.setOnClickListener(this);
    forthEffect = findViewById(R.id.ef4);
    forthEffect.setOnClickListener(this);
    fifthEffect = findViewById(R.id.ef5);
    fifthEffect.setOnClickListener(this);
    sixthEffect = findViewById(R.id.ef6);
    sixthEffect.setOnClickListener(this);
    seventhEffect = findViewById(R.id.ef7);
    seventhEffect.setOnClickListener(this);
    eightEffect = findViewById(R.id.ef8);
    eightEffect.setOnClickListener(this);
    ninethEffect = findViewById(R.id.ef9);
    ninethEffect.setOnClickListener(this);
    tenthEffect = findViewById(R.id.ef10);
    tenthEffect.setOnClickListener(this);
    eleventhEffect = findViewById(R.id.ef11);
    eleventhEffect.setOnClickListener(this);
    twelthEffect = findViewById(R.id.ef12);
    twelthEffect.setOnClickListener(this);
    thirteenEffect = findViewById(R.id.ef13);
    thirteenEffect.setOnClickListener(this);
    forteenEffect = findViewById(R.id.ef14);
    forteenEffect.setOnClickListener(this);
    fiveteenEffect = findViewById(R.id.ef15);
    fiveteenEffect.setOnClickListener(this);
    sixteenEffect = findViewById(R.id.ef16);
    sixteenEffect.setOnClickListener(this);
    seventeenEffect = findViewById(R.id.ef17);
    seventeenEffect.setOnClickListener(this);
    eighteenEffect = findViewById(R.id.ef18);
    eighteenEffect.setOnClickListener(this);
    nineteenEffect = findViewById(R.id.ef19);
    nineteenEffect.setOnClickListener(this);
    twentyEffect = findViewById(R.id.ef20);
    twentyEffect.setOnClickListener(this);
    twentyOneEffect = findViewById(R.id.ef21);
    twentyOneEffect.setOnClickListener(this);
    twentyTwoEffect = findViewById(R.id.ef22);
    twentyTwoEffect.setOnClickListener(this);

    // Each thumbnail is filtered once here; later taps apply an effect to firstImage, not to these
    // views.
    ImageFilters.applyOriginalEffect(originalEffectView);

    ImageFilters.applyEffect1(firstEffect);
    ImageFilters.applyEffect2(secondEffect);
    ImageFilters.applyEffect3(thirdEffect);
    ImageFilters.applyEffect4(forthEffect);
    ImageFilters.applyEffect5(fifthEffect);

    ImageFilters.applyEffect6(sixthEffect);
    ImageFilters.applyEffect7(seventhEffect);
    ImageFilters.applyEffect8(eightEffect);
    ImageFilters.applyEffect9(ninethEffect);
    ImageFilters.applyEffect10(tenthEffect);

    ImageFilters.applyEffect11(eleventhEffect);
    ImageFilters.applyEffect12(twelthEffect);
    ImageFilters.applyEffect13(thirteenEffect);
    ImageFilters.applyEffect14(forteenEffect);
    ImageFilters.applyEffect15(fiveteenEffect);

    ImageFilters.applyEffect16(sixteenEffect);
    ImageFilters.applyEffect17(seventeenEffect);
    ImageFilters.applyEffect18(eighteenEffect);
    ImageFilters.applyEffect19(nineteenEffect);
    ImageFilters.applyEffect20(twentyEffect);

    ImageFilters.applyEffect21(twentyOneEffect);
    ImageFilters.applyEffect22(twentyTwoEffect);


    // The result callback is empty, so nothing here depends on it.
    ImageFilters.loadAds(this, new AdResultListener() {
      @Override
      public void onAdResult(AdResult adResult) {
      }
    });


    adContainerView = findViewById(R.id.ad_view_container);
    adContainerView.post(new Runnable() {
      @Override
      public void run() {
        // Posted so the container is laid out before its width is read
        showBannerAd();

      }
    });

    // Example: for a 1000×800 source these are 1000 and 800, and renderScaledPreview then makes an
    // 800×560 canvas.
    imageWidth = rawBitmap.getWidth();
    imageHeight = rawBitmap.getHeight();


     editBitmap = renderScaledPreview();

     mirrorBitmap(editBitmap);

  }

  /**
   * Releases the banner before the activity is destroyed; mAdView is still null if the posted
   * showBannerAd never ran.
   */
  public void onDestroy() {
    if (this.mAdView != null) {
      this.mAdView.destroy();
    }
    super.onDestroy();
  }

  /**
   * Pausing before super.onPause and resuming after super.onResume keep the banner idle whenever
   * the activity is not in the foreground.
   */
  public void onPause() {
    if (this.mAdView != null) {
      this.mAdView.pause();
    }
    super.onPause();
  }

  public void onResume() {
    super.onResume();
    if (this.mAdView != null) {
      this.mAdView.resume();
    }
  }


  /**
   * Makes a canvas 80% as wide and 70% as tall as rawBitmap and draws rawBitmap into a 90% by 90%
   * rect from the top-left, so its right and bottom edges fall outside the canvas. Example:
   * 1000×800 gives an 800×560 canvas and a 900×720 rect, cutting off 100 px of width and 160 px of
   * height. A source 1 px wide gives (int)0.8 = 0, and createBitmap throws for a zero size.
   */
  public final Bitmap renderScaledPreview() {
    System.out.println();

    Bitmap output = Bitmap.createBitmap((int)(imageWidth * 0.8), (int)(imageHeight * 0.7), Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(output);

    // Draw the source scaled to 90% of its size
    Rect destRect = new Rect(0, 0, (int)(imageWidth * 0.9), (int)(imageHeight * 0.9));

    Paint paint = new Paint();


    canvas.drawBitmap(rawBitmap, null, destRect, paint);

    return output;
  }


  /**
   * Scans every pixel for alpha above 0. left and top start past the far edges and right and
   * bottom at -1, so the first visible pixel sets all four. Example: in a 10×10 bitmap with
   * visible pixels only at (2,3) and (7,5), the result spans x 2..7 and y 3..5, a 6×3 bitmap. One
   * getPixel call per pixel.
   */
  public Bitmap cropToOpaqueBounds(Bitmap inputBitmap) {
    int left = inputBitmap.getWidth();
    int top = inputBitmap.getHeight();
    int right = -1;
    int bottom = -1;

    for (int i = 0; i < inputBitmap.getHeight(); i++) {
      for (int j = 0; j < inputBitmap.getWidth(); j++) {
        int color = inputBitmap.getPixel(j, i);
        // Shifting then masking yields 0..255 even when alpha is 128 or more, which makes color
        // negative as a signed int.
        int alpha = (color >> 24) & 0xFF; // Get the alpha value
        if (alpha > 0) { // If not transparent
          if (j < left) left = j;
          if (j > right) right = j;
          if (i < top) top = i;
          if (i > bottom) bottom = i;
        }
      }
    }


    // Only crop if we found some non-transparent pixels
    if (right >= left && bottom >= top) {
      return Bitmap.createBitmap(inputBitmap, left, top, right - left + 1, bottom - top + 1);
    } else {
      return null; // If no opaque pixels found
    }
  }


  /**
   * Returns a new bitmap flipped left to right: createBitmap with an x scale of -1 maps column x
   * to width - 1 - x, and the result's density is set to DENSITY_DEFAULT, which is 160 dpi.
   */
  public final Bitmap mirrorBitmap(Bitmap original) {
    // Create a matrix for transformation
    Matrix matrix = new Matrix();
    matrix.preScale(-1.0f, 1.0f);  // Flip horizontally (X-axis flip)

    // Apply the matrix to the original bitmap
    Bitmap mirrored = Bitmap.createBitmap(original, 0, 0, original.getWidth(), original.getHeight(), matrix, false);

    // Set the density of the resulting bitmap
    mirrored.setDensity(DisplayMetrics.DENSITY_DEFAULT);

    return mirrored;
  }

}
