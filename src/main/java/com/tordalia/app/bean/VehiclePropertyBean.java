package com.tordalia.app.bean;

import com.tordalia.network.OFBaseBean;

/**
 * 指定车辆信息 <br>
 * 
 */
public class VehiclePropertyBean extends OFBaseBean {
    public Detail detail;

    /**
     * Three property groups of one vehicle; vehicleId repeats in each.
     */
    public static class Detail {
        public BasicProperty  basicProperty;
        public InsurProperty  insurProperty;
        public SalesProperty  salesProperty;
    }

    public static class BasicProperty {
        public String  vehicleId;
        public String  licensePlateNo;// 车牌号
        public String  idName;// 车辆别名
        public String  brandName;// 品牌名称vehicleLicenceLot，vin为空，则为临牌车
        public String  styleName; // 标准车型名称
        public String  productName; // 车型名称(自定义)
        public String  brandId;
        public String  styleId;// 标准车型ID
        public String  productId;// 车型ID
        public String  color;// 车身颜色
        public String  ownerName;// 车主名称
        public String  ownerTelephone;// 车主联系方式
        public String  currentDistance;// 车辆公里数
        public String  displayDistance;//最终显示的公里数
        public String  engineNumber;// 发动机号码
        public String  engineDisplacement;// 发动机排量
        public String  transmissionType;// 变速器类型
        public String  emissionStd;// 排放标准
        public String  powerCatacity;// 电池容量
        /**
         * powerType decides how fuelType reads: 3 gives a kW capacity, and 4 leaves it empty.
         */
        public int     powerType; // 1汽油，2柴油，3电，4混动。
        public String  fuelType;// 对应powerType的如下值：汽油：对应93号，92号，95号，97号汽油，柴油：对应0号，-10号，5号，-20号，-35号柴油，电：对应电容量kw，混动：对应的参数为空
        /**
         * An empty vin marks a temporary plate, which also changes how brandName and
         * vehicleAuditTime read.
         */
        public String  vin;// 车架号 ，数值为空则显示加保
        public String  registTime;// 登记日期
        public String  produceTime;// 生产日期
        public String  vehicleAuditTime;// 上牌时间如果vin为空则为临牌日期
        /**
         * Type and service codes are strings, so compare them as text; a serviceType of 0 means
         * unset.
         */
        public String  vehicleType;// 车辆类型 1、汽车 2、摩托车
        public String  serviceType;// 使用性质0:未设置 1:营运2:非营运
        public String  maxPower;// 最大功率
        public String  valueMethod;// 计价方式
        public String  motorNum;
        public String  motorLayout;
        public String  registAgency;///注册工商局
        public String  deviceId;
    }

    public static class InsurProperty {
        public String  insuranceVendor;// 保险公司
        public String  policyNo;// 保单号
        public String  startTime;// 保单开始日期
        public String  dueTime;// 到期时间
        public String  premium;// 保单金额
        public String  serviceStaff;// 业务员
        public String  serviceStaffPhone; // 业务员电话
        public String  vendorPhone;//保险机构电话
        public String  recUid;
        public String  vehicleId;// 车辆ID
        public String  note;
        public String  policyDetail; //保险凭证
        /**
         * isCurrent is a string: "1" means the policy is in force, "0" that it has lapsed.
         */
        public String isCurrent;//保单是否失效 0 ： 失效，1 :在保
    }

    public static class SalesProperty {
        public String  vehicleId;
        public String  saleTime;// 销售日期
        public String  salerStaffPhone;// 销售员联系方式
        public String  salerVendor;// 销售商名称
        public String  payByLoan;
        public String  saleContractNo;// 购车合同编号
        public String  salerStaff;// 销售员
        public String  salerPhone;// 销售维修电话

    }
}
