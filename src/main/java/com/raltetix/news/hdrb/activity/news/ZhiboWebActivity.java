/*
 * Opened for MediaType 8 articles with column name and id extras; it adds nothing to its base.
 */
package com.raltetix.news.hdrb.activity.news;

import com.raltetix.news.hdrb.activity.base.BaseNewActivity;

public class ZhiboWebActivity extends BaseNewActivity {
}
