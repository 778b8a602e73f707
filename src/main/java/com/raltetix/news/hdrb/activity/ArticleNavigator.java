/*
 * Decides which screen opens an article and starts it. openArticle checks the article's type, then
 * its type value, then its media type, in a fixed order, and starts the first screen that matches.
 * Most screens get the article itself as a serializable extra under "NEWS_DATA_LIST". An article
 * matching none of the checks goes to openWebNews. The column name and id given to the constructor
 * are forwarded only to the live page and the web news page.
 */
package com.raltetix.news.hdrb.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.raltetix.news.hdrb.AppDataHolder;
import com.raltetix.news.hdrb.R;
import com.raltetix.news.hdrb.activity.login.LoginActivity;
import com.raltetix.news.hdrb.activity.news.AdtailWebView;
import com.raltetix.news.hdrb.activity.news.ZhiboWebActivity;
import com.raltetix.news.hdrb.activity.news.ZhuangTiNew;
import com.raltetix.news.hdrb.activity.other.YingtanLeaderActivity;
import com.raltetix.news.hdrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.hdrb.bean.news.Article;
import com.raltetix.news.hdrb.util.LogUtils;

/**
 * 新闻跳转助手类
 */
public class ArticleNavigator {

    private Article article;
    private Context context;
    private String columnName;

    private Long columnId;

    /**
     * The article, context and column values are all fixed here, so one navigator serves exactly
     * one article.
     */
    public ArticleNavigator(Article article, Context context, String columnName, Long columnId) {
        this.article = article;
        this.context = context;
        this.columnName = columnName;
        this.columnId = columnId;
    }


    public void openArticle() {
        LogUtils.debug("skipnew", article.getType() + "--" + article.getTypeValue());

        // This test runs first, so an article of type 7 or -7 opens the subject screen even if its
        // type value is 15 or 18 or its media type is 8.
        if (article.getType() == 7 || article.getType() == -7) {
            Intent intent = new Intent(context, ZhuangTiNew.class);
            // The id is turned into text and parsed as an int. Parsing throws
            // NumberFormatException when that text is not an int, so the id must fit in int range.
            intent.putExtra("SubjectId", Integer.parseInt(String.valueOf(article.getId())));
            intent.putExtra("title", article.getTitle());
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", article);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (article.getTypeValue() == 15) {
            Intent intent = new Intent(context, AdtailWebView.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", article);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (article.getMediaType() == 8) { //直播内页
            Intent intent = new Intent(context, ZhiboWebActivity.class);
            intent.putExtra("INTENT_COLUMN_NAME", columnName);
            intent.putExtra("INTENT_COLUMN_ID", columnId);
            Bundle bundle = new Bundle();
            bundle.putSerializable("NEWS_DATA_LIST", article);
            intent.putExtras(bundle);
            context.startActivity(intent);
        } else if (article.getTypeValue() == 18) {
            // This screen gets no extras at all; the article itself is not passed.
            Intent intent = new Intent(context, YingtanLeaderActivity.class);
            context.startActivity(intent);
        } else {
            openWebNews(article);
        }
    }

    /**
     * Fallback for every article that matched no earlier branch. It builds the same extras as the
     * live page branch but targets the commented web news screen.
     */
    private void openWebNews(Article article) {
        Intent intent = new Intent();
        intent.setClass(context, WebNewsHasCommentActivity.class);
        intent.putExtra("INTENT_COLUMN_NAME", columnName);
        intent.putExtra("INTENT_COLUMN_ID", columnId);

        Bundle bundle = new Bundle();
        bundle.putSerializable("NEWS_DATA_LIST", article);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    private boolean checkLoggedIn() {
        if (AppDataHolder.getUserInfo().getSessionId() == null
                || AppDataHolder.getUserInfo().getSessionId().length() <= 0) {
            Intent intent = new Intent(context, LoginActivity.class);
            ((Activity) context).startActivityForResult(intent, 0);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out);
            return false;
        }
        return true;
    }

}
