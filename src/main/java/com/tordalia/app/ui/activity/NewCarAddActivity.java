/*
 * Lets the user type or scan a device number and bind it, using one of two requests. Scanning asks
 * for the camera permission through EasyPermissions, opens ScanActivity for a result, and writes
 * the scanned text into the field. A permanent denial offers the app settings screen, and coming
 * back from it retries the scan. The next button picks the request from the launch extras:
 * bindDeviceVehicle when the data string is non-empty and type is TYPE_OBJID, otherwise
 * bindNewVehicle with only the device number. uiSuccess then either opens NewCarBandActivity with
 * the returned objId or refreshes cars and closes.
 */
package com.tordalia.app.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.apai.vmaster.R;
import com.tordalia.app.MyApplication;
import com.tordalia.app.bean.CarBindBean;
import com.tordalia.app.net.PackagePostData;
import com.tordalia.app.ui.base.BaseActivtiy;
import com.tordalia.app.utils.easypermissions.AfterPermissionGranted;
import com.tordalia.app.utils.easypermissions.AppSettingsDialog;
import com.tordalia.app.utils.easypermissions.EasyPermissions;
import com.tordalia.network.OFBaseBean;
import com.tordalia.network.OFNetMessage;

import java.util.List;

public class NewCarAddActivity extends BaseActivtiy implements View.OnClickListener, EasyPermissions.PermissionCallbacks {

    private EditText edit_device;
    private TextView text_next;
    private ImageView img_device;

