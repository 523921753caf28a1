/*
 * Holds one vehicle's record as public fields (identity, ownership, device and position, service
 * phone numbers, contract and model details) and moves it between Android components as a
 * Parcelable. writeToParcel and the Parcel constructor form a pair that must write and read the
 * same fields, with the same types, in the same order, because a Parcel carries no field names.
 * CREATOR calls that constructor to rebuild instances. A few helpers turn raw flag fields into
 * booleans or a display name.
 */
package com.tordalia.oxygen.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class CarInfo  implements Parcelable{
	public String objId;
	public String objType;
	public String idName;
	public int isOwner;
	public String corpName;
	public int ispublic;
	public int invisibleStatus;
	public String curUser;
	public String curUserPhone;
	public int isBind;
	public String productId;
	public String productName;
	public String color;
	public String lpno;
	public String picture;
	public String serviceTypeDesc;
	public String serviceTypeName;
	public int onlineStatus;
	public String deviceOnline;
	public String offlineTime;
	public String posMethod;
	public String posTime;
	public double longitude;
	public double latitude;
	public int direction;
	public int speed;
	public int hasExtStatus; // 是否有工作信息 1:开启 0:关闭
	public String rescuePhone; //	救援电话
	public String designateDriverPhone; //	代驾电话
	public String insurancePhone; //	保险报案电话
	public String consultPhone; //	咨询电话
	public String vspId; //	服务申请标识
	public String authId; //	车辆授权ID
	public String authName; //	车辆授权名（车主姓名）
	public String salePhone; //	销售电话
	public String servicePhone; //	售后服务电话
	public String vin;
	public String engineNumber; //	发动机编号
	public String policyNo; //	保险公司代码
	public String brandId; //	品牌id
	public String brandName; //	品牌名称
	public String existsContract; //	是否已签约 0:已签约    1:未签约
	public String contractOverdue; //	合同是否到期  0:未到期	  1:已到期
	public String contractStartDate; //	起租日
	public String contractEndDate; //	到期日
	public String styleId; //	车系Id
	public String styleName; //	车系名称
	public String displacement; //	车系排量
	public String transmissionType; //	车系变速箱类型
	public String dashboardMileage; //	车系仪表盘里程
	public String haveAuth; //	车辆是否已认证(0 未认证,1已认证)
	public String tachographDeviceId; // 是否绑定了行车记录仪
	public String deviceType; // 设备类型 终端资质
	public int powerType; // 供电方式 终端资质
	public String cameraChannelId; // 摄像头通道号(多个逗号分隔)
	public int simUsingType; // sim卡用途
	public String deviceId; // 设备id
	public String location; // 行政区划名称
	
	/**
	 * True only when existsContract is "0" and contractOverdue is "1", which per the field notes
	 * means signed and expired. A null in either field yields false, because the literal is the
	 * receiver of equalsIgnoreCase.
	 */
	public boolean isContraOverDue() {
		// 是否已签约 0:已签约 1:未签约
		if (("0".equalsIgnoreCase(existsContract) && "1".equalsIgnoreCase(contractOverdue))) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Leaves every string null and every number zero; the fields are public, so they can be filled
	 * after construction.
	 */
	public CarInfo() {
	}
	
	/**
	 * 获取显示的lpno 如果设置了idName，用idName代替lpno显示
	 */
	public String getLpnoName(){
		// A blank idName such as "  " counts as unset and falls back to lpno, which may itself be
		// null; a non-blank idName is returned untrimmed.
		if(idName==null || TextUtils.isEmpty(idName.trim())){
			return lpno;
		}
		return idName;
	}
	
	public boolean isBinded(){
		// Only the exact value 1 means bound; 0 and any other number give false.
		return (isBind==1);
	}

	public boolean isBindedRoadlens() {
		// TextUtils.isEmpty treats null and "" alike as not bound; an id made only of spaces still
		// counts as bound.
		return (!TextUtils.isEmpty(tachographDeviceId));
	}
	
	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.objId);
		dest.writeString(this.objType);
		dest.writeString(this.idName);
		dest.writeInt(this.isOwner);
		dest.writeString(this.corpName);
		dest.writeInt(this.ispublic);
		dest.writeInt(this.invisibleStatus);
		dest.writeString(this.curUser);
		dest.writeString(this.curUserPhone);
		dest.writeInt(this.isBind);
		dest.writeString(this.productId);
		dest.writeString(this.productName);
		dest.writeString(this.color);
		dest.writeString(this.lpno);
		dest.writeString(this.picture);
		dest.writeString(this.serviceTypeDesc);
		dest.writeString(this.serviceTypeName);
		dest.writeInt(this.onlineStatus);
		dest.writeString(this.deviceOnline);
		dest.writeString(this.offlineTime);
		dest.writeString(this.posMethod);
		dest.writeString(this.posTime);
		// Coordinates go as doubles, so no precision is lost in transit.
		dest.writeDouble(this.longitude);
		dest.writeDouble(this.latitude);
		dest.writeInt(this.direction);
		dest.writeInt(this.speed);
		dest.writeInt(this.hasExtStatus);
		dest.writeString(this.rescuePhone);
		dest.writeString(this.designateDriverPhone);
		dest.writeString(this.insurancePhone);
		dest.writeString(this.consultPhone);
		dest.writeString(this.vspId);
		dest.writeString(this.authId);
		dest.writeString(this.authName);
		dest.writeString(this.salePhone);
		dest.writeString(this.servicePhone);
		dest.writeString(this.vin);
		dest.writeString(this.engineNumber);
		dest.writeString(this.policyNo);
		dest.writeString(this.brandId);
		dest.writeString(this.brandName);
		dest.writeString(this.existsContract);
		dest.writeString(this.contractOverdue);
		dest.writeString(this.contractStartDate);
		dest.writeString(this.contractEndDate);
		dest.writeString(this.styleId);
		dest.writeString(this.styleName);
		dest.writeString(this.displacement);
		dest.writeString(this.transmissionType);
		dest.writeString(this.dashboardMileage);
		dest.writeString(this.haveAuth);
		dest.writeString(this.tachographDeviceId);
		dest.writeString(this.deviceType);
		dest.writeInt(this.powerType);
		dest.writeString(this.cameraChannelId);
		dest.writeInt(this.simUsingType);
		dest.writeString(this.deviceId);
		dest.writeString(this.location);
	}
	
	/**
	 * Mirror of writeToParcel: each read must match the write at the same position in type and
	 * order. For example, dropping the writeInt for isOwner would make readInt here consume
	 * corpName's data and shift every later field.
	 */
	protected CarInfo(Parcel in) {
		this.objId = in.readString();
		this.objType = in.readString();
		this.idName = in.readString();
		this.isOwner = in.readInt();
		this.corpName = in.readString();
		this.ispublic = in.readInt();
		this.invisibleStatus = in.readInt();
		this.curUser = in.readString();
		this.curUserPhone = in.readString();
		this.isBind = in.readInt();
		this.productId = in.readString();
		this.productName = in.readString();
		this.color = in.readString();
		this.lpno = in.readString();
		this.picture = in.readString();
		this.serviceTypeDesc = in.readString();
		this.serviceTypeName = in.readString();
		this.onlineStatus = in.readInt();
		this.deviceOnline = in.readString();
		this.offlineTime = in.readString();
		this.posMethod = in.readString();
		this.posTime = in.readString();
		this.longitude = in.readDouble();
		this.latitude = in.readDouble();
		this.direction = in.readInt();
		this.speed = in.readInt();
		this.hasExtStatus = in.readInt();
		this.rescuePhone = in.readString();
		this.designateDriverPhone = in.readString();
		this.insurancePhone = in.readString();
		this.consultPhone = in.readString();
		this.vspId = in.readString();
		this.authId = in.readString();
		this.authName = in.readString();
		this.salePhone = in.readString();
		this.servicePhone = in.readString();
		this.vin = in.readString();
		this.engineNumber = in.readString();
		this.policyNo = in.readString();
		this.brandId = in.readString();
		this.brandName = in.readString();
		this.existsContract = in.readString();
		this.contractOverdue = in.readString();
		this.contractStartDate = in.readString();
		this.contractEndDate = in.readString();
		this.styleId = in.readString();
		this.styleName = in.readString();
		this.displacement = in.readString();
		this.transmissionType = in.readString();
		this.dashboardMileage = in.readString();
		this.haveAuth = in.readString();
		this.tachographDeviceId = in.readString();
		this.deviceType = in.readString();
		this.powerType = in.readInt();
		this.cameraChannelId = in.readString();
		this.simUsingType = in.readInt();
		this.deviceId = in.readString();
		this.location = in.readString();
	}
	
	/**
	 * Required by Parcelable. createFromParcel delegates to the Parcel constructor, and newArray
	 * sizes typed arrays for Parcel's array reads.
	 */
	public static final Parcelable.Creator<CarInfo> CREATOR = new Parcelable.Creator<CarInfo>() {
		@Override
		public CarInfo createFromParcel(Parcel source) {
			return new CarInfo(source);
		}
		
		@Override
		public CarInfo[] newArray(int size) {
			return new CarInfo[size];
		}
	};
}
