/*
 * Collects a recipient's name, sex, phone and address for an order, posts them with the
 * ubiImprovingInsuranceOrder request, and on success returns the entered data to the caller.
 * onCreate sets the layout, then initView styles the action bar and initData wires the submit
 * button. The order id is read from the "order" extra after that, which still works because it is
 * only used when the button is clicked. A complete form becomes a UbiAddressBean held in
 * addressBean until uiSuccess puts it into the result.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView

import com.apai.vmaster.R
import com.tordalia.app.bean.UbiAddressBean
import com.tordalia.app.net.PackagePostData
import com.tordalia.app.ui.base.BaseActivtiy
import com.tordalia.network.OFBaseBean
import com.tordalia.network.OFNetMessage

import java.io.Serializable

@Deprecated("用旧的的地址管理")
class UBIAddressActivity : BaseActivtiy(){
    /**
     * Set on each complete submit and handed back to the caller by uiSuccess.
     */
    private var addressBean:UbiAddressBean? = null
    var mOrderId:String? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubiaddress)
        addTranslucentView()
        initView()
        initData()
        mOrderId = intent.getStringExtra("order")
    }

    private fun ubiImprovingInsuranceOrder(address:UbiAddressBean){
        showProgressHUD("ubiImprovingInsuranceOrder")
        // The same tag names both the progress indicator and the request.
        netPost("ubiImprovingInsuranceOrder", PackagePostData.ubiImprovingInsuranceOrder(address.receiptSex,address.receiptPhone,address.receiptName,"",address.receiptAddress,address.orderId),OFBaseBean::class.java)
    }

    override fun uiSuccess(msg: OFNetMessage?) {
        super.uiSuccess(msg)
        // The activity's own launching intent is reused as the result, carrying the bean under
        // UBI_ADDRESS_KEY.
        intent.putExtra("UBI_ADDRESS_KEY",addressBean as Serializable?)
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    fun initData(){
        findViewById<TextView>(com.apai.xfinder4personal.R.id.vSubmit).setOnClickListener {
            // Proceeds only when check finds no empty field.
            if(!check()){
                addressBean = UbiAddressBean().apply {
                    // The phone field fills both the cash-back contact and the receipt phone.
                    cashBackContactPhone = findViewById<EditText>(com.apai.xfinder4personal.R.id.vPhone).text.toString()
                    // Sex is "0" when radioMan is checked and "1" otherwise, including when no
                    // button is checked.
                    receiptSex = if(findViewById<RadioGroup>(com.apai.xfinder4personal.R.id.sexRadioGroup).checkedRadioButtonId == R.id.radioMan) "0" else "1"
                    receiptPhone = findViewById<EditText>(com.apai.xfinder4personal.R.id.vPhone).text.toString()
                    receiptName = findViewById<EditText>(com.apai.xfinder4personal.R.id.vName).text.toString()
                    receiptAddress = findViewById<EditText>(com.apai.xfinder4personal.R.id.vAddress).text.toString()
                    orderId = mOrderId
                }
                addressBean?.let { ubiImprovingInsuranceOrder(it) }
            }else{
                showToast("请填写完整信息!")
            }
        }
    }

    // true when any required field is empty
    fun check():Boolean{
        if(findViewById<EditText>(com.apai.xfinder4personal.R.id.vName).text.isNullOrEmpty()){
            return true
        }
        
        if(findViewById<EditText>(com.apai.xfinder4personal.R.id.vAddress).text.isNullOrEmpty()){
            return true
        }

        if(findViewById<EditText>(com.apai.xfinder4personal.R.id.vPhone).text.isNullOrEmpty()){
            return true
        }
        return false

    }

    fun initView(){
        setTitles("填写寄送地址")
        mActionBar.title.setTextColor(Color.WHITE)
        mActionBar.leftBtn.background = null
        mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }
}
