package com.tordalia.app.ubi

/**
 * 套装实体类
 */
data class UbiPackageBean(
    val instranceType:String,
    /**
     * 保险期限
     */
    val guaranteeDate: String,
    /**
     * 保险项
     */
    val  subItem: MutableList<UbiPackageitemBean>,
    var allPrice: String
    )
