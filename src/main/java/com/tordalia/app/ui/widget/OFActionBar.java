/*
 * A custom action bar that inflates a title layout and exposes setters that show, hide, label and
 * wire its left, right, center, refresh, car and message-count controls. Its car button opens a
 * folder view holding a horizontal list of the user's private cars. The list is fed from the
 * preference object's privateCars list and drawn by an inner adapter that highlights one position.
 * Picking a car either defers to a BeforeUpdateCar callback or, when the car differs from the
 * stored default, saves it to shared preferences, makes it the application's default car, notifies
 * the registered IActionBarCarItem, posts change events and starts a network check that may open a
 * service-contract dialog. Until showCar registers an IActionBarCarItem, a pick in the list only
 * closes the folder and calls the car click listener.
 */
package com.tordalia.app.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.SerContactOutOfDateBean;
import com.tordalia.app.event.NoticeRefreshDataEvent;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.pref.UserPrefenrence;
import com.tordalia.app.ui.activity.PaymentPackageListActivity;
import com.tordalia.myyAggregation.net.NetWorkHelp;
import com.tordalia.myyAggregation.net.NetWorkHelpInterf;
import com.tordalia.network.OFNetMessage;
import com.tordalia.oxygen.bean.CarInfo;
import com.tordalia.oxygen.event.UpdateCarChangeEvent;
import com.tordalia.oxygen.event.UpdateCarInfoFirstEvent;
import com.tordalia.oxygen.event.UpdateVche;
import com.tordalia.oxygen.interf.IActionBarCarItem;
import com.tordalia.oxygen.interf.IActionCarBtn;
import com.tordalia.oxygen.widget.HorizontalListView;
import com.tordalia.oxygen.widget.OFAlertDialog;
import com.tordalia.oxygen.widget.OFOpenFolder;
import com.tordalia.roadlens.service.PhotoDownloadService;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

/**
 * The bar is a vertical LinearLayout, so addFolderView stacks the car list below the inflated bar.
 * It listens to its own left, car, right and center buttons, but onClick acts only on the car
 * button.
 */
public class OFActionBar extends LinearLayout implements View.OnClickListener {
    ImageButton mCarBtn,mRightIbtn;
    Button mCenterBtn;
    Button mRightBtn;
    TextView mTitle;
    View  mFolderView;
    View mLeftView;
    View mRightView;
    HorizontalListView mListview;

    /**
     * Holds the child views of one list row and is stored as the row's tag, so recycled rows skip
     * the findViewById lookups.
     */
    private class ViewHolder {
        public View layout;
        public ImageView imagview;
        public TextView txtview;
    }
    TextView mRoadLenBtn;
    
    /**
     * If onClickCar returns true, the bar treats the pick as handled. It records the position,
     * closes the folder and calls onCarClickListener, without changing the default car.
     */
    public interface BeforeUpdateCar{
        public boolean onClickCar(CarInfo car);
    }
    
    public BeforeUpdateCar beforeUpdateCar;

    public void setOnClickCar(BeforeUpdateCar beforeUpdateCar) {
        this.beforeUpdateCar = beforeUpdateCar;
    }

