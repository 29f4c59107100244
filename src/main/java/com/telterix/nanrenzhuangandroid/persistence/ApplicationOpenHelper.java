package com.telterix.nanrenzhuangandroid.persistence;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;

/**
 * The app's database, opened through ORMLite; its tables are those of the model classes.
 */
public class ApplicationOpenHelper extends OrmLiteSqliteOpenHelper {

    public ApplicationOpenHelper(Context context) {
        super(context, "application.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
