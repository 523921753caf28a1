/*
 * Describes the entries of two menu grids: each entry pairs a TYPE_ code with a string resource ID
 * and a drawable resource ID from R. getBoxData and get4sData build a new list on every call, so
 * callers may change the returned list without affecting later calls. The type code tells which
 * entry was picked, while name and res are only resource IDs that must be resolved through Android
 * resources before display.
 */
package com.tordalia.app.bean;

import com.apai.vmaster.R;

import java.util.ArrayList;
import java.util.List;

public class FoursAndBoxBean {

    
    public static final int TYPE_4S             = 0;
    public static final int TYPE_LEASE          = 1;//租赁
    public static final int TYPE_MAINTAIN       = 2;//保养
    public static final int TYPE_MAINTAIN_GUIDE = 3;
    public static final int TYPE_TRAVEL         = 4;
    public static final int TYPE_COMPLAIN       = 5;
    public static final int TYPE_INSURNCE       = 6;
    public static final int TYPE_BOOK           = 7;
    public static final int TYPE_STOPCAR        = 8;//停车
    public static final int TYPE_MONEY          = 9;
    public static final int TYPE_SHOP           = 10;//商城
    public static final int TYPE__CAR_4S        = 11;//车服务爱车商城
    public int              type;
    /**
     * Holds a string resource ID rather than text, which is why it is an int.
     */
    public int              name;
    /**
     * Holds a drawable resource ID for the entry's icon.
     */
    public int              res;

    /**
     * Stores the three values as given, and nothing checks that a type goes with a particular name
     * or res.
     */
    public FoursAndBoxBean(int type, int name, int res) {
        this.type = type;
        this.name = name;
        this.res = res;
    }

    /**
     * Builds four entries in the order TYPE_INSURNCE, TYPE_BOOK, TYPE_STOPCAR and TYPE_MONEY, and
     * the list keeps that order.
     */
    public static List<FoursAndBoxBean> getBoxData() {
        List<FoursAndBoxBean> tmpList = new ArrayList<>();
        tmpList.add(new FoursAndBoxBean(TYPE_INSURNCE, R.string.menu_insurancecount, R.drawable.icon_calculation));
        tmpList.add(new FoursAndBoxBean(TYPE_BOOK, R.string.business_his_title, R.drawable.icon_account));
        tmpList.add(new FoursAndBoxBean(TYPE_STOPCAR, R.string.parking_meter, R.drawable.icon_timer));
        tmpList.add(new FoursAndBoxBean(TYPE_MONEY, R.string.business_enterprise_title, R.drawable.icon_vfinancing));
        return tmpList;
    }
    
    /**
     * Builds seven entries whose list order is the insertion order below, so a line added in
     * between moves every later index.
     */
    public static List<FoursAndBoxBean> get4sData() {
        List<FoursAndBoxBean> tmpList = new ArrayList<>();
        tmpList.add(new FoursAndBoxBean(TYPE_4S, R.string.all_around_service, R.drawable.icon_4s));
        tmpList.add(new FoursAndBoxBean(TYPE_LEASE, R.string.car_repail, R.drawable.icon_carrental));
        tmpList.add(new FoursAndBoxBean(TYPE_MAINTAIN, R.string.maintance_yuyue, R.drawable.icon_appointment));
        tmpList.add(new FoursAndBoxBean(TYPE_MAINTAIN_GUIDE, R.string.guide_title, R.drawable.icon_maintenance));
        tmpList.add(new FoursAndBoxBean(TYPE_COMPLAIN, R.string.task_suggestion_text, R.drawable.icon_complaint));
        tmpList.add(new FoursAndBoxBean(TYPE_SHOP, R.string.travel_car_item, R.drawable.icon_calculation2));
        tmpList.add(new FoursAndBoxBean(TYPE__CAR_4S, R.string.le_che_bang, R.drawable.ic_lcb));
        return tmpList;
    }
}
