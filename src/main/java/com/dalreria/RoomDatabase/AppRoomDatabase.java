/*
 * Holds the single Room database behind the cache. getInstance builds it lazily with a destructive
 * fallback, so a change of schema version drops the cached rows instead of migrating them.
 */
package com.dalreria.RoomDatabase;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.TypeConverters;

/**
 * The app's cache: the last market list and the last member profile, one row each. One instance
 * per application.
 */
@Database(entities = {MarketDetailsListTable.class, ProfileDetailListTable.class}, version = 1, exportSchema = false)
@TypeConverters(ListConverters.class)
public abstract class AppRoomDatabase extends androidx.room.RoomDatabase {

    private static AppRoomDatabase instance;
    private static Context instanceContext;

    public abstract RoomDao roomDao();

    public static synchronized AppRoomDatabase getInstance(Context context) {
        // The database is rebuilt when the application context differs from the one last used.
        // synchronized keeps two threads from building it at once.
        if (instance == null || instanceContext != context.getApplicationContext()) {
            instanceContext = context.getApplicationContext();
            instance = Room.databaseBuilder(instanceContext, AppRoomDatabase.class, "dalreria_database")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }
}
