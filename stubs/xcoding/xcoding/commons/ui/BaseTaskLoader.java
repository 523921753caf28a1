/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

/**
 * A support-library loader that runs loadInBackgroundImpl off the main thread and delivers its data or
 * its exception as a LoaderResult. The last result is kept until replaced or reset; a started loader
 * loads only when it has no result yet (or its content changed).
 */
public abstract class BaseTaskLoader<D> extends AsyncTaskLoader<LoaderResult<D>> {
    private final boolean redeliver;
    private LoaderResult<D> result;

    public BaseTaskLoader(Context context) {
        this(context, true);
    }

    /** @param redeliver whether the kept result is delivered again each time the loader is restarted */
    public BaseTaskLoader(Context context, boolean redeliver) {
        super(context);
        this.redeliver = redeliver;
    }

    /** Does the work off the main thread; refresh is true when an earlier result is being replaced. */
    protected abstract D loadInBackgroundImpl(boolean refresh) throws Exception;

    /** Frees data that is no longer handed out. */
    protected abstract void onReleaseData(D data);

    @Override
    public LoaderResult<D> loadInBackground() {
        try {
            return new LoaderResult<D>(loadInBackgroundImpl(result != null), null);
        } catch (Exception e) {
            return new LoaderResult<D>(null, e);
        }
    }

    @Override
    public final void deliverResult(LoaderResult<D> r) {
        deliverLoadedResult(r);
    }

    /** Keeps r as the current result and hands it to the callbacks while started. */
    protected void deliverLoadedResult(LoaderResult<D> r) {
        if (isReset()) {
            release(r);
            return;
        }
        LoaderResult<D> old = result;
        result = r;
        if (isStarted()) super.deliverResult(r);
        if (old != null && old != r) release(old);
    }

    @Override
    protected void onStartLoading() {
        if (result != null && redeliver) super.deliverResult(result);
        if (result == null || takeContentChanged()) forceLoad();
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(LoaderResult<D> r) {
        release(r);
    }

    @Override
    protected void onReset() {
        onStopLoading();
        release(result);
        result = null;
    }

    private void release(LoaderResult<D> r) {
        if (r != null && r.data != null) onReleaseData(r.data);
    }
}
