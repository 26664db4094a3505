/*
 * Small working replacement for AppIntro: the served 4.x is built on the old support library, so
 * its onDonePressed(Fragment) can't take androidx fragments. Slides in a pager, a Done button,
 * permission asking per slide and a swipe lock.
 */
package com.github.paolorotolo.appintro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public abstract class AppIntro extends AppCompatActivity {

    private static final int PERMISSIONS_REQUEST = 1;

    private final List<Fragment> slides = new ArrayList<>();
    /** Permissions to ask for, by slide number counted from 1. */
    private final SparseArray<String[]> slidePermissions = new SparseArray<>();
    private LockableViewPager pager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        pager = new LockableViewPager(this);
        pager.setId(android.R.id.tabcontent);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return slides.get(position);
            }

            @Override
            public int getCount() {
                return slides.size();
            }
        });
        root.addView(pager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        Button done = new Button(this);
        done.setId(android.R.id.button1);
        done.setText("Done");
        done.setOnClickListener(v -> onDonePressed(slides.get(pager.getCurrentItem())));
        root.addView(done, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }

    public void addSlide(Fragment fragment) {
        slides.add(fragment);
        pager.getAdapter().notifyDataSetChanged();
    }

    /** With the lock on, slides change only through the buttons, not by swiping. */
    public void setSwipeLock(boolean lock) {
        pager.locked = lock;
    }

    public void askForPermissions(String[] permissions, int slideNumber) {
        slidePermissions.put(slideNumber, permissions);
    }

    /** Asks for the current slide's permissions that are still missing. */
    public void onDonePressed(Fragment currentFragment) {
        String[] permissions = slidePermissions.get(pager.getCurrentItem() + 1);
        if (permissions != null && !granted(permissions)) {
            ActivityCompat.requestPermissions(this, permissions, PERMISSIONS_REQUEST);
        }
    }

    /**
     * Once the asked permissions are given, Done is pressed again for the user. An empty answer,
     * given to a request made while another is open, grants nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PERMISSIONS_REQUEST && permissions.length > 0 && granted(permissions)) {
            onDonePressed(slides.get(pager.getCurrentItem()));
        }
    }

    private boolean granted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private static class LockableViewPager extends ViewPager {
        boolean locked;

        LockableViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return !locked && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return !locked && super.onTouchEvent(ev);
        }
    }
}
