/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui;

import android.content.Context;

/**
 * A BaseTaskLoader over a paged list: the first load fetches page 1; loadNextPage fetches the following
 * page and merges it into what was loaded so far. Subclasses report the page count with setPageCount.
 */
public abstract class BaseTaskPageLoader<D> extends BaseTaskLoader<D> {
    private D loaded;
    private int page;
    private int loadedCount;
    private int pageCount = -1;
    private boolean next;

    public BaseTaskPageLoader(Context context) {
        super(context);
    }

    /** Loads one page; loadedCount is the number of items already loaded, page counts from 1. */
    protected abstract D loadPageInBackground(boolean refresh, int loadedCount, int page) throws Exception;

    /** The number of items in one loaded page. */
    protected abstract int getCount(D data);

    /** Joins a newly loaded page to the pages loaded before it. */
    protected abstract D merge(D lastResult, D result);

    protected void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /** Starts loading the next page; false when every page is loaded already. */
    public boolean loadNextPage() {
        if (loaded == null || (pageCount >= 0 && page >= pageCount)) return false;
        next = true;
        forceLoad();
        return true;
    }

    @Override
    protected final D loadInBackgroundImpl(boolean refresh) throws Exception {
        boolean more = next && loaded != null;
        next = false;
        int p = more ? page + 1 : 1;
        D r = loadPageInBackground(refresh, more ? loadedCount : 0, p);
        loadedCount = (more ? loadedCount : 0) + getCount(r);
        loaded = more ? merge(loaded, r) : r;
        page = p;
        return loaded;
    }
}
