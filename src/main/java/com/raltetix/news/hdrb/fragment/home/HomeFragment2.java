/*
 * Subclass that adds nothing to HomeFragment's stored classify id.
 */
package com.raltetix.news.hdrb.fragment.home;

public class HomeFragment2 extends HomeFragment {
}
