/*
 * Click handler for one row of the letter-grouped street list; it is bound to that row's street
 * and hands it to the activity's onStreetSelected through the adapter.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.domain.base.StreetDomain;

class StreetItemClickListener implements View.OnClickListener {
    final StreetSelectActivity.StreetSectionAdapter adapter;
    private final  StreetDomain street;

    StreetItemClickListener(StreetSelectActivity.StreetSectionAdapter adapter, StreetDomain street) {
        this.adapter = adapter;
        this.street = street;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.onStreetSelected(street);
    }
}
