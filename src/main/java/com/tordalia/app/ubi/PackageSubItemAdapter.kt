/*
 * Adapter that puts a fixed list of package sub-items into SubItemViewHolder rows, one row per
 * list entry, inflating ubi_package_list_subitem for each.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.apai.vmaster.R

class PackageSubItemAdapter(private val subItemList:List<UbiPackageitemBean>):RecyclerView.Adapter<SubItemViewHolder>(){
    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): SubItemViewHolder {
        // Inflates without attaching to parent, because RecyclerView attaches the row itself.
        return SubItemViewHolder(LayoutInflater.from(parent?.context).inflate(R.layout.ubi_package_list_subitem,parent,false))
    }

    override fun getItemCount(): Int {
        return subItemList.size
    }

    override fun onBindViewHolder(holder: SubItemViewHolder?, position: Int) {
        // A null holder is skipped.
        holder?.bindData(subItemList[position])
    }
}
