/* Stand-in for the xcoding.commons library, not the real library: written from what this app calls. */
package xcoding.commons.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A background task in the manner of AsyncTask, but each one runs on its own pooled thread, so long
 * polling tasks do not hold up one another. Progress and the result are handed to the main thread.
 */
public abstract class OptionalExecutorTask<P, G, R> {
    public enum Status { PENDING, RUNNING, FINISHED }

    private static final ExecutorService POOL = Executors.newCachedThreadPool();
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile Status status = Status.PENDING;
    private volatile boolean cancelled;
    private volatile Thread worker;

    protected abstract R doInBackground(P... params);

    protected void onPreExecute() {}

    protected void onProgressUpdate(G... values) {}

    protected void onPostExecute(R result) {}

    protected void onCancelled() {}

    public final Status getStatus() {
        return status;
    }

    public final boolean isCancelled() {
        return cancelled;
    }

    @SafeVarargs
    public final OptionalExecutorTask<P, G, R> execute(final P... params) {
        if (status != Status.PENDING) throw new IllegalStateException("task already " + status);
        status = Status.RUNNING;
        onPreExecute();
        POOL.execute(new Runnable() {
            @Override
            public void run() {
                worker = Thread.currentThread();
                R r = null;
                try {
                    if (!cancelled) r = doInBackground(params);
                } finally {
                    worker = null;
                    Thread.interrupted();
                    final R result = r;
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            status = Status.FINISHED;
                            if (cancelled) onCancelled();
                            else onPostExecute(result);
                        }
                    });
                }
            }
        });
        return this;
    }

    /** Marks the task cancelled; with mayInterrupt the running thread is interrupted as well. */
    public final boolean cancel(boolean mayInterrupt) {
        if (status == Status.FINISHED || cancelled) return false;
        cancelled = true;
        Thread t = worker;
        if (mayInterrupt && t != null) t.interrupt();
        return true;
    }

    /** From doInBackground: hands values to onProgressUpdate on the main thread unless cancelled. */
    @SafeVarargs
    protected final void publishProgress(final G... values) {
        main.post(new Runnable() {
            @Override
            public void run() {
                if (!cancelled) onProgressUpdate(values);
            }
        });
    }
}
