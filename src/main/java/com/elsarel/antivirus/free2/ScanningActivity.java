/*
 * Runs a scan of the installed packages through a ScanTask and animates its progress on screen.
 * The task's listener drives everything. On start it begins the shine loop and the wave view. On
 * each update it shows the current app's label and the percentage, fades app icons in batches and
 * changes the background colour once. On finish it either shows an interstitial ad or opens the
 * results directly. The interstitial loads alongside the scan, so it is shown only if it arrived
 * before the finish event. Back asks for confirmation while the task runs, and destroying the
 * screen cancels it.
 */
package com.elsarel.antivirus.free2;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.elsarel.antivirus.adapters.AdAdapter;
import com.elsarel.antivirus.pro.classes.AppAdRequester;
import com.elsarel.antivirus.pro.classes.ScanTask;
import com.elsarel.antivirus.receivers.OnCustomEventListener;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.text.MessageFormat;
import java.util.List;

import me.itangqi.waveloadingview.WaveLoadingView;

public class ScanningActivity extends AppCompatActivity {
    /**
     * Both shine animations are loaded again on each startShine call, and each one's end listener
     * starts the other.
     */
    private Animation shineLeftAnimation;

    private Animation shineRightAnimation;

    private View shineView;

    /**
     * This snapshot is taken once in onCreate and given to the task. The listener uses the indexes
     * the task reports to look up labels and icons in it, checking each index against its size
     * first.
     */
    private List<PackageInfo> apps;
    private PackageManager packageManager;

    /**
     * Set on the first update that reports threats, so the background colour animation runs at
     * most once per screen.
     */
    private boolean threatsDetected;

    private void startShineRight() {
        shineView.startAnimation(shineRightAnimation);
    }

    private void startShineLeft() {
        shineView.startAnimation(shineLeftAnimation);
    }

    /**
     * Chains the two animations so that the end of the right sweep starts the left one and the end
     * of the left starts the right. The shine therefore moves back and forth for as long as the
     * view keeps running it.
     */
    private void startShine() {
        shineRightAnimation = AnimationUtils.loadAnimation(this, R.anim.shine_right);
        shineLeftAnimation = AnimationUtils.loadAnimation(this, R.anim.shine_left);

        shineRightAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startShineLeft();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        shineLeftAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startShineRight();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        shineView.startAnimation(shineRightAnimation);
    }

