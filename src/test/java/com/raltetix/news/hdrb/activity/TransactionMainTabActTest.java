package com.raltetix.news.hdrb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.raltetix.news.hdrb.Constants;
import com.raltetix.news.hdrb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TransactionMainTabActTest {

    static TransactionMainTabAct start(String theme) {
        Constants.THEME = theme;
        return Robolectric.buildActivity(TransactionMainTabAct.class).setup().get();
    }

    @Test
    public void startShowsTheThemesLayoutAndPages() {
        TransactionMainTabAct act = start("0");
        ViewGroup content = act.findViewById(android.R.id.content);
        assertEquals(R.id.activity_main_tab, content.getChildAt(0).getId());
        ViewPager pager = act.findViewById(R.id.viewpager);
        assertEquals(5, pager.getAdapter().getCount());
        for (Fragment f : act.fragments) {
            assertTrue(f.isAdded());
        }
    }
}
