// Stand-in for LitePal (org.litepal), not the real library: a query with conditions and an order.
package org.litepal.crud;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    private String selection, orderBy;
    private String[] args;

    public ClusterQuery where(String... conditions) {
        if (conditions.length > 0) {
            selection = conditions[0];
            args = Arrays.copyOfRange(conditions, 1, conditions.length);
        }
        return this;
    }

    public ClusterQuery order(String column) {
        orderBy = column;
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        return query(modelClass, null);
    }

    public <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    private <T> List<T> query(Class<T> type, String limit) {
        List<T> out = new ArrayList<>();
        try (Cursor c = DataSupport.db(type).query(DataSupport.table(type), null, selection, args, null, null, orderBy, limit)) {
            while (c.moveToNext()) out.add(DataSupport.read(type, c));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return out;
    }
}
