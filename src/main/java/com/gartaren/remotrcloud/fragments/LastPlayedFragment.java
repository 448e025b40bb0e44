package com.gartaren.remotrcloud.fragments;

import android.widget.ImageView;

import androidx.fragment.app.Fragment;

/**
 * Declares only the cover its binding fills; everything else is inherited from Fragment.
 */
public class LastPlayedFragment extends Fragment {
    public ImageView cover;
}