    /**
     * Stays null until onCreate builds the task, which is why backPressed and onDestroy check it
     * before use.
     */
    private ScanTask task = null;
    /**
     * Assigned only by the load callback below. If it is still null when the scan finishes, the
     * results open without an ad.
     */
    private InterstitialAd mInterstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan2);

        threatsDetected = false;

        shineView = findViewById(R.id.shineView);
        final ScrollView layout = findViewById(R.id.scrollView);

        final ImageView iv2 = findViewById(R.id.imageView2);
        final ImageView iv3 = findViewById(R.id.imageView3);
        final ImageView iv4 = findViewById(R.id.imageView4);
        final ImageView iv5 = findViewById(R.id.imageView5);

        final WaveLoadingView animationView = findViewById(R.id.animation_view);
        final TextView name = findViewById(R.id.textView13);

        packageManager = getPackageManager();
        apps = packageManager.getInstalledPackages(PackageManager.GET_META_DATA);
        task = new ScanTask(getApplicationContext());
        task.setApps(apps);
        task.setListener(new OnCustomEventListener() {

            @Override
            public void onStartEvent() {
                startShine();
                animationView.startAnimation();
            }

            @Override
            public void onUpdateEvent(int percent, int index, int threatsCount) throws PackageManager.NameNotFoundException {
                // Guards against an index reported past the last app, which can happen at or after
                // the final step.
                if (index <= apps.size() - 1) {
                    name.setText(apps.get(index).applicationInfo.loadLabel(packageManager));
                }

                // Formats the percent as a title, so a percent of 42 becomes "42%".
                animationView.setCenterTitle(MessageFormat.format("{0}%", percent));
                animationView.setProgressValue(percent);

                // The threatsDetected flag makes this fade from the normal to the issues colour
                // start only on the first update with threats. Later updates with threats leave it
                // alone.
                if (threatsCount > 0 && !threatsDetected) {
                    animateBackground(layout, R.color.new_scaner_normal, R.color.new_scaner_issues);
                    threatsDetected = true;
                }

                // On index 1 and on every multiple of 5, including 0, the four image views take
                // the icons of apps index to index+3, and slots past the end are skipped. With 10
                // apps and index 5, iv2 to iv5 show apps 5, 6, 7 and 8. With 12 apps and index 10,
                // only iv2 and iv3 change.
                if (index == 1 || index % 5 == 0) {
                    setAnimation(iv2, index);

                    if ((index + 1) <= apps.size() - 1) {
                        setAnimation(iv3, index + 1);
                    }

                    if ((index + 2) <= apps.size() - 1) {
                        setAnimation(iv4, index + 2);
                    }

                    if ((index + 3) <= apps.size() - 1) {
                        setAnimation(iv5, index + 3);
                    }
                }
            }

            @Override
            public void onFinishEvent(final int threatsCount) {
                animationView.pauseAnimation();

                // The callback is set before show so that both a dismissed ad and an ad that fails
                // to show lead to the results screen.
                if (mInterstitialAd != null) {
                    mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            openResults(threatsCount);
                        }

                        @Override
                        public void onAdFailedToShowFullScreenContent(AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            openResults(threatsCount);
                        }
                    });
                    mInterstitialAd.show(ScanningActivity.this);
                } else {
                    openResults(threatsCount);
                }
            }
        });

        // The scan starts before the ad SDK is initialised and does not wait for any ad to load.
        task.execute();

        // check Ads
        MobileAds.initialize(this, status -> {
        });

        FrameLayout adContainerView = findViewById(R.id.fl_adplaceholder);

        AdAdapter.refreshAd(this, adContainerView);

        // Loads in parallel with the scan. The ad is only used if this callback runs before
        // onFinishEvent.
        InterstitialAd.load(this, getResources().getString(R.string.interstitial_id), AppAdRequester.getAdRequest(this), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
                super.onAdLoaded(interstitialAd);
                mInterstitialAd = interstitialAd;
            }
        });
    }

    /**
     * Passes the count under the "threatsCount" extra, then finishes so that going back from the
     * results does not return to a completed scan.
     */
    private void openResults(int threatsCount) {
        startActivity(new Intent(ScanningActivity.this, ScanResultActivity.class).putExtra("threatsCount", threatsCount));
        finish();
    }

    /**
     * Plays fade_in on the image view's current content. When fade_in ends, it starts fade_out
     * and, at the moment fade_out starts, replaces the drawable with the icon of the app at
     * position. Positions past the last app keep the old image.
     */
    private void setAnimation(final ImageView imageView, final int position) {
        Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationEnd(Animation _animation) {
                Animation anim2 = AnimationUtils.loadAnimation(ScanningActivity.this, R.anim.fade_out);
                anim2.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationEnd(Animation arg0) {
                    }

                    public void onAnimationRepeat(Animation arg0) {
                    }

                    public void onAnimationStart(Animation arg0) {
                        if (position <= apps.size() - 1) {
                            imageView.setImageDrawable(apps.get(position).applicationInfo.loadIcon(packageManager));
                        }
                    }

                });
                imageView.startAnimation(anim2);
            }

            public void onAnimationRepeat(
                    Animation _animation) {
            }

            public void onAnimationStart(
                    Animation _animation) {
            }
        });
        imageView.startAnimation(anim);
    }

    /**
     * Interpolates between the two resolved colours in ARGB space over 2500 ms and sets each
     * intermediate value as the view's background.
     */
    private void animateBackground(final View view, int colorFrom, int colorTo) {
        int c1 = getResources().getColor(colorFrom);
        int c2 = getResources().getColor(colorTo);
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), c1, c2);
        colorAnimation.setDuration(2500);
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                view.setBackgroundColor((Integer) animator.getAnimatedValue());
            }

        });
        colorAnimation.start();
    }

    @Override
    public void onBackPressed() {
        backPressed();
    }

    /**
     * A non-cancelable dialog appears only while the task status is RUNNING. The positive button
     * cancels the task with interruption and finishes the screen; the negative button just closes
     * the dialog and the scan goes on. In every other state, and when the task is null, the screen
     * finishes at once.
     */
    public void backPressed() {
        if (task != null) {
            if (task.getStatus().equals(AsyncTask.Status.RUNNING)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(
                        this);

                builder.setTitle(
                        getResources().getString(
                                R.string.text_scan_want_to_exit))
                        .setMessage(getResources().getString(R.string.scanning))
                        .setIcon(R.drawable.ic_launcher)
                        .setCancelable(false)
                        .setPositiveButton(getResources().getString(R.string.cancel_exit),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(
                                            DialogInterface dialog, int id) {
                                        task.cancel(true);
                                        dialog.cancel();
                                        finish();
                                    }
                                })
                        .setNegativeButton(getResources().getString(R.string.scanContinue),
                                new DialogInterface.OnClickListener() {

                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        dialog.cancel();
                                    }
                                });

                AlertDialog alert = builder.create();
                alert.show();
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // a scan of this screen must not go on to update it or open the results
        if (task != null) {
            task.cancel(true);
        }
        super.onDestroy();
    }
}
