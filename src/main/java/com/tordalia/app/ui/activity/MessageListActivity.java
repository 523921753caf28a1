/*
 * Shows a paged list of push messages grouped by day and filtered by a message type, which comes
 * from the launching intent or is picked in a MessagePanel. It also sends tapped push
 * notifications on to the screen for their type. Each request goes out through netPost under a
 * thread name, and the uiSuccess, uiError, uiFailure or uiFinish branch with that same name
 * handles the reply. A page of rows is grouped on a computation thread, which puts a TYPE_TITLE
 * header row before each new day, and is then added on the main thread to MessageAdapter's list.
 * TopDecoration reads that same list through the VirtualFamily to draw the sticky day header.
 * Shared fields carry state between calls: currentDate is the day of the last header,
 * expendItemIndex is the one expanded row, and mItem is the row waiting for a delete reply.
 */
package com.tordalia.app.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.AlarmVideoUrlBean;
import com.tordalia.app.bean.MsgListPageBean;
import com.tordalia.app.bean.NavigateTaskDetailBean;
import com.tordalia.app.bean.ResourceListByProperty;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.activity.message.DNAMessageType;
import com.tordalia.app.ui.activity.message.DNAPanelMessageType;
import com.tordalia.app.ui.view.RefreshLayout;
import com.tordalia.app.ui.view.recycleview.OnItemMenuClickListener;
import com.tordalia.app.ui.view.recycleview.SwipeMenu;
import com.tordalia.app.ui.view.recycleview.SwipeMenuBridge;
import com.tordalia.app.ui.view.recycleview.SwipeMenuCreator;
import com.tordalia.app.ui.view.recycleview.SwipeMenuItem;
import com.tordalia.app.ui.view.recycleview.SwipeRecyclerView;
import com.tordalia.app.ui.view.recycleview.TopDecoration;
import com.tordalia.app.ui.view.recycleview.VirtualFamily;
import com.tordalia.app.ui.view.recycleview.widget.DefaultItemDecoration;
import com.tordalia.app.ui.widget.MessagePanel;
import com.tordalia.app.utils.AndroidUtils;
import com.tordalia.app.utils.TimeUtil;
import com.tordalia.app.utils.Utils;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.util.Logs;
import com.tordalia.oxygen.view.OFDatePicker;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.roadlens.Constants;
import com.tordalia.roadlens.VideoActivity;
import com.tordalia.roadlens.entity.CarUnit;
import com.tordalia.roadlens.entity.FileResource;
import com.tordalia.roadlens.fragment.BaseFragment;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import tordalia.hudsdk2.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 普通消息
 */
public class MessageListActivity extends BaseUmengNotifyClickActivity {
    public static final int YAOYAONAVIGATION = 50;
    SwipeRecyclerView mListview;
    MessageAdapter    mAdapter;
    /**
     * Page number taken from the last list reply in dealDataAsyn, not from the request, and reset
     * to 0 in onNewIntent.
     */
    private int pageNo;// (optional): 页码[] ,
    /**
     * Message type filter as a decimal string, sent with each list request; an empty string means
     * no type filter, as initTitleView sets it to "" for a missing or non-numeric value.
     */
    String msgType;
    OFDatePicker mDatePicker;
    /**
     * Shared by every message row: the default car logo shows while loading and when the brand
     * icon URL is empty, and the loaded images are cached in memory and on disk.
     */
    static DisplayImageOptions carLpnoOptions = new DisplayImageOptions.Builder()
            //设置加载的图片
            .showImageOnLoading(R.drawable.cxz_condition_index_icon_car_logo_default)
            //设置空URL
            .showImageForEmptyUri(R.drawable.cxz_condition_index_icon_car_logo_default)
            //允许缓存到内存
            .cacheInMemory(true)
            //设置缓存到本地
            .cacheOnDisk(true)
            .build();
    ;

    /**
     * Used for the video and photo thumbnails in the collision section of an expanded row, with
     * the message placeholder shown while loading or for an empty URI.
     */
    static DisplayImageOptions videoOptions = new DisplayImageOptions.Builder()
            //设置加载的图片
            .showImageOnLoading(com.apai.vmaster.R.drawable.msg_placeholder)
            //设置空URL
            .showImageForEmptyUri(com.apai.vmaster.R.drawable.msg_placeholder)
            //允许缓存到内存
            .cacheInMemory(true)
            //设置缓存到本地
            .cacheOnDisk(true)
            .build();
    ;

    /**
     * Used for the static map images in expanded rows; same caching as the other two option sets.
     */
    static DisplayImageOptions mapOptions = new DisplayImageOptions.Builder()
            //设置加载的图片
            .showImageOnLoading(com.apai.vmaster.R.drawable.listdiver)
            //设置空URL
            .showImageForEmptyUri(com.apai.vmaster.R.drawable.listdiver)
            //允许缓存到内存
            .cacheInMemory(true)
            //设置缓存到本地
            .cacheOnDisk(true)
            .build();
    ;


    /**
     * Handles a tapped push notification: the "body" extra is a JSON string whose "extra" object
     * picks the target screen.
     */
    @Override
    public void onMessage(Intent intent) {
        super.onMessage(intent);
        if (intent != null) {
            String message = intent.getStringExtra("body");
            Logs.e("ffff", "body:" + message + "---");
            // parse must run first, because it sets the msgType field that gotoActivity reads as a
            // side effect.
            gotoActivity(parse(message));
        }
    }

