// Stand-in for the AMap SDK (not the real library): the texture-backed map fragment, here the same SupportMapFragment.
package com.amap.api.maps;

public class TextureSupportMapFragment extends SupportMapFragment {
}
