/*
 * Support Fragment with no members of its own beyond its base.
 */
package com.raltetix.news.hdrb.fragment.news;

import android.support.v4.app.Fragment;

public class MyShowFragment extends Fragment {
}
