/*
 * Login screen with no code of its own; it inherits BaseNewActivity's behaviour.
 */
package com.raltetix.news.hdrb.activity.login;

import com.raltetix.news.hdrb.activity.base.BaseNewActivity;

public class LoginActivity extends BaseNewActivity {
}
