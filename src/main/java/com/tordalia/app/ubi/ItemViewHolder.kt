/*
 * Binds one insurance package to its row: the nested list shows the package's sub-items, and the
 * labels show the total price, guarantee date and category.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.apai.vmaster.R

class ItemViewHolder(val view: View) : RecyclerView.ViewHolder(view){
    val recyclerView: RecyclerView = itemView.findViewById(R.id.vPackageRecycle)
    val vInstrancePrice: TextView = itemView.findViewById(R.id.vInstrancePrice)
    val vinsuranceCate: TextView = itemView.findViewById(R.id.vinsuranceCate)
    val vInstranceTime: TextView = itemView.findViewById(R.id.vInstranceTime)
    val vInstranceType: TextView = itemView.findViewById(R.id.vInstranceType)
    
    fun bindData(data:UbiPackageBean){

        // A new adapter is built on every bind, so a recycled row always shows the current
        // package's sub-items.
        recyclerView.adapter = PackageSubItemAdapter(data.subItem)
        // A non-numeric allPrice goes through toformatFloat as 0, so the row shows ￥ followed by
        // the formatting of 0.
        vInstrancePrice.text = "￥${data.allPrice.toformatFloat()}"
        vInstranceTime.text = data.guaranteeDate
        //0-交强险 其他-商业保险
        if(data.instranceType == "0"){
            vinsuranceCate.text = "交强险"
            vInstranceType.text = "交强险合计: "
        }else{
            vinsuranceCate.text = "商业保险"
            vInstranceType.text = "商业保险合计: "
        }
    }
}
