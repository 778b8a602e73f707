/*
 * ORMLite entity for the NewsRead table, holding only a generated integer key.
 */
package com.raltetix.news.hdrb.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "NewsRead")
public class NewsRead {

    @DatabaseField(generatedId = true)
    private int id;
}
