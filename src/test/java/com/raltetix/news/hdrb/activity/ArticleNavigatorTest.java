/*
 * Each test inserts one Article row with raw SQL, loads it back through the ORMLite DAO and runs
 * openArticle. It then checks the screen and extras of the next started intent. The cases fix the
 * order of the rules: Type 7 or -7 beats TypeValue, TypeValue 15 beats MediaType, MediaType 8
 * beats TypeValue 18, and anything else goes to the web news screen.
 */
package com.raltetix.news.hdrb.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.raltetix.news.hdrb.activity.news.AdtailWebView;
import com.raltetix.news.hdrb.activity.news.ZhiboWebActivity;
import com.raltetix.news.hdrb.activity.news.ZhuangTiNew;
import com.raltetix.news.hdrb.activity.other.YingtanLeaderActivity;
import com.raltetix.news.hdrb.activity.web.WebNewsHasCommentActivity;
import com.raltetix.news.hdrb.bean.news.Article;
import com.raltetix.news.hdrb.util.storage.DatabaseHelper;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * openArticle with Articles read through ORMLite from the app's database.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleNavigatorTest {

    private Activity activity;
    private DatabaseHelper helper;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        helper = new DatabaseHelper(activity);
    }

    /**
     * Ids differ on every call, because Id is the primary key and a repeated insert would fail.
     */
    private Intent open(long id, int type, int typeValue, int mediaType, Long columnId) throws Exception {
        helper.getWritableDatabase().execSQL("INSERT INTO Article (Id, Title, Type, TypeValue, MediaType) VALUES (?, ?, ?, ?, ?)",
                new Object[]{id, "Title " + id, type, typeValue, mediaType});
        Dao<Article, Long> dao = helper.getDao(Article.class);
        // Reading the row back through the DAO checks that the raw insert matches the columns
        // Article maps.
        Article article = dao.queryForId(id);
        new ArticleNavigator(article, activity, "Local", columnId).openArticle();
        // Consumes the next intent the activity started, so each open call checks only its own
        // launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void assertOpens(Class<?> screen, long id, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // The article arrives as a Serializable extra, so comparing ids checks that it is the same
        // row, not the same object.
        assertEquals(id, ((Article) intent.getSerializableExtra("NEWS_DATA_LIST")).getId());
    }

    @Test
    public void typeSevenOpensTheSubjectWhateverItsTypeValue() throws Exception {
        // Id 41, Type 7, TypeValue 15, MediaType 8, column 3: even with TypeValue 15 and MediaType
        // 8 set, Type 7 sends the article to the subject screen.
        Intent intent = open(41, 7, 15, 8, 3L);
        assertOpens(ZhuangTiNew.class, 41, intent);
        assertEquals(41, intent.getIntExtra("SubjectId", 0));
        assertEquals("Title 41", intent.getStringExtra("title"));
        assertOpens(ZhuangTiNew.class, 42, open(42, -7, 0, 0, 3L));
    }

    @Test
    public void typeValueFifteenOpensTheAdvert() throws Exception {
        // MediaType 8 is set here too, so TypeValue 15 wins over the live rule.
        assertOpens(AdtailWebView.class, 43, open(43, 1, 15, 8, 3L));
    }

    @Test
    public void mediaTypeEightOpensTheLivePageWithTheColumn() throws Exception {
        Intent intent = open(44, 1, 18, 8, 3L);
        assertOpens(ZhiboWebActivity.class, 44, intent);
        assertEquals("Local", intent.getStringExtra("INTENT_COLUMN_NAME"));
        // The column id arrives boxed as a Long, which is why the test uses getSerializableExtra
        // and 3L.
        assertEquals(3L, intent.getSerializableExtra("INTENT_COLUMN_ID"));
    }

    @Test
    public void typeValueEighteenOpensTheLeaderPageWithNothing() throws Exception {
        // Same TypeValue 18 as above but MediaType 0, so the leader screen opens. getExtras
        // returning null shows that no extras were put at all.
        Intent intent = open(45, 1, 18, 0, 3L);
        assertEquals(YingtanLeaderActivity.class.getName(), intent.getComponent().getClassName());
        assertNull(intent.getExtras());
    }

    @Test
    public void anyOtherArticleOpensTheWebNewsAndANullColumnIdPassesAsNull() throws Exception {
        Intent intent = open(46, 1, 0, 0, null);
        assertOpens(WebNewsHasCommentActivity.class, 46, intent);
        assertEquals("Local", intent.getStringExtra("INTENT_COLUMN_NAME"));
        // hasExtra with a null value shows the key was put explicitly with null, not left out.
        assertTrue(intent.hasExtra("INTENT_COLUMN_ID"));
        assertNull(intent.getSerializableExtra("INTENT_COLUMN_ID"));
    }
}
