/*
 * Serializable record of app and device details sent to the server; every field is public and is
 * either set directly or filled at once by the full constructor.
 */
package com.telvanex.domain.logo;

import java.io.Serializable;

/**
 * 发送设备信息
 * 
 */
public class DeviceInfoDomain implements Serializable {

	private static final long serialVersionUID = 1L;
	public String app_name;// 应用名称 M
	public String app_version;// 应用版本号 M
	public String device_modle;// 设备型号 M
	public int os_type;// 操作OS类型 M
	public String os_version;// OS版本 M
	public String carrier;// 运营商名称 M
	public String uuid;// 设备标志 M
	public String access_model;// 当前网络状况
	public int screenwidth;// M
	public int screenheight;// M

    public DeviceInfoDomain() {
	}
    /**
     * Arguments map one to one onto fields in declaration order; screenwidth and screenheight are
     * both int, so swapping them still compiles and only shows up as wrong data.
     */
    public DeviceInfoDomain(String app_name,String app_version,String device_modle,int os_type,String os_version,String carrier,String uuid,String access_model,int screenwidth,int screenheight) {
		this.app_name = app_name;
		this.app_version = app_version;
		this.device_modle = device_modle;
		this.os_type = os_type;
		this.os_version = os_version;
		this.carrier = carrier;
		this.uuid = uuid;
		this.access_model = access_model;
		this.screenwidth = screenwidth;
		this.screenheight = screenheight;
	}

    @Override
    public String toString() {
        // Prints app_version before app_name, unlike the field order.
        return "DeviceInfoDomain [app_version=" + app_version + ", app_name=" + app_name + ", device_modle=" + device_modle + ", os_type=" + os_type
                + ", os_version=" + os_version + ", carrier=" + carrier + ", uuid=" + uuid + ", access_model=" + access_model + ", screenwidth=" + screenwidth
                + ", screenheight=" + screenheight + "]";
    }

}
