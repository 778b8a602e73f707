/*
 * Fragment that stores a classify id through selectClassify; HomeFragment2 and HomeFragment3
 * inherit this.
 */
package com.raltetix.news.hdrb.fragment.home;

import android.support.v4.app.Fragment;

public class HomeFragment extends Fragment {

    private int classifyId;

    /**
     * Keeps the classify (column) to show.
     */
    public void selectClassify(int classifyId) {
        this.classifyId = classifyId;
    }
}
