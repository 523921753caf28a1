// Stand-in for LitePal (org.litepal), not the real library: opens the SQLite database that
// assets/litepal.xml names (dbname, version); DataSupport tables are made as classes are first used.
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.InputStream;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LitePal {
    private static SQLiteOpenHelper helper;

    public static synchronized void initialize(Context context) {
        String xml = "";
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            xml = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        } catch (Exception e) {
            e.printStackTrace();
        }
        helper = new SQLiteOpenHelper(context.getApplicationContext(), value(xml, "dbname", "litepal") + ".db",
                null, Integer.parseInt(value(xml, "version", "1"))) {
            // LitePal itself creates and upgrades the tables that litepal.xml maps; here both
            // hooks are empty, and DataSupport makes each table when its class is first used.
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    private static String value(String xml, String tag, String def) {
        Matcher m = Pattern.compile("<" + tag + "\\s+value=\"([^\"]+)\"").matcher(xml);
        return m.find() ? m.group(1) : def;
    }

    public static SQLiteDatabase getDatabase() {
        if (helper == null) throw new IllegalStateException("LitePal.initialize was not called");
        return helper.getWritableDatabase();
    }
}
