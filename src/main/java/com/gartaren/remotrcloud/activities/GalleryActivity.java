/*
 * Shows a swipeable full-screen gallery of screenshots passed in as a JSON list, with a strip of
 * thumbnail tabs kept in step with the pager. onCreate decodes the list, builds the pager adapter,
 * selects the requested start page and fills each tab with a thumbnail image. Each page change
 * sends a broadcast carrying the current index and updates the previous/next buttons, which are
 * hidden at the first and last page. Views are bound before any setup and unbound when the
 * activity is destroyed.
 */
package com.gartaren.remotrcloud.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.reflect.TypeToken;
import com.gartaren.remotrcloud.adapters.GalleryPagerAdapter;
import com.gartaren.remotrcloud.models.ScreenshotModel;
import com.gartaren.vortex.R;

import java.lang.reflect.Type;
import java.util.List;

public class GalleryActivity extends BaseActivity {

    @BindView(R.id.screenshot_pager) public ViewPager viewPager;

    @BindView(R.id.gallery_thumbnails) public TabLayout thumbnails;

    @BindView(R.id.prev_button) public View prevButton;

    @BindView(R.id.next_button) public View nextButton;

    /**
     * Returned by ButterKnife.bind in onCreate; onDestroy releases the bindings through it.
     */
    public Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        // Must run before any bound view is touched, because the annotated fields stay null until
        // binding.
        unbinder = ButterKnife.bind(this);

        String screenshotList = getIntent().getStringExtra("SCREENSHOT_LIST");

        // Without a list there is nothing to show, so the activity closes; binding has already
        // happened, so onDestroy can still unbind.
        if (screenshotList == null) {
            finish();
            return;
        }

        final Type type = new TypeToken<List<ScreenshotModel>>() {
        }.getType();
        final List<ScreenshotModel> screenshots = gson.fromJson(screenshotList, type);
        // Both sizes default to 0 when the caller omits them; the same values size the pages and
        // the thumbnail requests.
        final int placeholderWidth = getIntent().getIntExtra("PLACEHOLDER_WIDTH", 0);
        final int placeholderHeight = getIntent().getIntExtra("PLACEHOLDER_HEIGHT", 0);

        GalleryPagerAdapter pagerAdapter = new GalleryPagerAdapter(getSupportFragmentManager(), screenshots, placeholderWidth, placeholderHeight);

        // The adapter has to be set before updateNavButtons runs, since that method reads the
        // adapter's page count.
        viewPager.setAdapter(pagerAdapter);
        // Index 0 is used when no start page is given.
        int currentItem = getIntent().getIntExtra("SELECTED_SCREENSHOT", 0);
        viewPager.setCurrentItem(currentItem);
        updateNavButtons(currentItem);

        thumbnails.setupWithViewPager(viewPager);

        // Each tab gets a custom thumbnail layout; tab i is filled from screenshot i of the
        // decoded list.
        for (int i = 0; i < thumbnails.getTabCount(); i++) {
            TabLayout.Tab tab = thumbnails.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(R.layout.gamedetails_gallery_thumbnail);

                View customView = tab.getCustomView();
                if (customView != null) {
                    ImageView thumb = customView.findViewById(R.id.thumbnail);
                    String thumbUrl = screenshots.get(i).getThumbUrl();
                    // A null or empty thumbnail URL leaves the tab's image unloaded rather than
                    // starting a request.
                    if (thumbUrl != null && !thumbUrl.isEmpty()) {
                        Glide.with(this).load(thumbUrl).apply(new RequestOptions().override(placeholderWidth, placeholderHeight)).into(thumb);
                    }
                }
            }
        }

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The reported index is read from the pager after selection, so it matches the
                // newly shown page.
                Intent screenshotBroadcast = new Intent("SCREENSHOT_LISTENER");
                screenshotBroadcast.putExtra("LAST_VIEWED_SCREENSHOT", viewPager.getCurrentItem());
                sendBroadcast(screenshotBroadcast);
                updateNavButtons(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Hides the arrow that would leave the range; INVISIBLE keeps the arrows' layout space. With 4
     * pages: index 0 hides prev, index 3 hides next, and 1 or 2 shows both; with a single page
     * both are hidden.
     */
    public final void updateNavButtons(int currentItem) {
        if (currentItem == 0) {
            prevButton.setVisibility(View.INVISIBLE);
        } else {
            prevButton.setVisibility(View.VISIBLE);
        }
        if (currentItem == viewPager.getAdapter().getCount() - 1) {
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            nextButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Called after super so bindings are released last; calling unbind a second time would
        // throw.
        unbinder.unbind();
    }
}
