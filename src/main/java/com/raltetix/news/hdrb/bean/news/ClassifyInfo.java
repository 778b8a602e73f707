/*
 * ORMLite entity for the Classify table, whose key is generated on insert. Column names mix their
 * casing, such as position and isSubscribe, and each must match the table exactly.
 */
package com.raltetix.news.hdrb.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A classify (news column); DatabaseHelper.onUpgrade adds these columns to older installs.
 */
@DatabaseTable(tableName = "Classify")
public class ClassifyInfo {

    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "Url")
    private String url;
    /**
     * ColumnIsAdd and isSubscribe are stored as text, not as int.
     */
    @DatabaseField(columnName = "ColumnIsAdd")
    private String columnIsAdd;
    @DatabaseField(columnName = "position")
    private int position;
    @DatabaseField(columnName = "isSubscribe")
    private String isSubscribe;
    @DatabaseField(columnName = "TypeValue")
    private int typeValue;
    @DatabaseField(columnName = "IsFollow")
    private int isFollow;
    @DatabaseField(columnName = "IsHotClassify")
    private int isHotClassify;
}
