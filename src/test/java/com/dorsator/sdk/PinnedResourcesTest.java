package com.dorsator.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** com.dorsator.sdk.R is hand-written: its layouts and ids must sit at the ids it gives. */
@RunWith(RobolectricTestRunner.class)
public class PinnedResourcesTest {
    @Test
    public void sdkLayoutInflatesByItsOwnIds() {
        View root = LayoutInflater.from(RuntimeEnvironment.getApplication()).inflate(R.layout.dialog_loading, null);
        TextView text = root.findViewById(R.id.library_loading_text);
        assertNotNull(text);
        assertNotNull(root.findViewById(R.id.library_loading_progressBar));
        assertEquals(R.id.library_loading_text, com.apai.vmaster.R.id.library_loading_text);
        // used by the app outside the SDK (a place list's rows, the Mine tab, times)
        assertEquals(R.id.text1, com.apai.vmaster.R.id.text1);
        assertEquals(R.id.text2, com.apai.vmaster.R.id.text2);
        assertEquals(R.color.color_black_333333, com.apai.vmaster.R.color.color_black_333333);
        assertEquals(R.string.hour, com.apai.vmaster.R.string.hour);
        assertEquals(R.string.minute, com.apai.vmaster.R.string.minute);
    }
}
