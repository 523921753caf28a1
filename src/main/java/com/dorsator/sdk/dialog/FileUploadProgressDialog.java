/*
 * Shows the progress of an upload as a bar with a percent label, and passes the cancel and
 * background buttons on to one optional listener. The setters return the dialog so calls can be
 * chained. The listener can be set or replaced at any time, because each click reads it when it
 * happens.
 */
package com.dorsator.sdk.dialog;

import android.content.Context;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorsator.sdk.R;

/** The progress of sending an upgrade file to the device, with cancel and "in background". */
public class FileUploadProgressDialog extends BaseDialog {
    private final TextView title, progressText;
    private final ProgressBar progress;
    private CancelUploadFileListener listener;

    public FileUploadProgressDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_file_upload);
        title = findViewById(R.id.library_file_upload_title_tv);
        progress = findViewById(R.id.library_file_upload_progress_pb);
        progressText = findViewById(R.id.library_file_upload_progress_tv);
        findViewById(R.id.library_file_upload_cancel_tv).setOnClickListener(v -> {
            // A click before a listener is set does nothing, and neither button dismisses the
            // dialog here.
            if (listener != null) listener.onCancel();
        });
        findViewById(R.id.backstage_upgrade_text).setOnClickListener(v -> {
            if (listener != null) listener.onBackstageUpgrade();
        });
    }

    public FileUploadProgressDialog setStrTitle(String s) {
        title.setText(s);
        return this;
    }

    /** progress in percent */
    public FileUploadProgressDialog setCurrentProgress(double percent) {
        // The bar takes the truncated whole number while the label shows the full double, so 42.7
        // sets the bar to 42 and the text to "42.7%".
        progress.setProgress((int) percent);
        progressText.setText(percent + "%");
        return this;
    }

    public FileUploadProgressDialog setCancelUploadFileListener(CancelUploadFileListener l) {
        listener = l;
        return this;
    }

    public interface CancelUploadFileListener {
        void onCancel();

        void onBackstageUpgrade();
    }
}
