/*
 * Backs a ViewPager with one ScreenshotFragment per entry of the list it is given. Each page gets
 * its image URL and placeholder size only through fragment arguments, so the FragmentManager can
 * recreate a page from its saved state without the adapter. As a state pager adapter, it removes
 * fragments that are out of view and keeps only their saved state.
 */
package com.gartaren.remotrcloud.adapters;

import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bumptech.glide.Glide;
import com.gartaren.remotrcloud.models.ScreenshotModel;
import com.gartaren.vortex.R;

import java.util.List;

/**
 * One gallery page per screenshot: the full-size image, with a placeholder of the tapped thumbnail's size
 * while it loads.
 */
public class GalleryPagerAdapter extends FragmentStatePagerAdapter {

    private final List<ScreenshotModel> screenshots;
    private final int placeholderWidth;
    private final int placeholderHeight;

    public GalleryPagerAdapter(FragmentManager fragmentManager, List<ScreenshotModel> screenshots, int placeholderWidth,
            int placeholderHeight) {
        // With this behaviour only the page on screen reaches RESUMED; the other live pages stay
        // at STARTED.
        super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        // Kept by reference. getCount reads the size each time, so changing the list needs a
        // notify call on the adapter.
        this.screenshots = screenshots;
        this.placeholderWidth = placeholderWidth;
        this.placeholderHeight = placeholderHeight;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        Bundle args = new Bundle();
        args.putString(ScreenshotFragment.URL, screenshots.get(position).getUrl());
        args.putInt(ScreenshotFragment.WIDTH, placeholderWidth);
        args.putInt(ScreenshotFragment.HEIGHT, placeholderHeight);
        ScreenshotFragment fragment = new ScreenshotFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return screenshots.size();
    }

    /** One full-size screenshot. */
    public static class ScreenshotFragment extends Fragment {

        /**
         * Argument keys shared by getItem and onCreateView.
         */
        static final String URL = "url";
        static final String WIDTH = "placeholder_width";
        static final String HEIGHT = "placeholder_height";

        @Override
        public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            ImageView image = new ImageView(inflater.getContext());
            image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Bundle args = requireArguments();
            // A plain coloured shape with the thumbnail's size, so the page shows a box of that
            // size, fitted to the centre, until the full image arrives.
            ShapeDrawable placeholder = new ShapeDrawable();
            placeholder.setIntrinsicWidth(args.getInt(WIDTH));
            placeholder.setIntrinsicHeight(args.getInt(HEIGHT));
            placeholder.getPaint().setColor(ContextCompat.getColor(inflater.getContext(), R.color.screenshot_placeholder));
            // Glide.with(this) ties the request to the fragment's lifecycle, so it stops when the
            // fragment is destroyed.
            Glide.with(this).load(args.getString(URL)).placeholder(placeholder).into(image);
            return image;
        }
    }
}