    public void setCenterBtn(int stringResId,View.OnClickListener onClickListener){
        if(this.mCenterBtn!=null){
            this.mCenterBtn.setText(stringResId);
            this.mCenterBtn.setOnClickListener(onClickListener);
        }
    }
    /**
     * Only one dialog is kept. A previous one is dismissed before the new one is built, so
     * repeated checks do not stack dialogs.
     */
    OFAlertDialog dialog;
    /**
     * The positive button opens PaymentPackageListActivity with the objId and lpno of the default
     * car read at click time, not the car that was checked. The negative button gets no listener
     * here.
     */
    public void showSerContactOutofdateDialog(){
            if (dialog != null) {
                dialog.dismiss();
            }
            dialog = new OFAlertDialog(mContext);
        dialog.setTitles(R.string.notice);
        dialog.setMessage(R.string.issercontactoutofdate);
        dialog.setPositiveButton(mContext.getString(R.string.outofdate_msg1));
        dialog.setNegativeButton(mContext.getString(R.string.outofdate_msg2));

        dialog.setPositiveButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(mContext, PaymentPackageListActivity.class);
                intent.putExtra("vehicleId", MyApplication.getDefaultCar().objId);
                intent.putExtra("lpno", MyApplication.getDefaultCar().lpno);
                mContext.startActivity(intent);
            }
        });
            
            if (!dialog.isShowing()) {
            dialog.show();
            }
    }
    
    /**
     * Posts to APP_URL with a body built by PackagePostData from the car's objId. The context is
     * cast to Activity, so the bar must be hosted in an Activity. Only uiSuccess acts: the dialog
     * appears when the car is bound and detail.isOut equals "1" ignoring case. Finish, failure,
     * error and interrupt callbacks do nothing.
     */
    private void netIsSerContactOutOfDate(final CarInfo car){
        NetWorkHelp netWorkHelp = new NetWorkHelp((Activity)mContext, new NetWorkHelpInterf() {
            
            @Override
            public void uiSuccess(OFNetMessage netMessage) {
                SerContactOutOfDateBean serContactOutOfDateBean = (SerContactOutOfDateBean)netMessage.responsebean;
                if (car.isBinded() && "1".equalsIgnoreCase(serContactOutOfDateBean.detail.isOut)) {
                    showSerContactOutofdateDialog();
                    }
            }
            
            @Override
            public void uiFinish(OFNetMessage result) {
                
            }
            
            @Override
            public void uiFailure(OFNetMessage failureMessage) {
                
            }
            
            @Override
            public void uiError(OFNetMessage errorMessage) {
                
            }
            
            @Override
            public void InterruptNet(String id) {
                
            }
        });
        String url = PackagePostData.isSerContactOutOfDate(car.objId);
        netWorkHelp.netPost("isSerContactOutOfDate", "isSerContactOutOfDate", MyApplication.APP_URL, url, SerContactOutOfDateBean.class);
    }
    
    /**
     * The string argument becomes the label text, and the view is always made visible.
     */
    public void setRoadlenIcon(String btnVisible,View.OnClickListener onClickListener){
        if(this.mRoadLenBtn!=null){
            mRoadLenBtn.setVisibility(View.VISIBLE);
            mRoadLenBtn.setText(btnVisible);
            mRoadLenBtn.setOnClickListener(onClickListener);
        }
    }
    Button actionbar_message_count;
    TextView tv_send;
    /**
     * The badge is shown first, then its text and shape are chosen by size. For example, 5 gives a
     * circle showing "5", 42 gives a rectangle showing "42", and 150 gives a rectangle showing
     * "99+". Counts below 10, including negative ones, take the circle branch and show the raw
     * number.
     */
    public void setMessageCount(int count) { 
    	actionbar_message_count.setVisibility(View.VISIBLE);
        if (count >= 10) {
            if (count > 99) {
            	actionbar_message_count.setText("99+");
            } else {
            	actionbar_message_count.setText(count + "");
            }
            actionbar_message_count.setBackgroundResource(R.drawable.bg_message_retangle_type);
        } else {    
        	actionbar_message_count.setBackgroundResource(R.drawable.bg_message_circle_type);
        	actionbar_message_count.setText(count + "");
        }
    }
    
    
    /**
     * Hides the badge. setMessageCount shows it again.
     */
    public void setMessageGone(){
    	actionbar_message_count.setVisibility(View.GONE);
    	
    }
    
    /**
     * Replaces the bar's own click listener on the left button with the given one.
     */
    public void setLeftBtn(int res,View.OnClickListener onClickListener){
        if(this.mLeftBtn!=null){
            this.mLeftBtn.setVisibility(View.VISIBLE);
            this.mLeftBtn.setImageResource(res);
            this.mLeftBtn.setOnClickListener(onClickListener);
        }
    }
    
    public void setnoBackgroundColor(int color){    	
    	this.findViewById(R.id.actionbarview).setBackgroundColor(color);
    }
    
    ImageButton mLeftBtn,mRefreshBtn;
    RelativeLayout relativeLayout;
    /**
     * Every setRefreshBtn overload makes the button visible. They differ in whether they set the
     * listener, the image, or both plus the standard actionbar_btn background.
     */
    public void setRefreshBtn(View.OnClickListener onClickListener){
    	mRefreshBtn.setVisibility(View.VISIBLE);
    	 mRefreshBtn.setOnClickListener(onClickListener);
    }

    public void setRefreshBtn(int resrouceId){
        mRefreshBtn.setImageResource(resrouceId);
        mRefreshBtn.setVisibility(View.VISIBLE);
    }
    
    /**
     * Clears the refresh button's background to transparent and shows it.
     */
    public void setRefreshBackground(){
        mRefreshBtn.setBackgroundResource(R.color.transparent);
        mRefreshBtn.setVisibility(View.VISIBLE);
    }
    
    /**
     * Clears the car button's background to transparent without changing its visibility.
     */
    public void setmCarBtnBackground(){
        mCarBtn.setBackgroundResource(R.color.transparent);
    }

    public void setRefreshBtn(int resrouceId,View.OnClickListener onClickListener){
        mRefreshBtn.setOnClickListener(onClickListener);
        mRefreshBtn.setBackgroundResource(R.drawable.actionbar_btn);
        mRefreshBtn.setImageResource(resrouceId);
        mRefreshBtn.setVisibility(View.VISIBLE);
    }
    
    public void setRefreshBtnVisibility(){
    	mRefreshBtn.setVisibility(View.VISIBLE);
    }
    
    public void setRefreshBtnGone(){
    	mRefreshBtn.setVisibility(View.GONE);
    }
    
    
    
    IActionBarCarItem mIActionBarCar;
    IActionCarBtn mActionCarBtn;
    Context mContext;
    View openfolderitem;
    OFOpenFolder mOpenFolder;


    /**
     * A value of -1 means unset. When it is 0 or more, it replaces the default car's index as the
     * row scrolled to and highlighted when the folder opens. It is set by the BeforeUpdateCar path
     * or by setCurrentTrafficCarPisition.
     */
    private int CurrentTrafficCarPisition = -1;
    /**
     * This is the only constructor, taking the context and attributes used by XML inflation. The
     * layout is inflated with this view as root, so the findViewById calls below find its
     * children.
     */
    public OFActionBar(Context context,AttributeSet attrs){
        super(context,attrs);
        LayoutInflater.from(context).inflate(R.layout.actionbartitle,this);
        mContext = context;
        this.setOrientation(LinearLayout.VERTICAL);
        mLeftBtn = (ImageButton)findViewById(R.id.actionbar_left_btn);
        mRightIbtn = (ImageButton)findViewById(R.id.actionbar_right_ibtn);
        mCarBtn = (ImageButton)findViewById(R.id.actionbar_car_btn);
        mTitle = (TextView)findViewById(R.id.actionbar_title);
        mRightBtn = (Button)findViewById(R.id.actionbar_rigth_btn);
        mRoadLenBtn = (TextView)findViewById(R.id.roadchange_icon);
        mLeftView = findViewById(R.id.actionbar_left);
        mRightView = findViewById(R.id.actionbar_rigth);
        mLeftBtn.setOnClickListener(this);
        mCarBtn.setOnClickListener(this);
        mRightBtn.setOnClickListener(this);
        mCenterBtn = (Button)findViewById(R.id.actionbar_center_btn);
        // The center button starts hidden. setCenterBtnVisible and setCenterBtn expose it later.
        mCenterBtn.setVisibility(View.GONE);
        mCenterBtn.setOnClickListener(this);
        mRefreshBtn = (ImageButton)findViewById(R.id.actionbar_refresh_btn);
        actionbar_message_count = (Button)findViewById(R.id.actionbar_message_count);
        mOpenFolder = new OFOpenFolder(mContext);
        tv_send=(TextView) findViewById(R.id.tv_send);
        // The folder view is inflated without a parent. It is not attached until addFolderView
        // runs or it is passed to OFOpenFolder.
        mFolderView = LayoutInflater.from(mContext).inflate(R.layout.openfolder_cars,null);
        mListview = (HorizontalListView)mFolderView.findViewById(R.id.horizontallistview);
        relativeLayout =(RelativeLayout)findViewById(R.id.actionbarview);
        // The car list takes the preference's privateCars when it is not null. Otherwise the empty
        // list created at the field stays.
        mPref = MyApplication.getPref();
        if (mPref.privateCars != null)
        {
            carDatas = mPref.privateCars;
        }
        mAdapter = new HListAdapter();
        mListview.setAdapter(mAdapter);
        mListview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The highlight moves to the tapped row before the selection logic runs, whichever
                // branch follows.
                mAdapter.setPosition(position);
                CarInfo car = mAdapter.getItem(position);
                if (car != null && mIActionBarCar!=null)
                {
                    if(beforeUpdateCar!=null && beforeUpdateCar.onClickCar(car)){
                        setCurrentTrafficCarPisition(position);
                        mOpenFolder.dismiss();
                        if (onCarClickListener != null)
                        {
                            onCarClickListener.onClick();
                        }
                        return;
                    }else{
                        // Reads the preference object again, so the comparison uses the currently
                        // stored default car id.
                        UserPrefenrence mPref = MyApplication.getPref();
                        // Picking the car that is already the default changes nothing. The code
                        // falls through to the listener call and dismissal below.
                        if (!car.objId.equals(mPref.defaultPrivObjId)) {

                            // Stops every photo download and upload of PhotoDownloadService before
                            // the default car changes.
                            PhotoDownloadService.stopAllDownloadAndUpload();
                            SharedPreferences.Editor editor = UserPrefenrence.getSharedPreferences(mContext).edit();
                            editor.putString("defaultPrivObjId", car.objId);
                            editor.putString("privIdName", car.idName);
                            editor.putString("privLpno", car.lpno);
                            editor.putInt("defaultPrivIndex", position);
                            // commit writes synchronously, so the new default id, name, plate and
                            // index are stored before the listener and events below run.
                            editor.commit();
                            MyApplication.setDefaultCar(car);
                            mIActionBarCar.actionCarItem(car);
                            netIsSerContactOutOfDate(car);
                            // Other screens learn of the switch through these two EventBus events,
                            // posted after the application default and the listener are updated.
                            EventBus.getDefault().post(new UpdateCarInfoFirstEvent(true));
                            EventBus.getDefault().post(new UpdateCarChangeEvent());
                        }
                    }
               
                }
                // Reached when the callback does not claim the pick, or when the car or
                // mIActionBarCar is null.
                if (onCarClickListener != null)
                {
                    onCarClickListener.onClick();
                }
                mOpenFolder.dismiss();
            }
        });
        // Rows show the same default logo while loading and when the URL is empty. Images are
        // cached in memory and on disk.
        options = new DisplayImageOptions.Builder().showStubImage(tordalia.hudsdk2.R.drawable.cxz_condition_index_icon_car_logo_default)
                .showImageForEmptyUri(tordalia.hudsdk2.R.drawable.cxz_condition_index_icon_car_logo_default).cacheInMemory()
                .cacheOnDisc().build();
        
    }

    public IActionBarCarItem getIAcitonBarCarItem(){
        return mIActionBarCar;
    }

    public IActionCarBtn getIActionCarBtn(){
        return mActionCarBtn;
    }
    
    public View getLeftView(){
    	return mLeftView;
    }
    
    public View getRigthView(){
    	return mRightView;
    }
    public ImageButton getLeftBtn(){
    	return mLeftBtn;
    }
    
    public ImageButton getRightBtn(){
    	return mRightIbtn;
    }
    
    public Button getRightButton(){
        return mRightBtn;
    }
    
    public TextView getTitle(){
        return mTitle;
    }
    
    /**
     * The right area shows either the text button or the image button. Each setter that shows one
     * hides the other, and setRightImageBtnGone hides the whole area.
     */
    public void setRightBtn(int res,View.OnClickListener onClickListener){
        if(this.mRightBtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.setText(res);
            this.mRightBtn.setOnClickListener(onClickListener);
        }
    }
    
    /**
     * Shows the image button with a new listener and leaves its image unchanged.
     */
    public void setRightImageBtn(View.OnClickListener onClickListener){
        if(this.mRightIbtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.GONE);
            this.mRightIbtn.setOnClickListener(onClickListener);
        }
    }
    
    /**
     * Shows the image button with a new image and leaves its listener unchanged.
     */
    public void setRightImageBtn(int resId){
        if(this.mRightIbtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.GONE);
            this.mRightIbtn.setImageResource(resId);
        }
    }
    public void setRightImageBackground(){
        if(this.mRightIbtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.GONE);
            this.mRightIbtn.setBackgroundResource(R.color.transparent);
        }
    }
    public void setRightImageBtn(int resId, View.OnClickListener onClickListener){
        if(this.mRightIbtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setImageResource(resId);
            this.mRightBtn.setVisibility(View.GONE);
            this.mRightIbtn.setOnClickListener(onClickListener);        
        }
    }
    
    public void setRightImageBtnGone(){
        if(this.mRightIbtn!=null){
            this.mRightView.setVisibility(View.GONE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.setVisibility(View.GONE);
        }
    }
    
    public void setmRoadLenGone(){
        if(this.mRoadLenBtn!=null){
            this.mRoadLenBtn.setVisibility(View.GONE);
        }
    }
    
    public void setRightBtn(String text,View.OnClickListener onClickListener){
        if(this.mRightBtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.setText(text);
            this.mRightBtn.setOnClickListener(onClickListener);
        }
    }
    
    /**
     * Like the two-argument text version, but also sets the text size and color.
     */
    public void setRightBtn(String text,View.OnClickListener onClickListener,float textSize,int textColor){
        if(this.mRightBtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.setText(text);
            this.mRightBtn.setTextSize(textSize);
            this.mRightBtn.setTextColor(textColor);
            this.mRightBtn.setOnClickListener(onClickListener);
        }
    }
    /**
     * Shows the car button with the given image. The given listener replaces the bar's own, so the
     * folder no longer opens from this button.
     */
    public void setmCarBtn(int resId,View.OnClickListener onClickListener){
        if(this.mCarBtn!=null){
            this.mCarBtn.setVisibility(View.VISIBLE);
            this.mCarBtn.setOnClickListener(onClickListener);
            this.mCarBtn.setImageResource(resId);
        }
    }
    /**
     * Same as the four-argument version plus a background resource.
     */
    public void setRightBtn(String text,View.OnClickListener onClickListener,float textSize,int textColor,int bgResId){
        if(this.mRightBtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.setText(text);
            this.mRightBtn.setTextSize(textSize);
            this.mRightBtn.setTextColor(textColor);
            this.mRightBtn.setOnClickListener(onClickListener);
            this.mRightBtn.setBackgroundResource(bgResId);
        }
    }
    /**
     * Returns the send view as found in the layout, or null when the layout has none.
     */
    public TextView getTvSend() {
		if (tv_send!=null) {
			return tv_send;
		}
		return null;
	}
    public void setRightBtn(int res){
        if(this.mRightBtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.setText(res);
        }
    }
    
    /**
     * Visibility changes at once, but the text is applied in a Runnable posted to the button. It
     * is set on the UI thread on a later turn of its message loop.
     */
    public void setRightBtn(final String res){
        if(this.mRightBtn!=null){
            this.mRightView.setVisibility(View.VISIBLE);
            this.mRightBtn.setVisibility(View.VISIBLE);
            this.mRightIbtn.setVisibility(View.GONE);
            this.mRightBtn.post(new Runnable() {
               
                @Override
                public void run() {
                    mRightBtn.setText(res);
                }
            });
            
        }
    }
    
    public void setCenterBtnVisible(){
        if(this.mCenterBtn!=null){
        this.mCenterBtn.setVisibility(View.VISIBLE);
        }
    }
    
    /**
     * Hides the center button only when it is currently visible.
     */
    public void setCenterBtnInVisible(){
        if (this.mCenterBtn!=null && this.mCenterBtn.getVisibility()==View.VISIBLE) {
            this.mCenterBtn.setVisibility(View.GONE);
        }
    }
    

    
    public void setTitles(int res){
        if(this.mTitle!=null){
            this.mTitle.setText(res);
        }
    }
    /**
     * Shows the car button; a car chosen from its list becomes the default car and is handed to
     * iActionBarCar.
     */
    public void showCar(IActionBarCarItem iActionBarCar){
        mIActionBarCar = iActionBarCar;
        mCarBtn.setVisibility(View.VISIBLE);
    }
    /**
     * Same as showCar.
     */
    public void messageShowCar(IActionBarCarItem iActionBarCar){
        showCar(iActionBarCar);
    }
    
    public void setTitles(String title){
        if(mTitle!=null){
            // titles longer than ten characters are cut to nine plus an ellipsis
            if(!TextUtils.isEmpty(title)){
                if(title.length()>10){
                    title = title.substring(0, 9)+"...";
                }
            }
            this.mTitle.setText(title);
        }
    }
    
    public TextView getTitlesView(){
        if(this.mTitle!=null){
            return mTitle;
        }
        return null;
    }
    
    public void setCarImage(int res){
        mCarBtn.setImageResource(res);
    }
    
    /**
     * Registers a callback that onClick calls on each car button click, after the folder or
     * listener step.
     */
    public void setBarCar(IActionCarBtn iActionBarCar){
        mActionCarBtn = iActionBarCar;
    }
    
    public void hideCar(){
        mCarBtn.setVisibility(View.GONE);
    }
    
    UserPrefenrence mPref;
    /**
     * Sets the bar to the SDK library's transparent color and clears the title to an empty string.
     */
    public void setnoBackground(){    	
    	this.findViewById(R.id.actionbarview).setBackgroundColor(this.getResources().getColor(tordalia.hudsdk2.R.color.transparent));
    	setTitles("");
    }

    
    /**
     * UpdateVche is posted for every click that reaches this listener, whichever view was clicked.
     */
    @Override
    public void onClick(View view) {
        EventBus.getDefault().post(new UpdateVche());
        if(view.equals(mCarBtn)){
            
           // NoticeRefreshDataEvent is posted only while the folder is hidden, that is, just
           // before it opens.
           if(getFolderView().getVisibility() == View.GONE){
               EventBus.getDefault().post(new NoticeRefreshDataEvent());
           }
            Activity activity = ((Activity)mContext);
            // A registered OnCarClickListener replaces opening the folder. It does not replace the
            // list refresh and scroll below.
            if(onCarClickListener != null){
                onCarClickListener.onClick();
            }else{
            Window windowDecorView ;
            // Inside an ActivityGroup the parent activity's window is used, so the folder is
            // attached to the outer window's decor view.
            if(activity.getParent() instanceof ActivityGroup)
            {
                windowDecorView = activity.getParent().getWindow();
            }
            else
            {
                windowDecorView = activity.getWindow();
            }
             // The folder is anchored to the bar's layout, and its height comes from the
             // openfolderheigth dimension.
             mOpenFolder.openFolderView(this.findViewById(R.id.actionbarview),windowDecorView.getDecorView(), mFolderView, (int)getResources().getDimension(R.dimen.openfolderheigth),1);
            }
            if (mActionCarBtn != null)
            {
                mActionCarBtn.onClick();
            }
            // The list is refreshed from preferences on each click, so cars added since
            // construction appear before the adapter is notified.
            if (mPref.privateCars != null) {
                carDatas = mPref.privateCars;
            }
            mAdapter.notifyDataSetChanged();
            // The Runnable runs 10 ms later and scrolls to and highlights the recorded traffic
            // position if set, otherwise the default car's index. For example, with
            // CurrentTrafficCarPisition at -1 and the default car at index 2, row 2 is scrolled to
            // and highlighted.
            mListview.postDelayed(new Runnable() {
                
                @Override
                public void run() {
                    int postion = 0;
                    if(CurrentTrafficCarPisition >=0){
                        postion = CurrentTrafficCarPisition;
                    }else
                    postion = getDefalutCarPosition();
                    mListview.scrollPositon(postion);
                    mAdapter.setPosition(postion);
                    mAdapter.notifyDataSetChanged();
                }
            },10);
            // Logs an analytics event for each car button click.
            MobclickAgent.onEvent(mContext, "eventid_change_car");
        }
    }
    
    /**
     * Attaches the car list as a child below the bar, as an alternative to showing it through
     * OFOpenFolder.
     */
    public void addFolderView(){
        addView(mFolderView);
    }
    
    public View getFolderView(){
        return mFolderView;
    }
    
    HListAdapter mAdapter;
    ArrayList<CarInfo> carDatas = new ArrayList<CarInfo>();
    DisplayImageOptions options;

    /**
     * Matches cars by objId. It returns 0 when there is no default car or no match, so the first
     * row is highlighted then.
     */
    private int getDefalutCarPosition(){
        CarInfo carInfo = MyApplication.getDefaultCar();
        if(carInfo == null){
            return 0;
        }
        for(int i = 0;i < carDatas.size();i++){
            if(carDatas.get(i).objId.equals(carInfo.objId))
                return i;
        }
        return 0;
    }
    /**
     * Reads the outer carDatas field on every call, so reassigning that field takes effect on the
     * next notifyDataSetChanged.
     */
    private class HListAdapter extends BaseAdapter {
           /**
            * Starts at 0, so the first row is highlighted until a position is set.
            */
           private int curPosition = 0;
           public void setPosition(int position){
               this.curPosition = position;
           }
        
            @Override
            public int getCount() {
                return carDatas.size();
            }

            @Override
            public CarInfo getItem(int position) {
                return carDatas.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The row position doubles as the item id.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                if (convertView == null) {
                    ViewHolder holder = new ViewHolder();
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.openfolder_item, null);
                    holder.layout = convertView.findViewById(R.id.caritemlayout);
                    holder.imagview = (ImageView)convertView.findViewById(R.id.imgicon);
                    holder.txtview = (TextView)convertView.findViewById(R.id.lpno);
                    convertView.setTag(holder);
                }
                ViewHolder holder = (ViewHolder)convertView.getTag();
                CarInfo car = getItem(position);
                holder.txtview.setText(car.getLpnoName());
                // The image URL is the vehicle_picUrl prefix from the init preferences joined
                // directly to the car's picture value.
                ImageLoader.getInstance().displayImage(MyApplication.getInitPref().vehicle_picUrl + car.picture, holder.imagview, options);
                // Only the row at curPosition gets the solid highlight color. Every other row,
                // including recycled ones, is reset to transparent.
                if(position == curPosition){
                    holder.layout.setBackgroundColor(Color.parseColor("#3A3A3A"));
                }else{
                    holder.layout.setBackgroundColor(Color.TRANSPARENT);
                }
                return convertView;
            }

        }
    public OnCarClickListener getOnCarClickListener() {
        return onCarClickListener;
    }

    public void setOnCarClickListener(OnCarClickListener onCarClickListener) {
        this.onCarClickListener = onCarClickListener;
       
    }
    
    public void setCarBtnIcon(){
    }
    

    /**
     * When set, this listener replaces opening the folder from the car button, and it is also
     * called after each list pick.
     */
    OnCarClickListener onCarClickListener;
    public interface OnCarClickListener {
        public void onClick();

    }
    
    /**
     * setBackground exists only from API level 16. Older versions use setBackgroundDrawable, and
     * the annotation silences the lint check for the newer call.
     */
    @SuppressLint("NewApi")
    public void setActionBarBackground(Drawable drawable) {
    	if (Build.VERSION.SDK_INT >= 16) {    		
            relativeLayout.setBackground(drawable);
        } else {
        	relativeLayout.setBackgroundDrawable(drawable);
        }
	}


    /**
     * Records the position used in place of the default car's index when the folder opens. A
     * negative value restores the default-car lookup.
     */
    public void setCurrentTrafficCarPisition(int pisition){
        CurrentTrafficCarPisition = pisition;
    }
}
