// Stand-in for the AMap SDK (not the real library): the answer to an address-to-coordinates search,
// which the stand-in does not offer, so none is ever made.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
