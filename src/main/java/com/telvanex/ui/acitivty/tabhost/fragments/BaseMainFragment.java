/*
 * Base for main-tab list fragments that may need the user's saved addresses before loading.
 * onRetry chooses the path: when location is ready and no order address is held, loadAddress
 * fetches the address list as task 10; otherwise the subclass's loadData runs at once. A
 * successful task-10 result picks a default address through UiHelper and copies its street into
 * CitySettings. It refreshes the location text, then calls loadData.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.text.TextUtils;

import com.telvanex.business.prefs.CitySettings;
import com.telvanex.business.http.HttpApi;
import com.telvanex.comm.config.ApiPaths;
import com.telvanex.comm.config.AppState;
import com.telvanex.comm.util.UiHelper;
import com.telvanex.domain.http.service.order.HttpResultAddressDomain;
import com.telvanex.ui.acitivty.base.fragment.BaseListFragment;
import com.gogotown.app.sdk.domain.ActionDomain;

/**
 * 首页主Fragment的父类
 *
 */
public abstract class BaseMainFragment extends BaseListFragment {

    boolean requesting = false;

    HttpResultAddressDomain  addressResult;


    public void loadAddress() {
        requesting = true;
        showLoadState(true);
        // Without commDBDAO, or without a stored action for API_ADDRESS_LIST, there is no URL to
        // fetch, so loading falls through to loadData.
        if (commDBDAO == null) {
            loadData();
        } else {
            ActionDomain ad = commDBDAO.getActionByRel(ApiPaths.API_ADDRESS_LIST);
            if (ad == null) {
                loadData();
            } else {
                HttpApi.get(HttpResultAddressDomain.class, ad.href, this,
                        10);
            }
        }
    }

    @Override
    protected void onRetry() {
        // Addresses are fetched only when location is ready and no order address is held; otherwise
        // data loads directly.
        resetLoadState();
        if (AppState.isLocationReady) {
            if (AppState.orderAddress != null) {
                loadData();
            } else {
                loadAddress();
            }
        } else {
            loadData();
        }
    }

    /**
     * 应用保存的地址信息中的街道
     */
    public void applyStoredStreet() {
        if (AppState.orderAddress != null) {
            String streetId = AppState.orderAddress.street_id;
            String streetName = AppState.orderAddress.street_name;
            if (!TextUtils.isEmpty(streetId) && !TextUtils.isEmpty(streetName)) {
                // Both fields must be non-empty; street_id is parsed as a decimal int before it is
                // saved.
                CitySettings.saveStreet(ct, Integer.parseInt(streetId), streetName);
                updateLocationText();
            }
        }
    }

    @Override
    public void handleHttpResult(int type, int taskId, Object object) {
        // Only success (type 1) for task 10 is handled here; FindMotherFragment calls this first
        // and handles its own tasks and the failure types itself.
        switch (type) {
            case 1:
                switch (taskId) {

                    case 10:
                        addressResult = (HttpResultAddressDomain) object;
                        if (addressResult.data != null) {
                            UiHelper.selectDefaultAddress(addressResult.data.address_list);
                            applyStoredStreet();
                        }
                        loadData();
                        break;
                }
                break;
        }
    }

    public abstract void loadData();

    public abstract void updateLocationText();
}
