/*
 * Lists UbiPackageBean entries, and each row holds its own nested vertical RecyclerView. All
 * nested lists share one view pool, and binding each row is left to ItemViewHolder.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup

import com.apai.vmaster.R

class UbiPackageAdapter(val packageData: List<UbiPackageBean>) : RecyclerView.Adapter<ItemViewHolder>() {

    /**
     * Shared by every row's inner list, so their item views can be reused from one row to another.
     */
    private val recycledViewPool = RecyclerView.RecycledViewPool()


    override fun onCreateViewHolder(parent: ViewGroup?, viewType: Int): ItemViewHolder {

        val view = LayoutInflater.from(parent?.context).inflate(R.layout.ubi_package_list_item, parent, false)
        val itemViewHolder = ItemViewHolder(view)
        itemViewHolder.recyclerView.recycledViewPool = recycledViewPool
        itemViewHolder.recyclerView.layoutManager = LinearLayoutManager(parent?.context)
        return itemViewHolder

    }

    override fun getItemCount(): Int = packageData.size

    override fun onBindViewHolder(holder: ItemViewHolder?, position: Int) {
        holder?.run {
            // Hands the bean at this position to the holder.
            bindData(packageData[position])
        }
    }

}
