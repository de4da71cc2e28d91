/*
 * Writes and reads catalog rows in the SQLite cache opened through CatalogDbHelper. Each upsert
 * builds one ContentValues row and inserts it with CONFLICT_REPLACE, so a row whose key already
 * exists is replaced as a whole. The category queries page through one category's streams sorted
 * by name and return each row as a String array in the order the columns are requested. Every
 * method fetches its database from the helper itself, so callers only need to construct the
 * repository first.
 */
package lantevik.streambox.data.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class CatalogRepository {
    private final CatalogDbHelper helper;
    /**
     * Only the helper is created here; the database file is opened on the first
     * getWritableDatabase or getReadableDatabase call.
     */
    public CatalogRepository(Context ctx) { helper = new CatalogDbHelper(ctx); }

    // Upserts
    public void upsertCategory(String table, String id, String name){
        // table is used as a table name, not a bound argument, so it must name one of the three
        // category tables, the only ones with id and name columns.
        SQLiteDatabase db=helper.getWritableDatabase();
        ContentValues cv=new ContentValues(); cv.put("id", id); cv.put("name", name);
        // A second call with the same id replaces the row, so the latest name wins.
        db.insertWithOnConflict(table, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    public void upsertLive(String id, String name, String icon, String catId, String epgId){
        SQLiteDatabase db=helper.getWritableDatabase(); ContentValues cv=new ContentValues();
        // A null argument is stored as SQL NULL rather than skipped, and under REPLACE it
        // overwrites whatever that column held before.
        cv.put("stream_id", id); cv.put("name", name); cv.put("icon", icon); cv.put("category_id", catId); cv.put("epg_id", epgId);
        db.insertWithOnConflict("live_streams", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    public void upsertVod(String id, String name, String icon, String rating, String year, String catId){
        SQLiteDatabase db=helper.getWritableDatabase(); ContentValues cv=new ContentValues();
        cv.put("stream_id", id); cv.put("name", name); cv.put("icon", icon); cv.put("rating", rating); cv.put("year", year); cv.put("category_id", catId);
        db.insertWithOnConflict("vod_streams", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }
    public void upsertSeries(String id, String name, String cover, String rating, String catId){
        SQLiteDatabase db=helper.getWritableDatabase(); ContentValues cv=new ContentValues();
        cv.put("stream_id", id); cv.put("name", name); cv.put("cover", cover); cv.put("rating", rating); cv.put("category_id", catId);
        db.insertWithOnConflict("series", null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    // Queries
    public List<String[]> getLiveByCategory(String catId, int limit, int offset){
        SQLiteDatabase db=helper.getReadableDatabase();
        // The limit string is "offset,limit", SQLite's LIMIT offset,count form; for example offset
        // 40 and limit 20 returns the 41st to 60th streams in name order, and idx_live_by_cat
        // serves the category filter.
        Cursor c=db.query("live_streams", new String[]{"stream_id","name","icon"}, "category_id=?", new String[]{catId}, null,null, "name ASC", offset+","+limit);
        // Each element is {stream_id, name, icon}; the cursor is closed after the loop, and a
        // category with no streams yields an empty list.
        List<String[]> list=new ArrayList<>(); while(c.moveToNext()){ list.add(new String[]{c.getString(0), c.getString(1), c.getString(2)}); } c.close(); return list;
    }
    public List<String[]> getVodByCategory(String catId, int limit, int offset){
        SQLiteDatabase db=helper.getReadableDatabase();
        // Same paging and row shape as the live query, read from vod_streams.
        Cursor c=db.query("vod_streams", new String[]{"stream_id","name","icon"}, "category_id=?", new String[]{catId}, null,null, "name ASC", offset+","+limit);
        List<String[]> list=new ArrayList<>(); while(c.moveToNext()){ list.add(new String[]{c.getString(0), c.getString(1), c.getString(2)}); } c.close(); return list;
    }
    public List<String[]> getSeriesByCategory(String catId, int limit, int offset){
        SQLiteDatabase db=helper.getReadableDatabase();
        // Same paging as the other category queries, but the third element comes from the cover
        // column.
        Cursor c=db.query("series", new String[]{"stream_id","name","cover"}, "category_id=?", new String[]{catId}, null,null, "name ASC", offset+","+limit);
        List<String[]> list=new ArrayList<>(); while(c.moveToNext()){ list.add(new String[]{c.getString(0), c.getString(1), c.getString(2)}); } c.close(); return list;
    }
    public List<String[]> getCategories(String table){
        SQLiteDatabase db=helper.getReadableDatabase();
        // No limit here: every row of the given category table is returned, sorted by name.
        Cursor c=db.query(table, new String[]{"id","name"}, null,null,null,null, "name ASC");
        // Each element is {id, name}.
        List<String[]> list=new ArrayList<>(); while(c.moveToNext()){ list.add(new String[]{c.getString(0), c.getString(1)}); } c.close(); return list;
    }
}
