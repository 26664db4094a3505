/*
 * Small working replacement for AppIntro's slide (the served 4.x is built on the old support
 * library): a title, an image and a description on a coloured background.
 */
package com.github.paolorotolo.appintro;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

public class AppIntroFragment extends Fragment {

    public static AppIntroFragment newInstance(String title, String description, int imageDrawable, int bgColor) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("desc", description);
        args.putInt("drawable", imageDrawable);
        args.putInt("bg_color", bgColor);
        AppIntroFragment fragment = new AppIntroFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        // Unlike the library's slide, which inflates its own XML layout, this stub builds bare
        // views in code, so that layout's styling and view ids are absent.
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setBackgroundColor(args.getInt("bg_color"));

        TextView title = new TextView(getContext());
        title.setText(args.getString("title"));
        title.setTextSize(24);
        layout.addView(title);

        ImageView image = new ImageView(getContext());
        image.setImageResource(args.getInt("drawable"));
        layout.addView(image);

        TextView description = new TextView(getContext());
        description.setText(args.getString("desc"));
        layout.addView(description);
        return layout;
    }
}
