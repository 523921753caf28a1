/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui;

import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

/**
 * Loader callbacks for a BaseTaskLoader: a finished load goes to onLoadSuccess or onLoadFailure; same is
 * true when the result is the one these callbacks were already given (a redelivery).
 */
public abstract class BaseLoaderCallbacks<D> implements LoaderManager.LoaderCallbacks<LoaderResult<D>> {
    private LoaderResult<D> last;

    @Override
    public void onLoadFinished(Loader<LoaderResult<D>> loader, LoaderResult<D> result) {
        boolean same = result == last;
        last = result;
        if (result.exception != null) onLoadFailure(loader, result.exception, same);
        else onLoadSuccess(loader, result.data, same);
    }

    @Override
    public void onLoaderReset(Loader<LoaderResult<D>> loader) {
        last = null;
    }

    protected abstract void onLoadSuccess(Loader<LoaderResult<D>> loader, D data, boolean same);

    protected abstract void onLoadFailure(Loader<LoaderResult<D>> loader, Exception e, boolean same);
}
