/*
 * Shows the destination name and address in the activity's destination banner, and hides the
 * banner when asked. The views are looked up once in the constructor, so the activity's content
 * view must already be set.
 */
package com.dorsator.sdk.navi;

import android.app.Activity;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.dorsator.sdk.R;

public class NaviDestinationView {
    private Activity mActivity;
    private TextView descTitle;
    private TextView descAddress;
    private ConstraintLayout naviTitle;

    public NaviDestinationView(Activity activity) {
        mActivity = activity;
        descTitle = (TextView) mActivity.findViewById(R.id.destination_name_text);
        descAddress = (TextView) mActivity.findViewById(R.id.destination_address_desc_text);
        naviTitle = (ConstraintLayout) mActivity.findViewById(R.id.navigation_destination_info_cl);
    }

    /**
     * Each text is set only if its view was found, but the banner container is always made
     * visible.
     */
    public void showAddress(String title, String address) {
        if (descTitle != null)
            descTitle.setText(title);
        if (descAddress != null)
            descAddress.setText(address);
        naviTitle.setVisibility(View.VISIBLE);
    }

    public void hideAddress() {
        naviTitle.setVisibility(View.GONE);
    }
}
