/*
 * Checks the app's SQLite storage under Robolectric. It confirms that DatabaseHelper creates every
 * expected table and column on a fresh install, and that upgrading a version-18 file adds what is
 * missing while keeping rows and resetting the uptime preference. It also checks that
 * clearAllTables empties tables without dropping them, with assertSchema and assertColumns shared
 * across these cases. A last case checks that NewspaperGroupStore persists across instances.
 */
package com.raltetix.news.hdrb.util.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.raltetix.news.hdrb.bean.news.Article;
import com.j256.ormlite.dao.Dao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The database schema, its upgrade, clearing it, and the newspaper group store.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {

    /**
     * Table names are matched case-insensitively below, so these spellings need not match the
     * stored case.
     */
    private static final List<String> TABLES = Arrays.asList("News", "NewsPhoto", "NewsPhotoRelation", "NewsRead",
            "NewsRelation", "NewsColumnRelation", "FavoriteNews", "NewsColumn", "NewsDetail", "DisposeNews",
            "FavoriteService", "FavoriteInfo", "Article", "Classify", "ClassifyRelation", "ServiceArticleType",
            "ServiceLink", "Subjects", "Classifys", "MerchantSlider", "HotRecommends", "FindHotData", "CacheData");
    /**
     * Columns are listed for Article and Classify because the upgrade test checks that they are
     * added to older, thinner tables.
     */
    private static final String[] ARTICLE_COLUMNS = {"Id", "Title", "Type", "MediaType", "CommentCount", "ZambiaCount",
            "ShareCount", "ImgSrcs", "IsShowSummary", "TypeValue", "PostDateTime", "IsShowPostDateTime", "ParentClassName",
            "LiveStartTime", "LiveStatus", "ParNum", "IsCollected", "IsPraised", "ClassifyType", "ImageType", "ImageCount"};
    private static final String[] CLASSIFY_COLUMNS = {"Url", "ColumnIsAdd", "position", "isSubscribe", "TypeValue",
            "IsFollow", "IsHotClassify"};

    private Context context;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
    }

    private static void assertSchema(SQLiteDatabase db) {
        for (String table : TABLES) {
            // sqlite_master has exactly one row for an existing table; the table name is passed as
            // the message so a failure names it.
            assertEquals(table, 1, DatabaseUtils.longForQuery(db,
                    "SELECT count(*) FROM sqlite_master WHERE type = 'table' AND name = ? COLLATE NOCASE", new String[]{table}));
        }
        assertColumns(db, "Article", ARTICLE_COLUMNS);
        assertColumns(db, "Classify", CLASSIFY_COLUMNS);
    }

    private static void assertColumns(SQLiteDatabase db, String table, String[] columns) {
        // LIMIT 0 returns no rows but still gives the cursor the full column list, and
        // try-with-resources closes the cursor.
        try (Cursor cursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0", null)) {
            for (String column : columns) {
                assertTrue(table + "." + column, cursor.getColumnIndex(column) >= 0);
            }
        }
    }

    @Test
    public void aFreshInstallHoldsTheFullSchema() {
        assertSchema(new DatabaseHelper(context).getWritableDatabase());
    }

    @Test
    public void anUpgradeFromEighteenAddsTheColumnsKeepsTheRowsAndResetsUptime() throws Exception {
        // Writes an old file under the name the helper opens, with bare Article and Classify
        // tables at version 18, so the helper takes its upgrade path.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("AheadNews280.db"), null);
        old.execSQL("CREATE TABLE Article (Id INTEGER PRIMARY KEY, Title TEXT, Type INT)");
        old.execSQL("INSERT INTO Article (Id, Title, Type) VALUES (?, ?, ?)", new Object[]{5, "Kept", 7});
        old.execSQL("CREATE TABLE Classify (id INTEGER PRIMARY KEY)");
        old.execSQL("INSERT INTO Classify (id) VALUES (?)", new Object[]{9});
        old.setVersion(18);
        old.close();
        // uptime starts at 3 so its reset to 0 by the upgrade can be seen.
        prefs.edit().putInt("uptime", 3).commit();

        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        assertSchema(db);
        Dao<Article, Long> dao = helper.getDao(Article.class);
        Article article = dao.queryForId(5L);
        assertEquals("Kept", article.getTitle());
        assertEquals(7, article.getType());
        // The kept row gets 0 for the added TypeValue column.
        assertEquals(0, article.getTypeValue());
        assertEquals(1, DatabaseUtils.queryNumEntries(db, "Classify"));
        assertEquals(0, prefs.getInt("uptime", -1));

        prefs.edit().putInt("uptime", 3).commit();
        // Calling onUpgrade with old and new versions both 20 leaves uptime at 3, so the reset
        // depends on the versions passed, not on the call alone.
        helper.onUpgrade(db, helper.getConnectionSource(), 20, 20);
        assertEquals(3, prefs.getInt("uptime", -1));
    }

    @Test
    public void clearAllTablesEmptiesTheTablesAndKeepsThem() {
        DatabaseHelper helper = new DatabaseHelper(context);
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("INSERT INTO Article (Id, Title) VALUES (?, ?)", new Object[]{1, "Gone"});
        db.execSQL("INSERT INTO News DEFAULT VALUES");
        // Both tables end empty yet assertSchema still passes, so the tables are emptied, not
        // dropped.
        helper.clearAllTables(db, helper.getConnectionSource());
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "Article"));
        assertEquals(0, DatabaseUtils.queryNumEntries(db, "News"));
        assertSchema(db);
    }

    @Test
    public void aStoredNewspaperGroupIsReadBackByANewStore() {
        // Two separate store instances are used, so the value must come back from storage rather
        // than from the first object.
        new NewspaperGroupStore(context).setNewspaperGroup("north");
        assertEquals("north", new NewspaperGroupStore(context).getNewspaperGroup());
    }
}
