/*
 * A support Fragment, despite its name, with no members of its own.
 */
package com.raltetix.news.hdrb.fragment.home;

import android.support.v4.app.Fragment;

public class HeangYangMainActivity extends Fragment {
}
