/*
 * String formatting helpers, plus shortcuts that set a view's visibility.
 */
package com.tordalia.app.ubi

import android.view.View

fun String.toBlank():String{
    return if(length == 0) "" else this
}

/**
 * Text that does not parse as a float is formatted as 0.
 */
fun String.toformatFloat():String{
    return UbiHelper.toFormat(this.toFloatOrNull()?:0f)
}

fun View.setVisibleShow(){
    this.visibility = View.VISIBLE
}

fun View.setVisibleGone(){
    this.visibility = View.GONE
}

fun View.setVisibleInvisible(){
    this.visibility = View.INVISIBLE
}
