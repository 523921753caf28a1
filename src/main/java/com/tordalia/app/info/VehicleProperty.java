/*
 * Holds static lookup tables that pair stored vehicle-field codes with display labels, plus
 * helpers that fill widgets with a value or a no-value hint. The key arrays are defined here, and
 * the caller supplies label arrays that line up with them by index. getvalue finds a code's
 * position in a key array and returns the label at that same position. Service-type codes and
 * labels come instead from a JSON list kept in default SharedPreferences under
 * serviceTypekeyvalue.
 */
package com.tordalia.app.info;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.VehicleServiceTypeListBean.ServiceType;
import com.tordalia.app.ui.widget.DropDownBox;
import com.tordalia.app.ui.widget.MyEditText;
import com.tordalia.oxygen.util.OFJsonUtil;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class VehicleProperty {
	/**
	 * Left null here. While either array is null, getvalue returns an empty string.
	 */
	public static String[] insurancekeys;
	public static String UTIL_L = "L";
	public static String[] fuelTypekeys = {"0","90","93","97"};
	public static String[] emissionStdkeys = {"-1","1","2","3","4","5","6","11","12","13","14","15"};
	public static String[] vehicleTypekeys = {"1","2","3","4","21","22","31","32","41"};
	
	public static String serviceTypekeyvalue = "serviceTypekeyvalue";
	public static String[] payByLoankeys = {"-1","1","2"};
	public static String[] isCurrentkeys = {"-1","1","2"};
	public static String[] licenseStatuskeys = {"-1","1","2"};
	public static String[] insurancevalues;
	public static String[] commTypekeys = {"-1","21","22","23","24","25"};
	public static String[] transmissionTypekeys = {"-1","0","1","2","3","4"};
	public static String[] driveModekeys = {"","1","2","3"};
	
	/**
	 * Reads the saved JSON list and returns each entry's serviceTypeId in list order.
	 * getServiceTypevalue returns the names in the same order, so the two arrays line up for
	 * getvalue.
	 */
	public static String[] getServiceTypekey(Context context){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String servicetype = sharedPreferences.getString(serviceTypekeyvalue, "");
		List<ServiceType> serviceTypes = OFJsonUtil.fromJson(servicetype, new TypeToken<List<ServiceType>>() {
		}.getType());
		String[] javaTypeKey = new String[serviceTypes.size()];
		for (int i = 0; i < serviceTypes.size(); i++) {
			javaTypeKey[i] = serviceTypes.get(i).serviceTypeId;
		}
		return javaTypeKey;
	}
	public static String[] getServiceTypevalue(Context context){
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
		String servicetype = sharedPreferences.getString(serviceTypekeyvalue, "");
		List<ServiceType> serviceTypes = OFJsonUtil.fromJson(servicetype, new TypeToken<List<ServiceType>>() {
		}.getType());
		String[] javaTypeKey = new String[serviceTypes.size()];
		for (int i = 0; i < serviceTypes.size(); i++) {
			javaTypeKey[i] = serviceTypes.get(i).serviceTypeName;
		}
		return javaTypeKey;
	}
	/**
	 * Scans the keys in order and returns the label at the first matching index. An unknown key or
	 * any null argument gives an empty string. For example, key "93" in fuelTypekeys sits at index
	 * 2, so Propertyvalues[2] is returned.
	 */
	public static String getvalue(String PropertyvalueKey, String[] Propertykeys, String[] Propertyvalues) {
		String value = "";
		if (PropertyvalueKey == null || Propertykeys == null || Propertyvalues == null)
			return value;
		for (int i = 0; i < Propertykeys.length; i++) {
			if (PropertyvalueKey.equals(Propertykeys[i])) {
				value = Propertyvalues[i];
				break;
			}
		}
		return value;
	}

	public static void setValue(DropDownBox et, String text) {
		if ("".equals(text.trim())) {
			et.setText("");
			et.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
		} else {
			// When select returns false, the box is cleared and shows the no-value hint, just as
			// it does for blank text.
			if (!et.select(text)) {
				et.setText("");
				et.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
			} 
		}
	}

	/**
	 * Whitespace-only text counts as blank and shows the hint; otherwise the trimmed text is
	 * shown.
	 */
	public static void setValue(TextView et, String text) {
		if ("".equals(text.trim())) {
			et.setText("");
			et.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
		} else {
			et.setText(text.trim());
		}
	}

	/**
	 * Same rule as the TextView overload, applied to MyEditText.
	 */
	public static void setValue(MyEditText et, String text) {
		if ("".equals(text.trim())) {
			et.setText("");
			et.setHint(MyApplication.APP_CONTEXT.getResources().getString(R.string.no_setvalue));
		} else {
			et.setText(text.trim());
		}
	}
}
