/*
 * Wraps the location client as a lazily created singleton that receives periodic fixes and exposes
 * the latest coordinates. Each accepted fix is recorded in mLatitude and mLongitude, serialized to
 * JSON and saved through CitySettings, so HttpApi can fall back to it when no fix is held. A
 * rejected or null result sets locationFailed. The registered LocationCallback, if any, is told
 * the outcome of each fix. onStart must run, directly or through refreshLocation, before any fix
 * arrives.
 */
package com.telvanex.business.location;

import android.app.Application;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.telvanex.android.app.GoGoApp;
import com.telvanex.business.prefs.CitySettings;
import com.gogotown.app.sdk.business.log.LogHelper;

/**
 * 获取地理位置信息，并回掉LocationCallback接口
 */
public class LocationProvider {
	// 更新间隔
	private int scanInterval = 10 * 60 * 1000;
	private Application app ;
	// 客户端
	private LocationClient client = null;
	/**
	 * Created once in getInstance; the volatile-free check-lock-check pattern there guards
	 * construction from the app context.
	 */
	private static LocationProvider instance ;
	LocationReceiver locationReceiver;
	BDLocation lastLocation;
	
	// 是否在监听过程
	private boolean started = false;
	// 当前定位是否失败
	public boolean locationFailed = false;
	
	/**
	 * Stay 0.0 until the first accepted fix; HttpApi treats a longitude of 0 as no fix.
	 */
	private double mLatitude = 0.0 ;
	private double mLongitude = 0.0 ;
	
	//当前城市定位的json
	private String locationJson ;

	// 更新地理信息回掉
	private LocationCallback listener;

	private LocationProvider(Application app) {
		this.app = app;
		init();
	}

	public static LocationProvider getInstance() {
		if (instance == null) {
			synchronized (LocationProvider.class) {
				if (instance == null) {
					instance = new LocationProvider(GoGoApp.getApp());
				}
			}
		}
		return instance;
	}

	/**
	 * The client, receiver registration and options are all set here, before onStart can start the
	 * client.
	 */
	public void init() {
		client = new LocationClient(app);
		locationReceiver = new LocationReceiver();
		client.registerLocationListener(locationReceiver);
		locationJson = "";
		configureOption();
	}

	protected void configureOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Battery_Saving);
		option.setCoorType("bd0911");
		// 10 * 60 * 1000 gives 600000 ms, one scan every ten minutes.
		option.setScanSpan(scanInterval);
		option.setIsNeedAddress(true);
		client.setLocOption(option);
	}

	// 返回当前经度
	public double getLongitude() {
		return mLongitude ;
	}

	// 返回当前纬度
	public double getLatitude() {
		return mLatitude ;
	}

	// 设置更新地理位置时的回掉
	public void setListener(LocationCallback listener) {
		this.listener = listener;
	}

	// 开始获取地理位置
	public void onStart() {
		// The started flag prevents a second start() on repeated calls; onStop clears it so a
		// later onStart can start again.
		if (!started) {
			client.start();
			started = true;
		}
	}

	// 停止获取地理位置
	public void onStop() {
		if (client.isStarted()) {
			client.stop();
		}
		started = false;
	}

	/**
	 * Asks for an immediate fix when the client is running, otherwise starts it, which delivers
	 * fixes on the scan interval.
	 */
	public void refreshLocation() {
		if (client != null && client.isStarted()) {
			client.requestLocation();
		} else {
			onStart();
		}
	}

	/**
	 * 获取地理位置的回调信息
	 */
	public class LocationReceiver implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (LogHelper.isDebug) {
				
			}
			// Only GPS, network and the two offline types count as fixes; handleLocation then
			// clears locationFailed, so the flag reflects the latest result.
			if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
					|| location.getLocType() == BDLocation.TypeNetWorkLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocation
					|| location.getLocType() == BDLocation.TypeOffLineLocationNetworkFail)) {
				handleLocation(location, null);
				lastLocation = location;
				
				mLatitude = lastLocation.getLatitude();
				mLongitude = lastLocation.getLongitude();
			} else {
				locationFailed = true;
			}
			if (locationFailed || location == null) {
				if (listener != null) {
					listener.onLocationFailed();
				}
			} else {
				// Degrees are scaled to integer millionths, so 31.2304 becomes 31230400; the
				// callback declares double parameters, so these ints widen on the call.
				int lontitude = (int) (location.getLongitude() * 1e6);
				int latitude = (int) (location.getLatitude() * 1e6);
				if (listener != null) {
					listener.onLocation(latitude, lontitude, "", location.getAddrStr());
				}
			}
		}
	}
	

	/**
	 * Builds the stored JSON by string concatenation; callers pass a null city, so "city" is
	 * written as an empty string. It accepts the same four types as the receiver and otherwise
	 * only sets locationFailed and logs the type.
	 */
	private void handleLocation(BDLocation loc, String city) {
        if(loc != null) {
            if (loc.getLocType() == BDLocation.TypeGpsLocation
                    || loc.getLocType() == BDLocation.TypeNetWorkLocation
                    || loc.getLocType() == BDLocation.TypeOffLineLocation
                    || loc.getLocType() == BDLocation.TypeOffLineLocationNetworkFail) {

                locationFailed = false;
                
                StringBuffer sb = new StringBuffer();
    			sb.append("{").append("\"date\": ").append("\"" + loc.getTime() + "\"").append(",");
    			sb.append("\"time\": ").append(System.currentTimeMillis()).append(",");
    			sb.append("\"locType\": ").append("\"" + loc.getLocType() + "\"").append(",");
    			sb.append("\"latitude\": ").append(loc.getLatitude()).append(",");
    			sb.append("\"lontitude\": ").append(loc.getLongitude()).append(",");
    			sb.append("\"radius\": ").append(loc.getRadius()).append(",");
    			sb.append("\"city\": ").append(TextUtils.isEmpty(city) ? "\"\"" : city).append(",");
    			sb.append("\"address\": ").append("\"" + loc.getAddrStr() + "\"");
    			sb.append("}");
    			locationJson = sb.toString();
    			LogHelper.i("LocationProvider", locationJson);
    			
    			// Persisted so buildCommonParams can read it when the provider has no coordinates.
    			CitySettings.saveLocation(app, locationJson);

            } else {
                locationFailed = true;
                LogHelper.i("LocationProvider", loc.getLocType() + "");
            }
        }
	}

	/**
	 * Implemented by listeners set through setListener; onLocation receives the scaled integer
	 * coordinates, an empty city and the address string.
	 */
	public interface LocationCallback {
		void onLocation(double latitude, double longitude, String city, String address);
		
		void onLocationFailed();
	}

}