    /**
     * Returns the "extra" object and stores its "msgType" in the field. On an empty message or bad
     * JSON it returns null, and msgType keeps whatever value it had before.
     */
    private JSONObject parse(String message) {
        JSONObject extra = null;
        if (!TextUtils.isEmpty(message))
            try {
                JSONObject json = new JSONObject(message);
                extra = json.getJSONObject("extra");
                msgType = (String) extra.get("msgType");
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        return extra;
    }

    /**
     * Picks a screen from msgType. Type "19" with action "0" opens the data-plan purchase page for
     * the private car whose objId matches; every other case starts an activity with NEW_TASK and
     * CLEAR_TOP, passes msgType on, and finishes this one.
     */
    private void gotoActivity(JSONObject json) {
        Intent intent = null;
        if ("19".equalsIgnoreCase(msgType)) {
            if (json != null && "0".equalsIgnoreCase(json.optString("action"))) {
                String objId = json.optString("objId");
                CarUnit carUnit = new CarUnit();
                // The car lookup needs both a stored car list and a non-empty objId; it compares
                // objId without regard to case and stops at the first match.
                if (MyApplication.getPref().privateCars != null && !TextUtils.isEmpty(objId)) {
                    CarInfo hitCarInfo = null;
                    for (CarInfo carinfo : MyApplication.getPref().privateCars) {
                        if (objId.equalsIgnoreCase(carinfo.objId)) {
                            hitCarInfo = carinfo;
                            break;
                        }
                    }
                    if (hitCarInfo != null) {
                        carUnit.objId = objId;
                        carUnit.deviceId = hitCarInfo.tachographDeviceId;
                        carUnit.userId = MyApplication.getPref().userId;
                        carUnit.isBind = hitCarInfo.isBindedRoadlens();
                        // The purchase page is opened only when a matching car is found, but
                        // finish still runs here once the lookup has been tried.
                        carUnit.isShowRechargeTip = true;
                        BaseFragment.startVerticalActivity(MessageListActivity.this,
                                this.getString(com.tordalia.vhr.R.string.roadlens_flow_buy_head),
                                Constants.TYPE_FRAGMENT_FLUX_BUY_LIST, carUnit);
                    }
                    finish();
                }
            } else {
                // Type "19" without action "0" reopens this list with the same type filter.
                intent = new Intent(this, MessageListActivity.class);
                intent.putExtra("msgType", msgType);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("msgType", msgType);
                startActivity(intent);
                finish();
            }
        } else {
            if ("31".equals(msgType)) {
                intent = new Intent(this, SosPositionListActivity.class);
            } else if ("32".equals(msgType)) {
                intent = new Intent(this, InsureSOSMapActivity.class);
            } else if ("50".equals(msgType)) {
                // Type "50" opens the list only when relationId is present and recvUserId equals
                // the logged-in user; otherwise intent stays null and nothing is started.
                String relationId = json.optString("relationId");
                String recvUserId = json.optString("recvUserId");
                if (TextUtils.isEmpty(relationId) || !recvUserId.equals(MyApplication.getPref().userId)) {
                } else {
                    intent = new Intent(this, MessageListActivity.class);
                }
            } else if ("55".equals(msgType)) {
                intent = new Intent(this, MessageMonthListActivity.class);
            } else {
                // Any other type, including an empty one, reopens this list filtered by that type.
                intent = new Intent(this, MessageListActivity.class);
            }

            if (intent != null) {
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("msgType", msgType);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Static launcher that opens this list filtered by the given type string; it does not add
     * intent flags.
     */
    public static void Instance(Context mActivity, String msgType) {
        Intent intent = new Intent(mActivity, MessageListActivity.class);
        intent.putExtra("msgType", msgType);
        mActivity.startActivity(intent);
    }

    /**
     * Opens a date picker. The picked date is stored in chooseDate and page 0 is requested for
     * that date, so the list is replaced by that day's messages.
     */
    private void chooseTimeMsg() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        mDatePicker = new OFDatePicker(MessageListActivity.this, 0);
        mDatePicker.showDate(new OFDatePicker.DateCallBack() {
            @Override
            public void onDateSet(String date) {
                chooseDate = date;
                // 选择时间段的数据
                getMsgList(0, chooseDate);
            }
        });
    }

    /**
     * Date filter sent with list requests; "" means no date. onRefresh clears it, while onLoadMore
     * keeps it so that later pages stay on the same day.
     */
    String chooseDate = "";

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.e("ffff", "onCreate");
        setContentView(com.apai.vmaster.R.layout.messagetypelist_new);

        // The type filter must be read before initTitle, which parses it, resets its unread count
        // and starts the first load.
        msgType = getIntent().getStringExtra("msgType");
        // The panel starts hidden, so the right button starts as "mark all read".
        setrightBtnLogic(false);
        vRefreshLayout = (RefreshLayout) findViewById(com.apai.vmaster.R.id.refreshLayout);
        vMsgPanel = (MessagePanel) findViewById(com.apai.vmaster.R.id.vMsgPanel);
        mListview = vRefreshLayout.getvRecycleView();
        initListView();
        mAdapter = new MessageAdapter();
        vRefreshLayout.setAdapter(mAdapter);

        // The refresh layout reports the page to load. A pull to refresh drops the date filter,
        // while loading more keeps it.
        vRefreshLayout.setmCallBack(new RefreshLayout.RefreshCallback() {
            @Override
            public void onRefresh(int pageNo) {
                chooseDate = "";
                getMsgList(pageNo);
            }

            @Override
            public void onLoadMore(int pageNo) {
                getMsgList(pageNo, chooseDate);
            }
        });
        // The adapter copies this callback into each row when the row is created, so it has to be
        // set before the first rows are built; initTitle, which starts the first load, runs after
        // it.
        mAdapter.setClickCallBack(new MessageAdapter.onItemClickCallBack() {
            @Override
            public void onItemClick(MsgListPageBean.MsgItem item, int index) {
                // A tap on a message row marks it read and toggles its detail section. A tap on a
                // day header opens the date picker instead.
                if (item.type == MessageAdapter.TYPE_ITEM) {
                    // "2" is the read state, the same value bind checks to pick the grey dot. The
                    // row is changed locally first, then the server is told.
                    if (!"2".equalsIgnoreCase(item.received)) {
                        item.received = "2";
                        markPushMsgRead(item.recUid);
                    }

                    // Only one row stays expanded. For example, if row 3 is open and row 5 is
                    // tapped, row 3 collapses and row 5 opens. Tapping row 5 again closes it and
                    // leaves the index at 5.
                    if (expendItemIndex == -1 || (expendItemIndex == index)) {
                    } else {
                        // The size check skips a stale index that is past the end of a shorter
                        // list.
                        if (mAdapter.getDatas().size() > expendItemIndex) {
                            mAdapter.getDatas().get(expendItemIndex).isExpend = false;
                            mAdapter.notifyItemChanged(expendItemIndex);
                        }
                    }
                    item.isExpend = !item.isExpend;
                    mAdapter.notifyItemChanged(index);
                    expendItemIndex = index;
                } else {
                    chooseTimeMsg();
                }
            }

            // Handles taps on views inside an expanded row, which the row holder reports together
            // with the clicked view's id.
            @Override
            public void onItemChildClick(int position, int childId) {
                MsgListPageBean.MsgItem item = mAdapter.getDatas().get(position);
                // "More" in the fault-code section opens the detection screen for that vehicle
                // with the stored exam score.
                if (childId == com.apai.vmaster.R.id.gzMore) {
                    DetectionActivity.goToDetection(MessageListActivity.this, MyApplication.getPref().task_examScore,
                            item.msgDetail.objId);
                } else if (childId == com.apai.vmaster.R.id.pzLayout) {
                    // The collision section asks for the media resources of the event; the reply
                    // opens the video player in uiSuccess.
                    if (!TextUtils.isEmpty(item.msgDetail.multimediaId)) {
                        deviceResourceListByProperty(item.msgDetail.multimediaId);
                    }
                } else if (childId == com.apai.vmaster.R.id.baoxianLayout) {
                    // The insurance section opens the vehicle detail screen on its insurance page.
                    Intent intent = new Intent(MessageListActivity.this, MyVehicleDetailActivity.class);
                    intent.putExtra("objId", item.msgDetail.objId);
                    intent.putExtra("info_kind", "insuranceinfo");
                    startActivity(intent);
                }
            }
        });
        initTitle();
    }

    /**
     * Shows a progress HUD and posts the request; the reply is handled by the
     * "deviceResourceListByProperty" branch of uiSuccess.
     */
    private void deviceResourceListByProperty(String multimediaId) {
        String body = PackagePostData.deviceResourceListByProperty(multimediaId);
        showProgressHUD("");
        netPost("deviceResourceListByProperty", body, ResourceListByProperty.class);
    }

    /**
     * Nothing reads the reply, because the row was already marked read locally before this call.
     */
    private void markPushMsgRead(String recUid) {
        netPost("markPushMsgRead", PackagePostData.markPushMsgRead(recUid), OFBaseBean.class);
    }

    /**
     * Wires the sticky header, the swipe-to-delete menu and the row dividers. It needs
     * vRefreshLayout and mListview to be set, so onCreate calls it after finding those views.
     */
    private void initListView() {
        // Tapping this sticky header view opens the date picker, just as tapping a day header row
        // does.
        stickView = (ViewGroup) vRefreshLayout.findViewById(com.apai.vmaster.R.id.frameLayout);
        stickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseTimeMsg();
            }
        });
        // TopDecoration uses family to tell header rows from message rows, so that it can show the
        // current day in stickView.
        topDecoration = new TopDecoration(family, mListview, vRefreshLayout.getLinearLayoutManager(), stickView);
        mListview.addItemDecoration(topDecoration);

