/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui.adapterview;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** An adapter-view adapter over a list of items; subclasses make each row's view. */
public abstract class GenericAdapter<T> extends BaseAdapter {
    protected final Context context;
    protected final List<T> data;

    public GenericAdapter(Context context, List<T> data) {
        this.context = context;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
