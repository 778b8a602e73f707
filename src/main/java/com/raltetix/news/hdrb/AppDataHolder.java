/*
 * Shares one UserInfo for the whole process through a static field, so getUserInfo never returns
 * null.
 */
package com.raltetix.news.hdrb;

/**
 * Holds the signed-in user's info; before any sign-in it is an empty user.
 */
public class AppDataHolder {

    private static UserInfo userInfo = new UserInfo();

    public static UserInfo getUserInfo() {
        return userInfo;
    }

    public static class UserInfo {

        /**
         * Has no setter here, so getSessionId returns null unless something else assigns this
         * field.
         */
        private String sessionId;

        public String getSessionId() {
            return sessionId;
        }
    }
}
