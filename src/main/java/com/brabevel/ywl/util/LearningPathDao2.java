package com.brabevel.ywl.util;

import android.content.Context;

/**
 * Listening history; stored like LearningPathDao1 (rows also keep "url").
 */
public class LearningPathDao2 extends LearningPathDao1 {

    public LearningPathDao2(Context context, String tableName, String dbName) {
        super(context, tableName, dbName);
    }
}
