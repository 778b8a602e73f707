/*
 * Default screen for articles that match no other rule; it inherits everything from
 * BaseNewActivity.
 */
package com.raltetix.news.hdrb.activity.web;

import com.raltetix.news.hdrb.activity.base.BaseNewActivity;

public class WebNewsHasCommentActivity extends BaseNewActivity {
}
