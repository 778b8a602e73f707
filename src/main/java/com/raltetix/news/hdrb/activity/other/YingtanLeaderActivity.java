/*
 * Opened with no extras for TypeValue 18 articles that are not MediaType 8; its body is empty.
 */
package com.raltetix.news.hdrb.activity.other;

import com.raltetix.news.hdrb.activity.base.BaseNewActivity;

public class YingtanLeaderActivity extends BaseNewActivity {
}
