/*
 * Click handler for one row of the street search results; it is bound to that row's street and
 * hands it to the activity's onStreetSelected through the adapter.
 */
package com.telvanex.ui.acitivty.tabhost;

import android.view.View;

import com.telvanex.domain.base.StreetDomain;

class StreetListItemClickListener  implements View.OnClickListener {
    final StreetSelectActivity.StreetListAdapter adapter;
    private final  StreetDomain street;

    StreetListItemClickListener(StreetSelectActivity.StreetListAdapter adapter, StreetDomain street) {
        this.adapter = adapter;
        this.street = street;
    }

    @Override
    public void onClick(View view) {
        adapter.activity.onStreetSelected(street);
    }
}
