/*
 * Base fragment whose onCreateView inflates the subclass's layout and then calls initView and
 * initData in that order. It also offers helpers that start activities with an optional bundle
 * under the "data" extra.
 */
package com.dorsator.sdk.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** a fragment that inflates setViewId() into contantView, then runs initView and initData */
public abstract class HUDBaseFragment extends Fragment {
    public View contantView;

    public abstract int setViewId();

    public abstract void initView(Bundle savedInstanceState);

    public abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated before initView so subclasses can find their views in contantView; attachToRoot
        // is false because the fragment manager attaches the view itself.
        contantView = inflater.inflate(setViewId(), container, false);
        initView(savedInstanceState);
        initData();
        return contantView;
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(getActivity(), cls).putExtra("data", bundle));
    }
}
