/*
 * Defines the on-device SQLite schema for the cached catalog: category and stream tables for live
 * channels, movies and series, plus EPG channel and programme tables. SQLiteOpenHelper opens
 * catalog.db on first use and runs onCreate only when the file does not yet exist, so the
 * repository in this package always finds these tables once it gets a database from this helper.
 */
package lantevik.streambox.data.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CatalogDbHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "catalog.db";
    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade with the old and new values on the
     * next open of an existing file; onCreate is not run again for that file.
     */
    private static final int DB_VERSION = 1;

    public CatalogDbHelper(Context ctx) { super(ctx, DB_NAME, null, DB_VERSION); }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // live
        db.execSQL("CREATE TABLE IF NOT EXISTS live_category(id TEXT PRIMARY KEY, name TEXT)");
        // stream_id is the primary key, so inserting a repeated id is a conflict; the repository's
        // CONFLICT_REPLACE upserts depend on this to overwrite a stream instead of adding a second
        // row.
        db.execSQL("CREATE TABLE IF NOT EXISTS live_streams(stream_id TEXT PRIMARY KEY, name TEXT, icon TEXT, category_id TEXT, epg_id TEXT)");
        // vod
        db.execSQL("CREATE TABLE IF NOT EXISTS movie_category(id TEXT PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS vod_streams(stream_id TEXT PRIMARY KEY, name TEXT, icon TEXT, rating TEXT, year TEXT, category_id TEXT)");
        // series
        db.execSQL("CREATE TABLE IF NOT EXISTS series_category(id TEXT PRIMARY KEY, name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS series(stream_id TEXT PRIMARY KEY, name TEXT, cover TEXT, rating TEXT, category_id TEXT)");
        // epg
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_channels(tvg_id TEXT PRIMARY KEY, name TEXT)");
        // start and end are INTEGER columns, so times compare numerically; the autoincrement id
        // means no column here rejects a repeated programme for the same channel and start.
        db.execSQL("CREATE TABLE IF NOT EXISTS epg_programs(id INTEGER PRIMARY KEY AUTOINCREMENT, tvg_id TEXT, start INTEGER, end INTEGER, title TEXT, desc TEXT)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_live_by_cat ON live_streams(category_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_vod_by_cat ON vod_streams(category_id)");
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_series_by_cat ON series(category_id)");
        // Composite index on (tvg_id, start) serves lookups that filter by channel and range or
        // order by start time.
        db.execSQL("CREATE INDEX IF NOT EXISTS idx_epg_by_ch ON epg_programs(tvg_id, start)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) { }
}
