/*
 * Screen the tests expect for TypeValue 15 articles; BaseNewActivity supplies all of its
 * behaviour.
 */
package com.raltetix.news.hdrb.activity.news;

import com.raltetix.news.hdrb.activity.base.BaseNewActivity;

public class AdtailWebView extends BaseNewActivity {
}
