/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.ui;

/** What a BaseTaskLoader hands back: the loaded data, or the exception that ended the load. */
public class LoaderResult<D> {
    public final D data;
    public final Exception exception;

    public LoaderResult(D data, Exception exception) {
        this.data = data;
        this.exception = exception;
    }
}
