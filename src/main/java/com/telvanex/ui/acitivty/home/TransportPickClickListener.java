/*
 * Opens a TransportDialog with this cart row's transport list and current transport info. The
 * choice comes back through TransportSelectedCallback, bound to the same MotherDomain.
 */
package com.telvanex.ui.acitivty.home;

import android.view.View;

import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.dialog.TransportDialog;

class TransportPickClickListener implements View.OnClickListener {
    final BlanceCenterActivity.CartAdapter adapter;
    private final MotherDomain domain;

    TransportPickClickListener(BlanceCenterActivity.CartAdapter adapter, MotherDomain domain) {
        this.adapter = adapter;
        this.domain = domain;
    }

    @Override
    public void onClick(View v) {
        TransportDialog dialog = new TransportDialog(adapter.activity.ct, domain.transport_list,domain.transport_info);
        dialog.setSelectListener(new TransportSelectedCallback(this, domain));
    }
}