    /**
     * Marks which permission flow is running. It is set to RC_CAMERA + 2 before the check so the
     * grant and deny callbacks can tell the request came from the scan button.
     */
    private int mCameraType;
    private static final int RC_CAMERA = 0;
    /**
     * Request code for the settings screen, matched in onActivityResult.
     */
    private static final int RC_SETTINGS_CAMERA = 125;
    private String[] mPermissions = new String[] { Manifest.permission.CAMERA };
    //跳转过来需要的参数
    private String intentData = "";
    //跳转过来需要的类型（1，解绑了）绑定objId上
    public final static int TYPE_OBJID=1;
    /**
     * TYPE_DEVICEID prefills the field with the passed data. Any type other than TYPE_OBJID binds
     * as a new vehicle.
     */
    public final static int TYPE_DEVICEID=2;
    /**
     * Stays 0 when launched through the one-argument startAc or without the extras.
     */
    private int type=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_add);
        setTitles("添加");
        initView();
        initData();
    }
    
    /**
     * Puts the data and type in the extras that initData reads back.
     */
    public static void startAc(Context context, String intentData,int type) {
        Intent intent = new Intent();
        intent.setClass(context, NewCarAddActivity.class);
        intent.putExtra("data_key", intentData);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }
    public static void startAc(Context context) {
        // Empty data with type 0 means the next button always sends bindNewVehicle.
        startAc(context, "",0);
    }
    
    private void initData(){
        // The extras are read only when "data_key" is present; otherwise intentData stays empty
        // and type stays 0.
        if(getIntent().getStringExtra("data_key")!=null){
            intentData=getIntent().getStringExtra("data_key");
            type =getIntent().getIntExtra("type", 0);
            if(type==TYPE_DEVICEID){
                edit_device.setText(intentData);
            }
        }
    }

    private void initView() {
        edit_device = (EditText) findViewById(R.id.edit_device);
        img_device = (ImageView) findViewById(R.id.img_device);
        img_device.setOnClickListener(this);
        text_next = (TextView) findViewById(R.id.text_next);
        text_next.setOnClickListener(this);
        edit_device.addTextChangedListener(new TextWatcher(){

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the cursor at the end after every change, including text set by a scan or
                // by initData.
                edit_device.setSelection(s.length());
            }
            
        });
    }

    private void toScanActivity() {
        startCaptureActivity();
    }
    
    public void startCaptureActivity() {
        Intent intent = new Intent(NewCarAddActivity.this, ScanActivity.class);
        // 1000 is the request code that onActivityResult matches for the scan result.
        startActivityForResult(intent, 1000);
    }

    
    @AfterPermissionGranted(RC_CAMERA)
    public void rcCamera() {
        // Set before the check because the permission callbacks read mCameraType to decide what to
        // do.
        mCameraType = RC_CAMERA + 2;
        if (EasyPermissions.hasPermissions(this, mPermissions)) {
            toScanActivity();
        } else {
            // When the permission is missing, the request goes out under RC_CAMERA, the code named
            // in this method's annotation.
            EasyPermissions.requestPermissions(this, getString(R.string.camera_on), RC_CAMERA, mPermissions);
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which reports back through onPermissionsGranted or
        // onPermissionsDenied.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int i, List<String> list) {
        // Opens the scanner only when the scan flow is marked and the grant came under a request
        // code other than RC_CAMERA.
        if (mCameraType == RC_CAMERA + 2 && i != RC_CAMERA) {
            toScanActivity();
        }
    }

    @Override
    public void onPermissionsDenied(int i, List<String> list) {

        // The settings dialog appears only for a permanent denial; a plain denial does nothing
        // here.
        if (EasyPermissions.somePermissionPermanentlyDenied(this, list)) {
            String text = getString(R.string.camera_on);
            switch (mCameraType) {
                case RC_CAMERA + 2:// 二维码
                    // The dialog's request code sends the return from settings to
                    // onActivityResult, which retries the scan.
                    new AppSettingsDialog.Builder(this, text).setTitle(getString(tordalia.hudsdk2.R.string.setting))
                            .setPositiveButton(getString(tordalia.hudsdk2.R.string.setting)).setNegativeButton(getString(com.tordalia.vhr.R.string.cancel), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).setRequestCode(RC_SETTINGS_CAMERA).build().show();
                default:
                    break;
            }
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SETTINGS_CAMERA) {
            // A return from the settings screen opens the scanner once the camera permission is held, whatever the result code.
            if (EasyPermissions.hasPermissions(this, mPermissions)) {
                toScanActivity();
            }
        } else if (requestCode == 1000) {
            if (resultCode == RESULT_OK) {
                // The scanned text comes from the SCAN_RESULT extra and replaces whatever the
                // field held.
                String scan_result = data.getStringExtra("SCAN_RESULT");
                edit_device.setText(scan_result);
            }

        }
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_device) {
            rcCamera();
        } else if (id == R.id.text_next) {
            // An empty field stops here with a toast and sends nothing.
            if(TextUtils.isEmpty(edit_device.getText().toString())){
                Toast.makeText(this, "请输入设备号", Toast.LENGTH_SHORT).show();
            }else{
                // The object binding is used only when intentData is non-empty and type is
                // TYPE_OBJID; every other launch sends bindNewVehicle.
                if(TextUtils.isEmpty(intentData)||type!=TYPE_OBJID){
                    startBind();
                }else{
                    startOldBind();
                }
            }
        }

    }
    
    private void startBind(){
        postBindString();
    }
    
    private void startOldBind(){
        showProgressHUD("","bindDeviceVehicle");
        // Sends the device number, the passed data and the stored user id; the reply is parsed
        // only as OFBaseBean.
        netPost("bindDeviceVehicle", PackagePostData.bindDeviceVehicleV1(edit_device.getText().toString(), intentData,MyApplication.getPref().userId), OFBaseBean.class);
    }
    
    
    private void postBindString(){
        showProgressHUD("", "bindNewVehicle");
        // The reply is parsed into CarBindBean, whose objId uiSuccess needs for the next screen.
        netPost("bindNewVehicle", PackagePostData.bindNewVehicle(edit_device.getText().toString()), CarBindBean.class);
    }
    @Override
    public void uiSuccess(OFNetMessage msg) {
        super.uiSuccess(msg);
        if("bindNewVehicle".equals(msg.threadName)){
            CarBindBean bean=(CarBindBean) msg.responsebean;
            // A null bean or an empty objId leaves this screen open and starts nothing.
            if(bean!=null&&!TextUtils.isEmpty(bean.detail.objId)){
                Intent intent=new Intent();
                intent.setClass(this, NewCarBandActivity.class);
                intent.putExtra("objId", bean.detail.objId);
                startActivity(intent);
                finish();
            }
        }else if("bindDeviceVehicle".equals(msg.threadName)){
            // MyApplication.sendRefreshCar runs before the toast and before the screen closes.
            MyApplication.sendRefreshCar();
            Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}