        SwipeMenuCreator mSwipeMenuCreator = new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu swipeLeftMenu, SwipeMenu swipeRightMenu, int viewType) {
                // Only message rows get a delete button, 70dp wide and as tall as the row; day
                // headers can't be swiped.
                if (viewType == MessageAdapter.TYPE_ITEM) {
                    int width = getResources().getDimensionPixelSize(com.apai.vmaster.R.dimen.dp_70);
                    SwipeMenuItem deleteItem = new SwipeMenuItem(MessageListActivity.this)
                            .setBackgroundColor(
                                    ContextCompat.getColor(MessageListActivity.this, com.apai.vmaster.R.color.red))
                            .setText("删除")
                            .setTextColor(
                                    ContextCompat.getColor(MessageListActivity.this, R.color.white))
                            .setWidth(width)
                            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
                    swipeRightMenu.addMenuItem(deleteItem);
                }
            }
        };
        mListview.setSwipeMenuCreator(mSwipeMenuCreator);
        mListview.addItemDecoration(new DefaultItemDecoration(
                ContextCompat.getColor(MessageListActivity.this, com.tordalia.vhr.R.color.divider_stroke), 2, 2));
        mListview.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, int position) {
                // The menu is closed before the dialog opens, and the row is read by position now,
                // before any later change to the list.
                menuBridge.closeMenu();

                final MsgListPageBean.MsgItem item = mAdapter.getDatas().get(position);
                //点击删除
                OFAlertDialog dialog = new OFAlertDialog(MessageListActivity.this);
                dialog.setTitles(com.apai.vmaster.R.string.notice);
                dialog.setMessage(com.apai.vmaster.R.string.deletemessage);
                dialog.setPositiveButton(getString(com.apai.vmaster.R.string.define));
                dialog.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel));
                dialog.setPositiveButtonListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row is kept in mItem so that the deleteMsgList reply can remove it.
                        // A second delete sent before the first reply would replace it.
                        mItem = item;
                        deleteMsgList(item.recUid);
                    }
                });
                dialog.show();
            }
        });

    }

    /**
     * Sets the title and panel from msgType, clears the unread count kept for that type, has the
     * app recount all unread messages, and forces the list to reload.
     */
    private void initTitle() {
        initTitleView();

        MyApplication.messageCounts.put(msgType, 0);
        MyApplication.getMessageAllCount();
        vRefreshLayout.forceFresh();
    }

    /**
     * -1 stands for "all messages"; it and any type not found in DNAPanelMessageType.MSGS get the
     * default title "消息提醒".
     */
    private String getTitleName(int msgType) {
        if (msgType == -1) {
            return "消息提醒";
        }
        String titleName = "消息提醒";
        for (DNAPanelMessageType type : DNAPanelMessageType.MSGS) {
            if (type.getType() == msgType) {
                titleName = type.getStringId();
                break;
            }
        }
        return titleName;
    }

    /**
     * While the type panel is open, the right button opens the push settings; otherwise it marks
     * all messages read after a confirmation.
     */
    private void setrightBtnLogic(boolean isShowPanel) {
        if (isShowPanel) {
            setRightBtn("设置", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(MessageListActivity.this, MessageSwitchSettingActivity.class);
                    startActivity(intent);
                }
            });
        } else {
            setRightBtn("全部已读", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The demo account is sent to login instead of marking messages read.
                    if ("demo".equalsIgnoreCase(MyApplication.getPref().username)) {
                        Utils.gotoLogin(MessageListActivity.this);
                    } else {
                        OFAlertDialog dialog = new OFAlertDialog(MessageListActivity.this);
                        dialog.setTitles(com.apai.vmaster.R.string.notice);
                        dialog.setMessage("是否全部已读");
                        dialog.setPositiveButton(getString(com.apai.vmaster.R.string.define));
                        dialog.setNegativeButton(getString(com.tordalia.vhr.R.string.cancel));
                        dialog.setPositiveButtonListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                cleanAllMsg();
                            }
                        });
                        dialog.show();
                    }


                }
            });
        }
    }

    /**
     * msgType is normalised here: an empty or non-numeric value becomes -1 for the panel and
     * title, and "" for the requests.
     */
    private void initTitleView() {
        int msg_type;
        if (TextUtils.isEmpty(msgType)) {
            msg_type = -1;
            msgType = "";
        } else {
            try {
                msg_type = Integer.parseInt(msgType);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                msg_type = -1;
                msgType = "";
            }
        }
        setTitles(getTitleName(msg_type));
        vMsgPanel.setMsgType(msg_type);
        vMsgPanel.setClickCallBack(new MessagePanel.ClickCallBack() {
            @Override
            public void onPanelClose() {
                setrightBtnLogic(false);
            }

            @Override
            public void onPanelShow() {
                setrightBtnLogic(true);
            }

            @Override
            public void onItemClick(@NotNull DNAPanelMessageType item) {
                // Picking a type in the panel switches the filter and reloads page 0. -1 maps back
                // to "" so that no type is sent.
                msgType = item.getType() == -1 ? "" : "" + item.getType();
                setTitles(getTitleName(item.getType()));
                getMsgList(0);

            }
        });
        // The title text gets a down arrow and toggles the type panel when tapped.
        TextView message_type_title = mActionBar.getTitlesView();
        Drawable drawable = ContextCompat.getDrawable(this, com.apai.vmaster.R.drawable.btn_down);
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        message_type_title.setCompoundDrawables(null, null, drawable, null);
        message_type_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vMsgPanel.getVisibility() == View.VISIBLE) {
                    vMsgPanel.hide();
                } else {
                    vMsgPanel.show();
                }
            }
        });
    }

    /**
     * A new intent re-runs the setup for the new type. setIntent makes later getIntent calls see
     * the new extras rather than the old ones.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        msgType = intent.getStringExtra("msgType");
        Logs.e("ffff", "onNewIntent");
        pageNo = 0;
        initTitle();
    }

    /**
     * Loads a page with no date filter.
     */
    private void getMsgList(int pageNo) {
        getMsgList(pageNo, "");
    }

    private String currentDate = "";
    private int    pages;

    /**
     * Resetting currentDate for page 0 makes the first row of the new list get a header, even if
     * it has the same day as the old first row.
     */
    private void getMsgList(int pageNo, String chooseDate) {
        if (pageNo == 0) {
            currentDate = "";
        }
        String url = PackagePostData.msgListPageV1(msgType, chooseDate, pageNo);
        netPost("msgListPage", url, MsgListPageBean.class);
    }

    /**
     * Puts a TYPE_TITLE row before the first message of each day, where the day is the part of
     * pushTime before the first space. For example, "D1 08:00", "D1 09:00" and "D2 10:00" give
     * header D1, two messages, header D2, one message. currentDate is kept across pages, so a page
     * that goes on with the same day gets no repeated header.
     */
    private List<MsgListPageBean.MsgItem> dealDatas(List<MsgListPageBean.MsgItem> list) {
        List<MsgListPageBean.MsgItem> datas = new ArrayList<>();
        for (MsgListPageBean.MsgItem item : list) {
            // Assumes pushTime is not null; a value with no space is used whole as its day.
            String[] str = item.pushTime.split(" ");
            if (!currentDate.equalsIgnoreCase(str[0])) {
                currentDate = str[0];
                MsgListPageBean.MsgItem itemStick = new MsgListPageBean.MsgItem();
                itemStick.pushTime = item.pushTime;
                itemStick.type = MessageAdapter.TYPE_TITLE;
                datas.add(itemStick);
            }
            datas.add(item);
        }
        return datas;
    }

    /**
     * Groups the page on a computation thread and then applies it on the main thread, where the
     * adapter list and the page counters are changed.
     */
    private void dealDataAsyn(final MsgListPageBean bean) {
        Observable.create(new ObservableOnSubscribe<List<MsgListPageBean.MsgItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MsgListPageBean.MsgItem>> observableEmitter) throws Exception {
                observableEmitter.onNext(dealDatas(bean.detail.list));
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MsgListPageBean.MsgItem>>() {
                    @Override
                    public void accept(List<MsgListPageBean.MsgItem> msgItems) throws Exception {
                        // The page number comes from the reply, so a refresh reply (page 0)
                        // replaces the list even if a load-more request had been sent before it.
                        pageNo = bean.pageNo;
                        pages = bean.pages;
                        vRefreshLayout.setPages(pageNo, pages);
                        // A first page clears the rows, the sticky header state and the expanded
                        // index. Later pages are added after the existing rows.
                        if (pageNo == 0) {
                            topDecoration.reset();
                            mAdapter.getDatas().clear();
                            expendItemIndex = -1;
                        }
                        mAdapter.getDatas().addAll(msgItems);
                        mAdapter.notifyDataSetChanged();
                    }
                });
    }

    /**
     * Adapter position of the expanded message row, or -1 when none is open; page 0 resets it.
     */
    int    expendItemIndex  = -1;
    MsgListPageBean.MsgItem mItem;

    private void testData(final int currentPageNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (currentPageNo == 0) {
                    currentDate = "";
                }
                List<MsgListPageBean.MsgItem> list = new ArrayList<>();
                for (int i = 0; i < 20; i++) {
                    MsgListPageBean.MsgItem item = new MsgListPageBean.MsgItem();
                    item.msgType = 7;
                    MsgListPageBean.MsgDetailBean detailBean = new MsgListPageBean.MsgDetailBean();
                    detailBean.longitude = "116.481485";
                    detailBean.latitude = "39.990464";
                    detailBean.msg = "test  " + currentPageNo;
                    item.msgDetail = detailBean;
                    item.pushTime = "2019-12-1" + currentPageNo + " 11:00:2" + currentPageNo;
                    list.add(item);
                }
                List<MsgListPageBean.MsgItem> datas = new ArrayList<>();
                for (MsgListPageBean.MsgItem item : list) {
                    String[] str = item.pushTime.split(" ");
                    if (!currentDate.equalsIgnoreCase(str[0])) {
                        currentDate = str[0];
                        MsgListPageBean.MsgItem itemStick = new MsgListPageBean.MsgItem();
                        itemStick.pushTime = item.pushTime;
                        itemStick.type = MessageAdapter.TYPE_TITLE;
                        datas.add(itemStick);
                    }
                    datas.add(item);
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vRefreshLayout.setPages(currentPageNo, 10);
                        if (currentPageNo == 0) {
                            mAdapter.getDatas().clear();
                        }
                        mAdapter.getDatas().addAll(datas);
                        mAdapter.notifyDataSetChanged();
                        vRefreshLayout.loadFinish();
                    }
                });
            }
        }).start();
    }

    private boolean getNext;
    private String mSelectTaskId;

    /**
     * The server takes a list of ids; one row's id is sent here.
     */
    private void deleteMsgList(String recUid) {
        List<String> strs = new ArrayList<>();
        strs.add(recUid);
        netPost("deleteMsgList", PackagePostData.deleteMsgList(strs), OFBaseBean.class);
    }

    /**
     * The reply sets every loaded row to read in the cleanAllMsg branch of uiSuccess.
     */
    private void cleanAllMsg() {
        netPost("cleanAllMsg", PackagePostData.markAllPushMsgRead(), OFBaseBean.class);
    }

    private void getAlarmVideoUrl(String id) {
        netPost("getAlarmVideoUrl", PackagePostData.getAlarmVideoUrl(id), AlarmVideoUrlBean.class);
    }

    /**
     * Replies are told apart by the thread name given to netPost, and each branch casts
     * responsebean to the bean class that was passed for that request.
     */
    @Override
    public void uiSuccess(OFNetMessage netMessage) {
        super.uiSuccess(netMessage);
        if ("msgListPage".equals(netMessage.threadName)) {
            dealDataAsyn((MsgListPageBean) netMessage.responsebean);
        } else if ("getAlarmVideoUrl".equals(netMessage.threadName)) {
            AlarmVideoUrlBean bean = (AlarmVideoUrlBean) netMessage.responsebean;
            // Opens the returned URL in any app that can play video/mp4.
            Uri uri = Uri.parse(bean.detail.url);
            Intent it = new Intent(Intent.ACTION_VIEW);
            it.setDataAndType(uri, "video/mp4");
            startActivity(it);
        } else if ("deleteMsgList".equals(netMessage.threadName)) {
            Toast.makeText(MessageListActivity.this, getString(com.apai.vmaster.R.string.delSuss), Toast.LENGTH_SHORT).show();
            // The row stored when the delete was confirmed is removed from the list.
            mAdapter.removeItem(mItem);
        } else if ("cleanAllMsg".equals(netMessage.threadName)) {
            // The loop also sets header rows to read; they don't show a read dot, so this has no
            // visible effect.
            for (MsgListPageBean.MsgItem item : mAdapter.getDatas()) {
                item.received = "2";
            }
            mAdapter.notifyDataSetChanged();
        } else if ("deviceResourceListByProperty".equalsIgnoreCase(netMessage.threadName)) {
            ResourceListByProperty bean = (ResourceListByProperty) netMessage.responsebean;
            // An empty resource list opens nothing. Otherwise each resource gets the whole list
            // added to its fullFileResources, and the player starts on the first one.
            if (!bean.detail.list.isEmpty()) {
                for (FileResource resource : bean.detail.list) {
                    resource.fullFileResources.addAll(bean.detail.list);
                }
                Intent intent = new Intent(this, VideoActivity.class);
                intent.putExtra("DATA", bean.detail.list.get(0));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        }
    }

    @Override
    public void uiError(OFNetMessage netMessage) {
        // Only list requests report errors to the list, showing the server's resultNote in the
        // load-more footer.
        if ("msgListPage".equals(netMessage.threadName)) {
            vRefreshLayout.getvRecycleView().loadMoreError(0, netMessage.responsebean.resultNote);
        }
    }

    @Override
    public void uiFailure(OFNetMessage netMessage) {
        // A network failure shows the error text in the same footer.
        if ("msgListPage".equals(netMessage.threadName)) {
            vRefreshLayout.getvRecycleView().loadMoreError(0, netMessage.errors);
        }
    }

    @Override
    public void uiFinish(OFNetMessage netMessage) {
        // loadFinish ends the refresh or load-more state, whether the list request succeeded or
        // not.
        super.uiFinish(netMessage);
        if ("msgListPage".equals(netMessage.threadName)) {
            vRefreshLayout.loadFinish();
        }
    }

    MessagePanel  vMsgPanel;
    RefreshLayout vRefreshLayout;
    /**
     * Rows of the type panel's enum.
     */
    DNAPanelMessageType[] allPanel = DNAPanelMessageType.values();

    TopDecoration topDecoration;
    ViewGroup     stickView;
    /**
     * Tells TopDecoration about the row structure: TYPE_TITLE rows are parents, and the TYPE_ITEM
     * rows after them are their children. Every position past the end is neither.
     */
    VirtualFamily family         = new VirtualFamily() {
        @Override
        public boolean isParentType(int position) {
            if (position >= mAdapter.getDatas().size()) {
                return false;
            }
            return mAdapter.getDatas().get(position).type == MessageAdapter.TYPE_TITLE;
        }

        // Counts the message rows right after a header and stops at the first row that is not a
        // TYPE_ITEM, or at the end, where isChildType returns false. For rows [T, I, I, T, I],
        // position 0 gives 2 and position 3 gives 1.
        @Override
        public int parentChildren(int adapterPosition) {
            int p = adapterPosition;
            int r = 0;
            while (mAdapter.getDatas().size() > adapterPosition) {
                p++;
                if (isChildType(p)) {
                    r++;
                } else {
                    break;
                }
            }
            return r;
        }

        @Override
        public boolean isChildType(int position) {
            if (position >= mAdapter.getDatas().size()) {
                return false;
            }
            return mAdapter.getDatas().get(position).type == MessageAdapter.TYPE_ITEM;
        }


        // Walks up from the row to the nearest header above it. For [T, I, I, T, I], position 4
        // gives 3. If no header is found the walk ends at 0, so 0 is returned.
        @Override
        public int childParentPosition(int adapterPosition) {
            int p = adapterPosition;
            while (p > 0) {
                p--;
                if (isParentType(p)) {
                    return p;
                }
            }
            return p;
        }
    };

    /**
     * Keeps a single list of rows in which day headers and messages are mixed. The row's type
     * field picks the layout, so the list and the view types always match.
     */
    static class MessageAdapter extends RecyclerView.Adapter<BaseViewHolder> {
        public interface onItemClickCallBack {
            void onItemClick(MsgListPageBean.MsgItem item, int index);

            void onItemChildClick(int position, int childId);
        }


        public void setClickCallBack(onItemClickCallBack back) {
            mItemClickCallBack = back;
        }

        onItemClickCallBack mItemClickCallBack;
        LayoutInflater      mInflate;
        /**
         * View type values; getItemViewType returns the row's type field, and any value other than
         * TYPE_ITEM gets the header layout.
         */
        public static int TYPE_ITEM  = 0;
        public static int TYPE_TITLE = 1;

        List<MsgListPageBean.MsgItem> data = new ArrayList<>();

        @NonNull
        @Override
        public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            BaseViewHolder holder;
            if (viewType == TYPE_ITEM) {
                View v = inflater.inflate(com.apai.vmaster.R.layout.messagelistitem, parent, false);
                holder = new ViewHolder(v);
                ((ViewHolder) holder).setClickCallBack(mItemClickCallBack);
            } else {
                View v = inflater.inflate(com.apai.vmaster.R.layout.messagelisttitle, parent, false);
                holder = new StickyViewHolder(v);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickCallBack != null) {
                        mItemClickCallBack.onItemClick(getDatas().get(holder.getLayoutPosition()), holder.getLayoutPosition());
                    }
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
            // Each row type's holder binds its own fields from the MsgItem.
            holder.bind(data.get(position));
        }

        @Override
        public int getItemViewType(int position) {
            return data.get(position).type;
        }

        @Override
        public int getItemCount() {
            return data.size();
        }

        /**
         * Empties the list and redraws; the activity clears the list directly instead.
         */
        public void clear() {
            data.clear();
            notifyDataSetChanged();
        }

        /**
         * Returns the live list, not a copy. The activity and VirtualFamily change and read it
         * directly, so any change must be followed by a notify call.
         */
        public List<MsgListPageBean.MsgItem> getDatas() {
            return data;
        }

        /**
         * Removes the first element equal to item by List.remove(Object) and redraws the whole
         * list.
         */
        public void removeItem(MsgListPageBean.MsgItem item) {
            data.remove(item);
            notifyDataSetChanged();
        }
    }

    /**
     * Base for both row holders: bind fills the views from one MsgItem, and dealTime formats the
     * header time through TimeUtil.
     */
    static abstract class BaseViewHolder extends RecyclerView.ViewHolder {
        MessageAdapter.onItemClickCallBack clickCallBack;
        public int holderType = MessageAdapter.TYPE_ITEM;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        protected abstract void bind(MsgListPageBean.MsgItem item);

        protected String dealTime(String time) {
            return TimeUtil.translateDate2(time);
        }

        public void setClickCallBack(MessageAdapter.onItemClickCallBack callBack) {
            this.clickCallBack = callBack;
        }
    }

    /**
     * Holder for a day header; it shows only the formatted pushTime of the row.
     */
    static class StickyViewHolder extends BaseViewHolder {

        TextView vTime;

        public StickyViewHolder(View v) {
            super(v);
            holderType = MessageAdapter.TYPE_TITLE;
            vTime = (TextView) v.findViewById(com.apai.vmaster.R.id.localtime);
        }

        @Override
        protected void bind(MsgListPageBean.MsgItem item) {
            vTime.setText(dealTime(item.pushTime));
        }
    }

    /**
     * Holder for a message row. It shows the read dot, car plate, brand icon, time, type icon and
     * text, plus a detail section for the message type, shown only when the row is expanded.
     */
    static class ViewHolder extends BaseViewHolder implements View.OnClickListener {

        public TextView detail;
        public TextView localtime;
        public String   msg;
        public TextView lpno;
        public ImageView vCarImg;
        // 是否阅读过了
        public ImageView vStatusIcon;
        public ImageView vTypeImg;

        public View      detailLayout;
        public View      nianJianLayout;
        public View      baoxianLayout;
        public View      mapLayout;
        public View      didianyaLayout;
        public TextView  nianjian2;
        public TextView  nianjian4;
        public TextView  nianjian6;
        public TextView  baoxian2;
        public TextView  baoxian4;
        public TextView  baoxian6;
        public ImageView mapImage;
        public TextView  mapText;
        public TextView  didianya1;
        public View      pzLayout;
        public ImageView pzMapImage;
        public ImageView pzVideoImage;
        public ImageView pzPhotoImage;
        public TextView  pzMapText;
        public View      gzLayout;
        public View      gz1;
        public View      gz2;
        public TextView  gzText1;
        public TextView  gzText2;
        public TextView  gzText3;
        public TextView  gzText4;
        public TextView  gzMore;
        public ImageView pzMapImage2;

        /**
         * Each holder has its own formatters, which turn a full pushTime into hours and minutes.
         * For example, a value in the pattern "yyyy-MM-dd HH:mm:ss" with time 11:00:20 shows as
         * "11:00".
         */
        SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm");

        public ViewHolder(View v) {
            super(v);
            detail = (TextView) v.findViewById(com.apai.vmaster.R.id.vMsg);
            localtime = (TextView) v.findViewById(com.tordalia.vhr.R.id.time);
            lpno = (TextView) v.findViewById(com.tordalia.vhr.R.id.lpno);
            vCarImg = (ImageView) v.findViewById(com.apai.vmaster.R.id.vCarImg);
            vStatusIcon = (ImageView) v.findViewById(com.apai.vmaster.R.id.vStatusIcon);
            vTypeImg = (ImageView) v.findViewById(com.apai.vmaster.R.id.vTypeImg);

            detailLayout = v.findViewById(com.apai.vmaster.R.id.detailLayout);
            nianJianLayout = v.findViewById(com.apai.vmaster.R.id.nianJianLayout);
            baoxianLayout = v.findViewById(com.apai.vmaster.R.id.baoxianLayout);
            mapLayout = v.findViewById(com.apai.vmaster.R.id.mapLayout);
            didianyaLayout = v.findViewById(com.apai.vmaster.R.id.didianyaLayout);
            nianjian2 = (TextView) v.findViewById(com.apai.vmaster.R.id.nianjian2);
            nianjian4 = (TextView) v.findViewById(com.apai.vmaster.R.id.nianjian4);
            nianjian6 = (TextView) v.findViewById(com.apai.vmaster.R.id.nianjian6);
            baoxian2 = (TextView) v.findViewById(com.apai.vmaster.R.id.baoxian2);
            baoxian4 = (TextView) v.findViewById(com.apai.vmaster.R.id.baoxian4);
            baoxian6 = (TextView) v.findViewById(com.apai.vmaster.R.id.baoxian6);
            mapImage = (ImageView) v.findViewById(com.apai.vmaster.R.id.mapImage);
            mapText = (TextView) v.findViewById(com.apai.vmaster.R.id.mapText);
            didianya1 = (TextView) v.findViewById(com.apai.vmaster.R.id.didianya1);

            pzLayout = v.findViewById(com.apai.vmaster.R.id.pzLayout);
            pzMapImage = (ImageView) v.findViewById(com.apai.vmaster.R.id.pzMapImage);
            pzVideoImage = (ImageView) v.findViewById(com.apai.vmaster.R.id.pzVideoImage);
            pzPhotoImage = (ImageView) v.findViewById(com.apai.vmaster.R.id.pzPhotoImage);
            pzMapText = (TextView) v.findViewById(com.apai.vmaster.R.id.pzMapText);

            gzLayout = v.findViewById(com.apai.vmaster.R.id.gzLayout);
            gz1 = v.findViewById(com.apai.vmaster.R.id.gz1);
            gz2 = v.findViewById(com.apai.vmaster.R.id.gz2);
            gzText1 = (TextView) v.findViewById(com.apai.vmaster.R.id.gzText1);
            gzText2 = (TextView) v.findViewById(com.apai.vmaster.R.id.gzText2);
            gzText3 = (TextView) v.findViewById(com.apai.vmaster.R.id.gzText3);
            gzText4 = (TextView) v.findViewById(com.apai.vmaster.R.id.gzText4);
            gzMore = (TextView) v.findViewById(com.apai.vmaster.R.id.gzMore);
            pzMapImage2 = (ImageView) v.findViewById(com.apai.vmaster.R.id.pzMapImage2);

            // These three views report their taps through onClick, and onItemChildClick in the
            // activity handles them.
            gzMore.setOnClickListener(this);
            pzLayout.setOnClickListener(this);
            baoxianLayout.setOnClickListener(this);
        }

        @Override
        protected void bind(MsgListPageBean.MsgItem item) {
            if ("2".equalsIgnoreCase(item.received)) {//hasReaded
                vStatusIcon.setImageResource(com.apai.vmaster.R.drawable.gray_circle);
            } else {
                vStatusIcon.setImageResource(com.tordalia.vhr.R.drawable.tab_bg_message_circle_type);
            }
            lpno.setText(item.lpno);
            // The brand icon URL is the vehicle picture base URL from the app prefs with the row's
            // lpnoBrandIcon appended.
            ImageLoader.getInstance()
                    .displayImage(MyApplication.getInitPref().vehicle_picUrl + item.lpnoBrandIcon,
                            vCarImg, carLpnoOptions);

            // If pushTime does not fit the full pattern, it is shown unchanged.
            try {
                Date date = format1.parse(item.pushTime);
                localtime.setText(format2.format(date));
            } catch (ParseException e) {
                localtime.setText(item.pushTime);
                e.printStackTrace();
            }
            vTypeImg.setImageResource(getImageIcon(item.msgType));
            MsgListPageBean.MsgDetailBean msgDetail = item.msgDetail;
            // When the row is expanded, every detail section is hidden first, and the msgDetail
            // block below turns on the one that fits the type. Because holders are reused, this
            // stops a section from an earlier row being left visible.
            if (item.isExpend) {
                detailLayout.setVisibility(View.VISIBLE);
                nianJianLayout.setVisibility(View.GONE);
                baoxianLayout.setVisibility(View.GONE);
                mapLayout.setVisibility(View.GONE);
                didianyaLayout.setVisibility(View.GONE);
                pzLayout.setVisibility(View.GONE);
                gzLayout.setVisibility(View.GONE);
                // For a collision with both a video and a photo thumbnail, a 400x400 map sits
                // beside them and the address ends at the photo's left edge. Otherwise a wide
                // 750x400 map is used and the address runs to the parent's right edge.
                if (item.msgType == DNAPanelMessageType.PENGZHANG.getType()) {
                    ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) pzMapText.getLayoutParams();
                    if (!TextUtils.isEmpty(msgDetail.videoThumbFilePath) && !TextUtils.isEmpty(msgDetail.photoThumbFilePath)) {
                        pzMapImage.setVisibility(View.VISIBLE);
                        pzMapImage2.setVisibility(View.GONE);
                        ImageLoader.getInstance().displayImage(AndroidUtils.getGaodeUrl(item.msgDetail.latitude, item.msgDetail.longitude, 400, 400), pzMapImage, mapOptions);
                        ImageLoader.getInstance().displayImage(item.msgDetail.videoThumbFilePath, pzVideoImage, videoOptions);
                        ImageLoader.getInstance().displayImage(item.msgDetail.photoThumbFilePath, pzPhotoImage, videoOptions);
                        layoutParams.rightToLeft = com.apai.vmaster.R.id.pzPhotoImage;
                        // -1 clears the other right-side constraint, so that only one of
                        // rightToLeft or rightToRight holds.
                        layoutParams.rightToRight = -1;
                    } else {
                        pzMapImage.setVisibility(View.INVISIBLE);
                        pzMapImage2.setVisibility(View.VISIBLE);
                        ImageLoader.getInstance().displayImage(AndroidUtils.getGaodeUrl(item.msgDetail.latitude, item.msgDetail.longitude, 750, 400), pzMapImage2, mapOptions);
                        layoutParams.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
                        layoutParams.rightToLeft = -1;
                    }
                    pzMapText.setLayoutParams(layoutParams);
                } else if (item.msgType == DNAPanelMessageType.DUANDIAN.getType() || item.msgType == DNAPanelMessageType.CHAOSU.getType() || item.msgType == DNAPanelMessageType.DIANHUO.getType() || item.msgType == DNAPanelMessageType.DAISU.getType()) {
                    // Outage, speeding, ignition and idling messages load a 750x400 map only when
                    // both coordinates are present.
                    if (!TextUtils.isEmpty(msgDetail.latitude) && !TextUtils.isEmpty(msgDetail.longitude)) {
                        ImageLoader.getInstance().displayImage(AndroidUtils.getGaodeUrl(msgDetail.latitude, msgDetail.longitude, 750, 400), mapImage, mapOptions);
                    }
                }
            } else {
                detailLayout.setVisibility(View.GONE);
            }
            // The type picks the text and the section. A null msgDetail leaves the text empty.
            if (msgDetail != null) {
                if (item.msgType == DNAPanelMessageType.PENGZHANG.getType()) {
                    msg = DNAPanelMessageType.PENGZHANG.tips;
                    pzLayout.setVisibility(View.VISIBLE);
                    pzMapText.setText(msgDetail.address);
                } else if (item.msgType == DNAPanelMessageType.GUZHANG.getType()) {
                    msg = DNAPanelMessageType.GUZHANG.tips;
                    // The three comma lists must have the same length, or the fault section is
                    // hidden. The first code is always shown, the second when there are two or
                    // more, and "更多 N" when there are more than two. For example, "A,B,C" shows A
                    // and B and "更多 3".
                    if (!TextUtils.isEmpty(msgDetail.troubleCodeArr)) {
                        String[] codes = msgDetail.troubleCodeArr.split(",");
                        String[] classes = msgDetail.troubleClassArr.split(",");
                        String[] descs = msgDetail.troubleCodeDescArr.split(",");
                        if (codes.length == classes.length && classes.length == descs.length) {
                            gzLayout.setVisibility(View.VISIBLE);
                            gz1.setVisibility(View.VISIBLE);
                            gzText1.setText(codes[0] + "  " + classes[0]);
                            gzText2.setText(descs[0]);
                            if (codes.length >= 2) {
                                gz2.setVisibility(View.VISIBLE);
                                gzText3.setText(codes[1] + "  " + classes[1]);
                                gzText4.setText(descs[1]);
                                if (codes.length > 2) {
                                    gzMore.setVisibility(View.VISIBLE);
                                    gzMore.setText("更多 " + codes.length);
                                } else {
                                    gzMore.setVisibility(View.GONE);
                                }
                            } else {
                                gz2.setVisibility(View.GONE);
                                gzMore.setVisibility(View.GONE);
                            }
                        } else {
                            gzLayout.setVisibility(View.GONE);
                        }
                    }

                } else if (item.msgType == DNAPanelMessageType.DIDIANYA.getType()) {
                    msg = DNAPanelMessageType.DIDIANYA.tips;
                    didianyaLayout.setVisibility(View.VISIBLE);
                    // The voltage line shows the value in volts when it is present, or the bare
                    // label when it is not.
                    didianya1.setText(!TextUtils.isEmpty(msgDetail.lowVoltageValue) ? "当前电压: " + msgDetail.lowVoltageValue + "V" : "当前电压: ");
                } else if (item.msgType == DNAPanelMessageType.DUANDIAN.getType() || item.msgType == DNAPanelMessageType.CHAOSU.getType() || item.msgType == DNAPanelMessageType.DIANHUO.getType() || item.msgType == DNAPanelMessageType.DAISU.getType()) {
                    mapLayout.setVisibility(View.VISIBLE);
                    mapText.setText(msgDetail.address);
                    if (item.msgType == DNAPanelMessageType.DUANDIAN.getType()) {
                        msg = DNAPanelMessageType.DUANDIAN.tips;
                    } else if (item.msgType == DNAPanelMessageType.CHAOSU.getType()) {
                        msg = DNAPanelMessageType.CHAOSU.tips;
                    } else if (item.msgType == DNAPanelMessageType.DIANHUO.getType()) {
                        msg = DNAPanelMessageType.DIANHUO.tips;
                    } else if (item.msgType == DNAPanelMessageType.DAISU.getType()) {
                        // The idle message fills the idle duration into the type's tips format
                        // string.
                        msg = String.format(DNAPanelMessageType.DAISU.tips, item.msgDetail.idleSpeedDuration);
                    }
                } else if (item.msgType == DNAPanelMessageType.BAOXIAN.getType()) {
                    // Insurance messages use the server text and fill in the company, policy
                    // number and due date.
                    msg = item.msgDetail.msg;
                    baoxianLayout.setVisibility(View.VISIBLE);
                    baoxian2.setText(msgDetail.insuranceCompany);
                    baoxian4.setText(msgDetail.policyNo);
                    baoxian6.setText(msgDetail.insuranceDueTime);
                } else if (item.msgType == DNAPanelMessageType.NIANJIAN.getType()) {
                    msg = DNAPanelMessageType.NIANJIAN.tips;
                    nianJianLayout.setVisibility(View.VISIBLE);
                    // The inspection fields always show "--"; no value from msgDetail is used.
                    nianjian2.setText("--");
                    nianjian4.setText("--");
                    nianjian6.setText("--");
                } else {
                    msg = msgDetail.msg;
                    detailLayout.setVisibility(View.GONE);
                }
            } else {
                msg = null;
            }

            detail.setText(msg);
        }

        /**
         * Finds the icon for the type in DNAMessageType.MSGS; an unknown type falls back to the
         * fire icon.
         */
        private int getImageIcon(int msgType) {
            for (DNAMessageType type : DNAMessageType.MSGS) {
                if (msgType == type.getType()) {
                    return type.getDrawId();
                }
            }
            return com.apai.vmaster.R.drawable.cxz_info_icon_fire;
        }

        /**
         * Passes the row's adapter position and the clicked view's id to the callback set by the
         * adapter.
         */
        @Override
        public void onClick(View v) {
            if (clickCallBack != null) {
                clickCallBack.onItemChildClick(getAdapterPosition(), v.getId());
            }
        }
    }


    private void getNavigateTaskDetail(String taskId) {
        showProgressHUD(null, "navigateTaskDetail");
        netPost("navigateTaskDetail", PackagePostData.navigateTaskDetail(taskId), NavigateTaskDetailBean.class);
    }

    private void getNavigateTaskUpdateStatus(String taskId, String receiveStatus) {
        showProgressHUD(null, "navigateTaskUpdateStatus");
        netPost("navigateTaskUpdateStatus", PackagePostData.navigateTaskUpdateStatus(taskId, receiveStatus), OFBaseBean.class);
    }
}
