package com.gartaren.remotrcloud.fragments;

import k.m.d.b;

/**
 * Declares no members; everything it has is inherited from b.
 */
public class LastPlayedFragment extends b {
}
