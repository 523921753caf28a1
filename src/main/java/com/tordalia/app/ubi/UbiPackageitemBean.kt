package com.tordalia.app.ubi

/**
 * 套装实体类
 */
data class UbiPackageitemBean(
    /**
     * 套装名称
     */
     val insuranceName: String,
    /**
     * 	保险保费
     */
     val insurancePremium: String,
    /**
     * 	保险保额
     */
     val insuranceAmount: String,
    /**
     * 保险类型
     */
    var instranceType:String
    )
