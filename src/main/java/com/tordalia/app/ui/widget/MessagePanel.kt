/*
 * A fading overlay lists every DNAPanelMessageType entry in a five-column grid and highlights the
 * entry whose type matches the selected one. Tapping an entry reports it through ClickCallBack,
 * marks it selected and fades the panel out. Tapping the root layout, or pressing Back while the
 * panel is visible, also fades it out. Visibility is the only state: show acts only from GONE, and
 * hide acts only from VISIBLE. clickCallBack must be assigned before any item click or finished
 * animation, because each of these paths calls it.
 */
package com.tordalia.app.ui.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.apai.vmaster.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.tordalia.app.ui.activity.message.DNAPanelMessageType

import kotlin.jvm.JvmOverloads

class MessagePanel @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null,
        defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * This is lateinit, so a click or animation end before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickCallBack: ClickCallBack
    val dataAdapter: MessagePanelAdapter by lazy {
        MessagePanelAdapter()
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.message_panel_laout, this)
        
        val recyclerView: RecyclerView = findViewById(R.id.recyclerview)
        setFocusable(true)
        findViewById<LinearLayout>(com.apai.xfinder4personal.R.id.vRootView).setOnClickListener {
            hide()
        }

        recyclerView.layoutManager = GridLayoutManager(context, 5)
        recyclerView.adapter = dataAdapter
        // The callback receives the tapped entry before the highlight moves to it and before the
        // fade starts.
        dataAdapter.setOnItemClickListener { adapter, view, position ->
            clickCallBack.onItemClick(dataAdapter.data[position])
            setMsgType(dataAdapter.data[position].type)
            hide()
        }
    }

    /**
     * Back is consumed only while the panel is visible, so it closes the panel instead of reaching
     * the host. Every other key, and Back while hidden, goes to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (visibility == FrameLayout.VISIBLE) {
                hide()
                return true
            }
            return super.onKeyUp(keyCode, event)
        }
        return super.onKeyUp(keyCode, event)
    }

    /**
     * Rebinding every row clears the previous highlight and applies the new one.
     */
    fun setMsgType(type: Int) {
        dataAdapter.msgType = type
        dataAdapter.notifyDataSetChanged()
    }

    fun hide() {
        if (visibility == FrameLayout.VISIBLE) {
            // The panel fades to transparent over 400 ms. Only at the end does it become GONE and
            // report onPanelClose.
            animate().alpha(0f)
                    .setDuration(400)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            visibility = FrameLayout.GONE
                            clickCallBack.onPanelClose()
                        }
                    })
        }
    }

    fun show() {
        if (FrameLayout.GONE == visibility) {
            // Alpha is reset to 0 before the panel becomes visible, so it fades in rather than
            // appearing at full opacity.
            alpha = 0f
            visibility = FrameLayout.VISIBLE
            animate().alpha(1f)
                    .setDuration(400)
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator?) {
                            clickCallBack.onPanelShow()
                        }
                    })
        }
    }

    class MessagePanelAdapter : BaseQuickAdapter<DNAPanelMessageType, BaseViewHolder>(R.layout.msg_panel_item) {

        /**
         * With -1, no entry is highlighted unless some type equals -1.
         */
        var msgType: Int = -1

        init {
            // The grid shows the enum constants in declaration order.
            setNewData(DNAPanelMessageType.values().asList())
        }

        override fun convert(helper: BaseViewHolder?, item: DNAPanelMessageType?) {
            helper?.apply {
                val tvText = getView<TextView>(com.tordalia.vhr.R.id.title)
                val imageIcon = getView<ImageView>(R.id.imageIcon)
                item?.apply {
                    setText(com.tordalia.vhr.R.id.title, stringId)
                    // A matching entry gets the theme colour and its drawIdHl icon. Every other
                    // entry gets color_999 and drawId, so recycled rows never keep a stale
                    // highlight.
                    if (item.type == msgType) {
                        tvText.setTextColor(ContextCompat.getColor(mContext, R.color.theme_color))
                        helper.setImageResource(R.id.imageIcon, item.drawIdHl)
                    } else {
                        tvText.setTextColor(ContextCompat.getColor(mContext, com.tordalia.vhr.R.color.color_999))
                        helper.setImageResource(R.id.imageIcon, item.drawId)
                    }
                }
            }
        }
    }

    interface ClickCallBack {
        fun onItemClick(message: DNAPanelMessageType)

        fun onPanelClose()

        fun onPanelShow()
    }
}
