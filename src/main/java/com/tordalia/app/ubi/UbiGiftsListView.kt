/*
 * Embeds a vertical list of gift suites in a FrameLayout and records which gifts the user picks.
 * Suites whose packageSubType is "1" are always checked by setData and offer one sub-item, chosen
 * through UbiDeviceListActivity, whose index is kept in chooseIndex. Other suites are toggled by
 * tapping, and gifCallBack is told. setData must run before a type-"1" row is tapped, because the
 * activity is launched through the fragment it stores; the result reaches that fragment under
 * REQUEST_CODE. getGifData and getSelectCheBao read the current choices back out.
 */
package com.tordalia.app.ubi

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.TextView

import com.apai.xfinder4personal.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordalia.app.bean.IovSuiteListBean

import java.io.Serializable

open class UbiGiftsListView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
        FrameLayout(context, attrs, defStyleAttr) {
    companion object {
        const val REQUEST_CODE = 101
    }

    /**
     * One index is shared by every type-"1" row, and 0 picks the first sub-item. The setter
     * rebinds the whole list so chosen names and prices redraw.
     */
    var chooseIndex = 0
        set(value) {
            field = value
            ubiAdapter.notifyDataSetChanged()
        }
    /**
     * Read from the first styleable attribute; when attrs is null the default 0 applies.
     */
    private var mListViewType = 0 //0 表示白底，其他为分割线颜色底
    private var fragment: Fragment? = null

    var gifCallBack: GifCallBack? = null

    private val ubiAdapter: UbiGifAdapter

    interface GifCallBack {
        fun chooseGit()
    }

    init {
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.UbiGiftsListView)
        mListViewType = typedArray.getInt(0, 0)
        typedArray.recycle()

        this.let {
            val listView = RecyclerView(context)
            listView.layoutManager = LinearLayoutManager(context)
            ubiAdapter = UbiGifAdapter()
            listView.adapter = ubiAdapter
            // Each row gets dimen_3 of spacing below it.
            val div = context.resources.getDimensionPixelSize(com.tordalia.vhr.R.dimen.dimen_3)
            listView.addItemDecoration(UbiRecycleViewDecoration(context, bottom = div))
            addView(listView, LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }

        ubiAdapter.setOnItemClickListener { _, _, i ->
            val item = ubiAdapter.data[i]
            if (item.packageSubType == "1") {
                val intent = Intent(context, UbiDeviceListActivity::class.java)
                intent.putExtra("UBI_DEVICE_KEY", item.packageSubTypeList as Serializable)
                intent.putExtra("UBI_KEY_TITLE", item.packageSubTypeName)
                // With no fragment stored yet the call is skipped and nothing is launched.
                fragment?.startActivityForResult(intent, REQUEST_CODE)
            } else {
                // Only this row is rebound, and the callback lets the host react to the new
                // selection.
                ubiAdapter.data[i].iccheck = !ubiAdapter.data[i].iccheck
                ubiAdapter.notifyItemChanged(i)
                gifCallBack?.chooseGit()
            }
        }
    }

    /**
     * Type-"1" suites are marked checked on the passed beans themselves, so getGifData always
     * includes their chosen item.
     */
    fun setData(gifdata: List<IovSuiteListBean.IovSuite>, fragment: Fragment) {
        for (item in gifdata)
            if (item.packageSubType == "1")
                item.iccheck = true
        ubiAdapter.setNewData(gifdata)
        this.fragment = fragment
    }

    /**
     * Returns the chosen sub-item of the first type-"1" suite. If chooseIndex is past the end, for
     * example index 3 of three items, it returns a new blank item. It returns null when no suite
     * has that type.
     */
    fun getSelectCheBao(): IovSuiteListBean.IovSuiteItem? {
        var ret: IovSuiteListBean.IovSuiteItem? = null
        for (i in 0 until ubiAdapter.data.size) {
            if (ubiAdapter.data[i].packageSubType == "1") {
                if (chooseIndex < ubiAdapter.data[i].packageSubTypeList.size)
                    ret = ubiAdapter.data[i].packageSubTypeList[chooseIndex]
                else
                    ret = IovSuiteListBean.IovSuiteItem()
                break
            }

        }
        return ret
    }

    /**
     * Unchecked suites add nothing. Checked ordinary suites add every sub-item, and type-"1"
     * suites add only the item at chooseIndex, or nothing when the index is out of range.
     */
    fun getGifData(): MutableList<IovSuiteListBean.IovSuiteItem> {
        val list = mutableListOf<IovSuiteListBean.IovSuiteItem>()
        for (data in ubiAdapter.data) {
            if (data.iccheck) {
                if (data.packageSubType != "1") {
                    list.addAll(data.packageSubTypeList)
                } else {
                    data.packageSubTypeList.getOrNull(chooseIndex)?.let { list.add(it) }
                }
            }
        }
        return list
    }

    /**
     * An inner class, so binding reads the view's chooseIndex, mListViewType and context directly.
     */
    inner class UbiGifAdapter : BaseQuickAdapter<IovSuiteListBean.IovSuite, BaseViewHolder>
    (com.apai.vmaster.R.layout.ubi_gifs_item) {
        override fun convert(helper: BaseViewHolder?, item: IovSuiteListBean.IovSuite?) {
            val vGifName = helper?.getView<TextView>(com.apai.vmaster.R.id.vGifName)
            val vGifCheckBox = helper?.getView<CheckBox>(com.apai.vmaster.R.id.vGifCheckBox)
            val vGifPrice = helper?.getView<TextView>(com.apai.vmaster.R.id.vGifPrice)
            val vChooseCategory = helper?.getView<TextView>(com.apai.vmaster.R.id.vChooseCategory)
            val item_root = helper?.getView<View>(com.apai.vmaster.R.id.item_root)
            if (mListViewType == 0) {
                item_root?.setBackgroundColor(Color.WHITE)
            } else {
                item_root?.setBackgroundColor(ContextCompat.getColor(context, com.apai.vmaster.R.color.divede_color))
            }
            item?.let {
                if (it.packageSubType == "1") {
                    vGifCheckBox?.visibility = View.GONE
                    vChooseCategory?.visibility = View.VISIBLE
                    vGifPrice?.visibility = View.VISIBLE
                    vGifPrice?.text = "￥" + item.packageSubTypeList.getOrNull(chooseIndex)?.salePrice
                    // The view's current text is underlined across its full length on each bind.
                    var span = SpannableStringBuilder(vChooseCategory?.text)
                    span.setSpan(UnderlineSpan(), 0, span.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                    vChooseCategory?.text = span
                    // The name joins the suite name with the chosen sub-item's name.
                    vGifName?.text = item.packageSubTypeName + " " + item.packageSubTypeList.getOrNull(chooseIndex)?.packageName
                } else {
                    vGifCheckBox?.visibility = View.VISIBLE
                    vChooseCategory?.visibility = View.GONE
                    helper?.setText(com.apai.vmaster.R.id.vGifName, item.packageSubTypeName)
                    vGifCheckBox?.isChecked = item.iccheck
                    // For example, items priced "10" and "x" give toFormat(10.0), because a null
                    // or unparsable price counts as 0.
                    if (item.iccheck) {
                        vGifPrice?.visibility = View.VISIBLE
                        // A checked suite orders all its items (getGifData), so its price is their sum.
                        vGifPrice?.text = "￥" + UbiHelper.toFormat(item.packageSubTypeList.sumOf { it.salePrice?.toDoubleOrNull() ?: 0.0 }.toFloat())
                    } else {
                        vGifPrice?.visibility = View.GONE
                    }
                }
            }
        }
    }
}
