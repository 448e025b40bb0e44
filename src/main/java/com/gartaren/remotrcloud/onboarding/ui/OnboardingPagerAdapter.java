/*
 * Feeds the onboarding pager: the adapter turns each OnboardingItem into a new PageFragment whose
 * arguments carry the item's three resource ids, and the fragment inflates the page layout and
 * fills it from them. defaultItems builds the same three pages the view model uses, so both
 * screens show one list.
 */
package com.gartaren.remotrcloud.onboarding.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.gartaren.remotrcloud.onboarding.model.OnboardingItem;
import com.gartaren.vortex.R;

import java.util.Arrays;
import java.util.List;

/**
 * The onboarding pages: one fragment per item, showing its image, title and text.
 */
public class OnboardingPagerAdapter extends FragmentStatePagerAdapter {

    public final List<OnboardingItem> items;

    public OnboardingPagerAdapter(NewOnboardingActivity activity, List<OnboardingItem> items, FragmentManager fm) {
        // This mode keeps only the shown page resumed; the neighbouring pages stay merely started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    public OnboardingPagerAdapter(FragmentManager fm) {
        this(null, defaultItems(), fm);
    }

    /** The three pages of both onboarding screens. */
    public static List<OnboardingItem> defaultItems() {
        // Arrays.asList gives a fixed-size list, so callers may replace items but cannot add or
        // remove pages.
        return Arrays.asList(
                new OnboardingItem(R.drawable.onboarding_page_1, R.string.onboarding_title_1, R.string.onboarding_text_1),
                new OnboardingItem(R.drawable.onboarding_page_2, R.string.onboarding_title_2, R.string.onboarding_text_2),
                new OnboardingItem(R.drawable.onboarding_page_3, R.string.onboarding_title_3, R.string.onboarding_text_3));
    }

    @Override
    public Fragment getItem(int position) {
        OnboardingItem item = items.get(position);
        Bundle args = new Bundle();
        // Packs the ids in a fixed order, image, title, text, which onCreateView reads back as
        // indices 0, 1 and 2; a restored fragment gets them again from these arguments.
        args.putIntArray(PageFragment.ITEM, new int[] {item.imageRes, item.titleRes, item.textRes});
        PageFragment fragment = new PageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** One page. */
    public static class PageFragment extends Fragment {
        static final String ITEM = "item";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // requireArguments throws IllegalStateException when the fragment was created without
            // arguments.
            int[] item = requireArguments().getIntArray(ITEM);
            View view = inflater.inflate(R.layout.onboarding_page, container, false);
            ((ImageView) view.findViewById(R.id.onboarding_image)).setImageResource(item[0]);
            ((TextView) view.findViewById(R.id.onboarding_title)).setText(item[1]);
            ((TextView) view.findViewById(R.id.onboarding_text)).setText(item[2]);
            return view;
        }
    }
}
