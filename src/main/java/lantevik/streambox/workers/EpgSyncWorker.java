/*
 * Downloads the XMLTV guide and parses it as a stream with XmlPullParser into the SQLite tables
 * epg_channels and epg_programs, inside one transaction. A channel element sets the current
 * channel id, and each display-name under it writes a channel row. A programme element sets the
 * channel, start and stop times and clears the title and description. Its title and desc children
 * then fill them in, and its end tag inserts one program row. The transaction is committed only
 * when the whole document parses; any exception rolls back every insert, and doWork returns retry.
 */
package lantevik.streambox.workers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.InputStream;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.zip.GZIPInputStream;

import lantevik.streambox.data.cache.CatalogDbHelper;
import lantevik.streambox.utils.helper.SPHelper;
import lantevik.streambox.utils.net.HttpClientProvider;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Streams and parses XMLTV (gzip) into SQLite tables epg_channels and epg_programs.
 */
public class EpgSyncWorker extends Worker {

    /**
     * Unique work name; with KEEP in enqueue, at most one guide sync is queued or running under
     * it.
     */
    public static final String UNIQUE_NAME = "epg_sync";

    public EpgSyncWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            Context ctx = getApplicationContext();
            SPHelper sp = new SPHelper(ctx);
            String baseUrl = sp.getServerURL();
            String user = URLEncoder.encode(sp.getUserName(), "UTF-8");
            String pass = URLEncoder.encode(sp.getPassword(), "UTF-8");
            // The credentials are URL-encoded so characters such as & or = cannot break the query
            // string.
            String xmltvUrl = baseUrl + "/xmltv.php?username=" + user + "&password=" + pass;

            OkHttpClient client = HttpClientProvider.get(ctx);
            // When the request sets Accept-Encoding itself, OkHttp does not decompress the body
            // transparently, so the raw gzip bytes arrive and are unwrapped below.
            Request req = new Request.Builder().url(xmltvUrl).header("Accept-Encoding", "gzip").build();

            try (Response res = client.newCall(req).execute()) {
                if (!res.isSuccessful()) throw new RuntimeException("EPG HTTP " + res.code());

                // byteStream reads the body as it arrives, so the guide is never held in memory as
                // a single string.
                InputStream in = res.body().byteStream();
                // The empty default makes a missing header compare unequal to gzip, so the stream
                // is then read as plain XML.
                String ce = res.header("Content-Encoding", "");
                if ("gzip".equalsIgnoreCase(ce)) {
                    // Use GZIPInputStream only if header indicates gzip
                    in = new GZIPInputStream(in);
                }

                CatalogDbHelper helper = new CatalogDbHelper(ctx);
                SQLiteDatabase db = helper.getWritableDatabase();

                // All inserts share one transaction. This is faster, and if parsing fails partway,
                // none of the rows from this run are kept.
                db.beginTransaction();
                try {
                    XmlPullParserFactory f = XmlPullParserFactory.newInstance();
                    // With namespaces off, tag names are compared as plain strings such as
                    // "programme".
                    f.setNamespaceAware(false);
                    XmlPullParser xpp = f.newPullParser();
                    xpp.setInput(in, "UTF-8");

                    int event = xpp.getEventType();
                    // Shared by channel and programme elements: each one overwrites it, and
                    // display-name and the programme end tag read it.
                    String currentChannel = null;
                    String title = null, desc = null;
                    long start = 0L, stop = 0L;

                    while (event != XmlPullParser.END_DOCUMENT) {
                        // getName is null for text events; the literal-first equals calls below
                        // handle that without a null check.
                        String tag = xpp.getName();
                        if (event == XmlPullParser.START_TAG) {
                            if ("channel".equals(tag)) {
                                currentChannel = xpp.getAttributeValue(null, "id");
                            } else if ("display-name".equals(tag)) {
                                // nextText leaves the parser on the END_TAG of display-name, so
                                // the next() at the end of the loop moves past it. A channel with
                                // several display-name elements issues one statement per name.
                                String name = xpp.nextText();
                                if (currentChannel != null) {
                                    db.execSQL("INSERT OR REPLACE INTO epg_channels(tvg_id,name) VALUES(?,?)", new Object[]{currentChannel, name});
                                }
                            } else if ("programme".equals(tag)) {
                                currentChannel = xpp.getAttributeValue(null, "channel");
                                String sStart = xpp.getAttributeValue(null, "start"); // YYYYMMDDHHMMSS +TZ
                                String sStop = xpp.getAttributeValue(null, "stop");
                                // A missing or unparsable time becomes 0, and the end-tag check
                                // below then skips that programme.
                                start = parseEpgTime(sStart);
                                stop = parseEpgTime(sStop);
                                // Cleared so a programme without a title or desc does not inherit
                                // the previous programme's text.
                                title = null;
                                desc = null;
                            } else if ("title".equals(tag)) {
                                title = xpp.nextText();
                            } else if ("desc".equals(tag)) {
                                desc = xpp.nextText();
                            }
                        } else if (event == XmlPullParser.END_TAG) {
                            // The row is written only once the whole programme element has been
                            // read, so title and desc from its children are included.
                            if ("programme".equals(tag) && currentChannel != null && start > 0 && stop > 0) {
                                db.execSQL("INSERT INTO epg_programs(tvg_id,start,end,title,desc) VALUES(?,?,?,?,?)",
                                        new Object[]{currentChannel, start, stop, title, desc});
                            }
                        }
                        event = xpp.next();
                    }
                    db.setTransactionSuccessful();
                } finally {
                    // endTransaction commits only if setTransactionSuccessful was reached and
                    // otherwise rolls back; the helper is closed in both cases.
                    db.endTransaction();
                    helper.close();
                }
            }
            return Result.success();
        } catch (Exception e) {
            return Result.retry();
        }
    }

    /**
     * The first 14 characters are the time, and an offset suffix such as +0200 gives its zone.
     * Without one, the time is read in the device's default time zone. Null, short or non-numeric
     * input returns 0.
     */
    private static long parseEpgTime(String s) {
        // format: YYYYMMDDHHMMSS +HHMM (or without tz)
        try {
            // A null string or one shorter than 14 characters throws here and yields 0.
            String dt = s.substring(0,14);
            // trim drops the space between the time and the offset, so "... +0200" becomes
            // "+0200", which the Z pattern accepts.
            String tz = s.substring(14).trim();
            SimpleDateFormat sdf = new SimpleDateFormat(tz.isEmpty() ? "yyyyMMddHHmmss" : "yyyyMMddHHmmssZ");
            return sdf.parse(dt + tz).getTime();
        } catch (Exception e) {
            return 0L;
        }
    }

    public static void enqueue(Context ctx) {
        Constraints c = new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build();
        OneTimeWorkRequest r = new OneTimeWorkRequest.Builder(EpgSyncWorker.class).setConstraints(c).build();
        // KEEP leaves an already queued or running guide sync in place.
        WorkManager.getInstance(ctx).enqueueUniqueWork(EpgSyncWorker.UNIQUE_NAME, ExistingWorkPolicy.KEEP, r);
    }
}
