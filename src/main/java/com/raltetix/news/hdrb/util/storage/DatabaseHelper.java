/*
 * Opens and maintains the app's SQLite database through ORMLite. On a fresh install, onCreate
 * builds one table per entity class. On a version increase, onUpgrade zeroes the "uptime"
 * preference, adds any missing columns with ALTER TABLE after checking them with columnExists, and
 * calls createTables so that absent tables appear. clearAllTables empties the data tables after
 * making sure they exist. createTables only creates tables that are absent, so it can be called
 * more than once.
 */
package com.raltetix.news.hdrb.util.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltetix.news.hdrb.bean.news.Article;
import com.raltetix.news.hdrb.bean.news.CacheData;
import com.raltetix.news.hdrb.bean.news.ClassifyInfo;
import com.raltetix.news.hdrb.bean.news.ClassifyRelation;
import com.raltetix.news.hdrb.bean.news.Classifys;
import com.raltetix.news.hdrb.bean.news.DisposeNewsContent;
import com.raltetix.news.hdrb.bean.news.FavoriteInfo;
import com.raltetix.news.hdrb.bean.news.FavoriteNews;
import com.raltetix.news.hdrb.bean.news.FavoriteService;
import com.raltetix.news.hdrb.bean.news.FindHotData;
import com.raltetix.news.hdrb.bean.news.HotRecommends;
import com.raltetix.news.hdrb.bean.news.MerchantSlider;
import com.raltetix.news.hdrb.bean.news.News;
import com.raltetix.news.hdrb.bean.news.NewsColumn;
import com.raltetix.news.hdrb.bean.news.NewsColumnRelation;
import com.raltetix.news.hdrb.bean.news.NewsContent;
import com.raltetix.news.hdrb.bean.news.NewsPhoto;
import com.raltetix.news.hdrb.bean.news.NewsPhotoRelation;
import com.raltetix.news.hdrb.bean.news.NewsRead;
import com.raltetix.news.hdrb.bean.news.NewsRelation;
import com.raltetix.news.hdrb.bean.news.ServiceArticleType;
import com.raltetix.news.hdrb.bean.news.ServiceLink;
import com.raltetix.news.hdrb.bean.news.Subjects;
import com.raltetix.news.hdrb.util.LogUtils;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

    /**
     * Kept only so that onUpgrade can reach the shared "PrefsFile" preferences.
     */
    private Context context;

    public DatabaseHelper(Context context) {
        // The platform compares the version argument, 20, with the version stored in the database
        // file. A higher value makes it call onUpgrade with the stored value as oldVersion. The
        // null factory selects the default cursor.
        super(context, "AheadNews280.db", null, 20);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
        // A fresh install gets every table directly from the entity classes, so none of the ALTER
        // TABLE steps in onUpgrade are needed here.
        createTables(sqLiteDatabase, connectionSource);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // Returning here also leaves the "uptime" preference untouched.
        if (newVersion <= oldVersion)
            return;
        // Stored versions up to 19 take the Article/Classify column block below; targets above 19
        // take the Classify block after createTables.
        int lastOldSchemaVersion = 19;
        //数据库升级后重置首页数据请求标志位，以便重新请求
        SharedPreferences prefs = context.getSharedPreferences("PrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("uptime", 0);
        // commit writes synchronously, so the zeroed flag is stored before any schema change runs.
        editor.commit();
        // Example: a file at version 18 or 19 upgraded to 20 passes this test, and because 20 > 19
        // it also enters the later block. A file already at 20 moving to a later version skips
        // this block. Each column is added only when columnExists reports it missing, so a column
        // that is already present is left alone.
        if (oldVersion <= lastOldSchemaVersion) {
            if (!columnExists(sqLiteDatabase, "Article", "MediaType")) {
                // ALTER TABLE ADD COLUMN fills every existing row with the DEFAULT value, here 0.
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN MediaType INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "CommentCount")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN CommentCount INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ZambiaCount")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ZambiaCount INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ShareCount")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ShareCount INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ImgSrcs")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ImgSrcs TEXT default '' ");
            }
            if (!columnExists(sqLiteDatabase, "Classify", "Url")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN Url TEXT default '' ");
            }
            if (!columnExists(sqLiteDatabase, "Classify", "ColumnIsAdd")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN ColumnIsAdd TEXT default '' ");
            }
            if (!columnExists(sqLiteDatabase, "Classify", "position")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN position INT default 0 ");
            }
            if (!columnExists(sqLiteDatabase, "Article", "IsShowSummary")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN IsShowSummary INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "TypeValue")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN  TypeValue INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "PostDateTime")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN PostDateTime TEXT default '' ");
            }
            if (!columnExists(sqLiteDatabase, "Article", "IsShowPostDateTime")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN IsShowPostDateTime INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ParentClassName")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ParentClassName TEXT default '' ");
            }
            if (!columnExists(sqLiteDatabase, "Article", "LiveStartTime")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN LiveStartTime TEXT default '' ");
            }
            if (!columnExists(sqLiteDatabase, "Article", "LiveStatus")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN LiveStatus INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ParNum")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ParNum INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "IsCollected")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN IsCollected INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "IsPraised")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN IsPraised INT DEFAULT 0");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ClassifyType")) {
                // Existing rows get 4 here and 1 for ImageType below, not 0 like the other integer
                // columns.
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ClassifyType INT DEFAULT 4");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ImageType")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ImageType INT DEFAULT 1");
            }
            if (!columnExists(sqLiteDatabase, "Article", "ImageCount")) {
                sqLiteDatabase.execSQL("ALTER TABLE Article  ADD COLUMN ImageCount INT DEFAULT 0");
            }
        }
        // createTableIfNotExists adds tables that the stored schema lacks but never changes an
        // existing table. That is why new columns need the ALTER TABLE steps around this call.
        createTables(sqLiteDatabase, connectionSource);
        // Runs for any target above 19, whatever the stored version, so an upgrade from 18 to 20
        // passes through both blocks.
        if (newVersion > lastOldSchemaVersion) {
            createTables(sqLiteDatabase, connectionSource);
            if (!columnExists(sqLiteDatabase, "Classify", "isSubscribe")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN isSubscribe TEXT DEFAULT '' ");
            }

            if (!columnExists(sqLiteDatabase, "Classify", "TypeValue")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN TypeValue INT DEFAULT '' ");
            }
            if (!columnExists(sqLiteDatabase, "Classify", "IsFollow")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN IsFollow INT DEFAULT 0 ");
            }
            if (!columnExists(sqLiteDatabase, "Classify", "IsHotClassify")) {
                sqLiteDatabase.execSQL("ALTER TABLE  Classify  ADD COLUMN IsHotClassify INT DEFAULT 0 ");
            }
        }
    }

    /**
     * Reads the column names of tableName without fetching any rows. A LIMIT 0 query returns an
     * empty cursor that still carries the column list, and getColumnIndex gives -1 for an absent
     * name. A failing query, such as one on a missing table, is logged and yields false. Both
     * names are concatenated into the SQL text, so they must be plain identifiers.
     */
    private boolean columnExists(SQLiteDatabase db, String tableName, String columnName) {
        Cursor cursor = null;
        boolean existed = false;
        try {
            String sql = "SELECT * FROM " + tableName + " LIMIT 0";
            cursor = db.rawQuery(sql, null);
            if (cursor != null) {
                if (cursor.getColumnIndex(columnName) == -1) {
                    existed = false;
                } else {
                    existed = true;
                }
            }
        } catch (Exception e) {
            LogUtils.e("DatabaseHelper", "checkColumnExists1..." + e.getMessage());
        } finally {
            // The cursor is closed in every outcome, including after an exception, so none stays
            // open on the database.
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return existed;
    }

    /**
     * Calls createTables first because SQLiteDatabase.delete throws on a table that does not
     * exist. Each delete with a null where-clause removes all rows but keeps the table. The
     * literal names here must match the table names the entity classes map to. The CacheData table
     * that createTables builds is not in this list, so its rows remain.
     */
    public void clearAllTables(SQLiteDatabase db, ConnectionSource source) {
        createTables(db, source);
        db.delete("News", null, null);
        db.delete("NewsPhoto", null, null);
        db.delete("NewsPhotoRelation", null, null);
        db.delete("NewsRead", null, null);
        db.delete("NewsRelation", null, null);
        db.delete("NewsColumnRelation", null, null);
        db.delete("FavoriteNews", null, null);
        db.delete("Article", null, null);
        db.delete("Classify", null, null);
        db.delete("ClassifyRelation", null, null);
        db.delete("NewsColumn", null, null);
        db.delete("NewsDetail", null, null);
        db.delete("DisposeNews", null, null);
        db.delete("FavoriteService", null, null);
        db.delete("FavoriteInfo", null, null);
        db.delete("ServiceArticleType", null, null);
        db.delete("ServiceLink", null, null);
        db.delete("Subjects", null, null);
        db.delete("Classifys", null, null);
        db.delete("MerchantSlider", null, null);
        db.delete("HotRecommends", null, null);
        db.delete("FindHotData", null, null);
    }

    /**
     * The whole list sits in one try block. A SQLException on one class is printed, and the
     * classes after it are not created in that call. Callers get no signal of the failure.
     */
    private void createTables(SQLiteDatabase db, ConnectionSource source) {
        try {
            TableUtils.createTableIfNotExists(source, News.class);
            TableUtils.createTableIfNotExists(source, NewsPhoto.class);
            TableUtils.createTableIfNotExists(source, NewsPhotoRelation.class);
            TableUtils.createTableIfNotExists(source, NewsRead.class);
            TableUtils.createTableIfNotExists(source, NewsRelation.class);
            TableUtils.createTableIfNotExists(source, NewsColumnRelation.class);
            TableUtils.createTableIfNotExists(source, FavoriteNews.class);
            TableUtils.createTableIfNotExists(source, NewsColumn.class);
            TableUtils.createTableIfNotExists(source, NewsContent.class);
            TableUtils.createTableIfNotExists(source, DisposeNewsContent.class);
            TableUtils.createTableIfNotExists(source, FavoriteService.class);
            TableUtils.createTableIfNotExists(source, FavoriteInfo.class);
            TableUtils.createTableIfNotExists(source, Article.class);
            TableUtils.createTableIfNotExists(source, ClassifyInfo.class);
            TableUtils.createTableIfNotExists(source, ClassifyRelation.class);
            TableUtils.createTableIfNotExists(source, ServiceArticleType.class);
            TableUtils.createTableIfNotExists(source, ServiceLink.class);
            TableUtils.createTableIfNotExists(source, Subjects.class);
            TableUtils.createTableIfNotExists(source, Classifys.class);
            TableUtils.createTableIfNotExists(source, MerchantSlider.class);
            TableUtils.createTableIfNotExists(source, HotRecommends.class);
            TableUtils.createTableIfNotExists(source, FindHotData.class);
            TableUtils.createTableIfNotExists(source, CacheData.class);
        } catch (SQLException ex) {
            ex.printStackTrace();
        }
    }
}
