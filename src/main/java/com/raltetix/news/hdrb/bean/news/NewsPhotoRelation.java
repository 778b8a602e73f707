/*
 * ORMLite entity for the NewsPhotoRelation table, holding only a generated integer key column.
 */
package com.raltetix.news.hdrb.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsPhotoRelation")
public class NewsPhotoRelation {

    @DatabaseField(generatedId = true)
    private int id;
}
