/*
 * ORMLite entity for one row of the Article table, with every other field a plain column. It is
 * Serializable so a screen can receive it as an intent extra; the tests read it back under
 * NEWS_DATA_LIST.
 */
package com.raltetix.news.hdrb.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A news article as cached in the database; DatabaseHelper.onUpgrade adds the columns after
 * Type to older installs.
 */
@DatabaseTable(tableName = "Article")
public class Article implements Serializable {

    /**
     * With id = true, the Id is not generated: every insert must supply it, queryForId looks rows
     * up by it, and two articles with the same Id collide.
     */
    @DatabaseField(columnName = "Id", id = true)
    private long id;
    @DatabaseField(columnName = "Title")
    private String title;
    @DatabaseField(columnName = "Type")
    private int type;
    @DatabaseField(columnName = "MediaType")
    private int mediaType;
    @DatabaseField(columnName = "CommentCount")
    private int commentCount;
    @DatabaseField(columnName = "ZambiaCount")
    private int zambiaCount;
    @DatabaseField(columnName = "ShareCount")
    private int shareCount;
    /**
     * ImgSrcs is a single text column, so any set of image sources has to fit into this one
     * string.
     */
    @DatabaseField(columnName = "ImgSrcs")
    private String imgSrcs;
    @DatabaseField(columnName = "IsShowSummary")
    private int isShowSummary;
    @DatabaseField(columnName = "TypeValue")
    private int typeValue;
    @DatabaseField(columnName = "PostDateTime")
    private String postDateTime;
    @DatabaseField(columnName = "IsShowPostDateTime")
    private int isShowPostDateTime;
    @DatabaseField(columnName = "ParentClassName")
    private String parentClassName;
    @DatabaseField(columnName = "LiveStartTime")
    private String liveStartTime;
    @DatabaseField(columnName = "LiveStatus")
    private int liveStatus;
    @DatabaseField(columnName = "ParNum")
    private int parNum;
    @DatabaseField(columnName = "IsCollected")
    private int isCollected;
    @DatabaseField(columnName = "IsPraised")
    private int isPraised;
    @DatabaseField(columnName = "ClassifyType")
    private int classifyType;
    @DatabaseField(columnName = "ImageType")
    private int imageType;
    @DatabaseField(columnName = "ImageCount")
    private int imageCount;

    /**
     * Only these getters are exposed. The other columns still load, because ORMLite fills the
     * fields directly.
     */
    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public int getTypeValue() {
        return typeValue;
    }

    public int getMediaType() {
        return mediaType;
    }
}
