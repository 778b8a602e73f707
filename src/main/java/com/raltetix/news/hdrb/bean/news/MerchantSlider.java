/*
 * ORMLite entity for the MerchantSlider table, holding only a generated integer key.
 */
package com.raltetix.news.hdrb.bean.news;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "MerchantSlider")
public class MerchantSlider {

    @DatabaseField(generatedId = true)
    private int id;
}
