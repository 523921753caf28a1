/*
 * Fills one sub-item row with its name and formatted premium, and shows the insured amount only
 * for non-"0" types with a positive numeric amount, in units of ten thousand.
 */
package com.tordalia.app.ubi

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView

import com.apai.vmaster.R

class SubItemViewHolder(val view: View) : RecyclerView.ViewHolder(view){

    val vInsuranceSubItem: TextView = itemView.findViewById(R.id.vInsuranceSubItem)
    val vInstranceAmount: TextView = itemView.findViewById(R.id.vInstranceAmount)
    val vInsuranceSubPrice: TextView = itemView.findViewById(R.id.vInsuranceSubPrice)
    
    fun bindData(data:UbiPackageitemBean){
        vInsuranceSubItem.text = data.insuranceName
        vInsuranceSubPrice.text = data.insurancePremium.toformatFloat()
        // Type "0" hides the amount at once; other types go on to the parse check.
        if(data.instranceType == "0"){
            vInstranceAmount.visibility = View.GONE
        }else{
            data.insuranceAmount.toFloatOrNull()?.let {
                if(it > 0){
                    vInstranceAmount.visibility = View.VISIBLE
                    // For example, "500000" parses to 500000, divided by 10000 gives 50, which is
                    // formatted and suffixed with 万.
                    vInstranceAmount.text = "${UbiHelper.toFormat(it/10000)}万"
                }else{
                    vInstranceAmount.visibility = View.GONE
                }
            } ?: run { vInstranceAmount.visibility = View.GONE }
        }
    }
}
