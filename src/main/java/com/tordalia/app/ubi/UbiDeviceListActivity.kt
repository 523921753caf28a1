/*
 * Shows the caller's list of choosable items as a two-column grid and returns the position of the
 * tapped item to the launching screen. onCreate builds the action bar through initView, then reads
 * the list through initData and binds it to UbiDeviceListAdapter. A tap ends the activity with
 * RESULT_OK and the position. The launcher must supply the list under "UBI_DEVICE_KEY" and may
 * supply a title under "UBI_KEY_TITLE", as UbiGiftsListView does when it starts this screen for a
 * result.
 */
package com.tordalia.app.ubi

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.ImageView

import com.apai.vmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordalia.app.bean.IovSuiteListBean
import com.tordalia.app.ui.base.BaseActivtiy
import com.nostra13.universalimageloader.core.DisplayImageOptions
import com.nostra13.universalimageloader.core.ImageLoader

class UbiDeviceListActivity : BaseActivtiy() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ubi_device_list)
        addTranslucentView()
        initView()

        val recyclerView = findViewById<RecyclerView>(com.apai.xfinder4personal.R.id.recyclerview)
        recyclerView.layoutManager = GridLayoutManager(this, 2)   //竖向表格，每行2格(2列)
        val adapter = UbiDeviceListAdapter(initData())
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(UbiRecycleViewDecoration(this))

        // The position indexes the same list the caller sent, so the caller can map it back to its
        // own sub-item list; reusing the activity's own intent means the result also carries the
        // extras it was started with.
        adapter.setOnItemClickListener { _, _, position ->
            intent.putExtra("UBI_DEVICE_CHOOSE", position)
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    fun initData(): List<IovSuiteListBean.IovSuiteItem> {
        // Precondition: a List must be stored under this key, and the cast does not check the
        // element type.
        return intent.getSerializableExtra("UBI_DEVICE_KEY") as List<IovSuiteListBean.IovSuiteItem>
    }

    data class UbiDevice(val name: String, val pic: Int, val originPrice: Int, val nowPrice: Int)

    private fun createTempData(): MutableList<IovSuiteListBean.IovSuiteItem> {
        val data = listOf<UbiDevice>(
        )
        val list = mutableListOf<IovSuiteListBean.IovSuiteItem>()
        for (i in 1..4) {
            val item = IovSuiteListBean.IovSuiteItem()
            item.packageId = i.toString()
            item.packageName = data[i].name
            item.goodDescription = data[i].name
            item.salePrice = data[i].nowPrice.toString()
            item.originalPrice = data[i].originPrice.toString()
            item.testPic = data[i].pic
        }
        return list
    }

    class UbiDeviceListAdapter(val dataList: List<IovSuiteListBean.IovSuiteItem>) :
            BaseQuickAdapter<IovSuiteListBean.IovSuiteItem, BaseViewHolder>(R.layout.ubi_device_item, dataList) {

        /**
         * Null items are skipped; the original price gets a label prefix, the sale price is shown
         * as sent, and the picture comes from logoUrl, not testPic.
         */
        override fun convert(helper: BaseViewHolder?, item: IovSuiteListBean.IovSuiteItem?) {
            if (item == null)
                return
            helper?.setText(R.id.originPrice, "原价:${item.originalPrice}")
            helper?.setText(R.id.nowPrice, item.salePrice)
            helper?.setText(R.id.deviceName, item.packageName)
            val devicePic = helper?.getView<ImageView>(R.id.devicePic)

            ImageLoader.getInstance().displayImage(item.logoUrl, devicePic, options)
        }

        /**
         * Built once per adapter and shared by every row, so each load shows the default image
         * while it downloads or when the URL is empty, and keeps bitmaps in memory.
         */
        protected var options: DisplayImageOptions = DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.imagedefault) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.imagedefault)//设置图片Uri为空的时候显示的图片
                .cacheInMemory(true).build()
    }

    fun initView() {
        // A missing extra gives null, so the fixed fallback title is used instead.
        var title = intent.getStringExtra("UBI_KEY_TITLE")
        setTitles(title ?: "车宝")
        this.mActionBar.title.setTextColor(Color.WHITE)
        this.mActionBar.leftBtn.setBackground(null)
        this.mActionBar.leftBtn.setImageResource(R.drawable.actionbar_back_white_btn)
        mActionBar.setActionBarBackground(getDrawable(R.drawable.new_toptitle_bg))
    }
}
