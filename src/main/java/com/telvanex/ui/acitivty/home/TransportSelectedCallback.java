/*
 * Stores the transport picked for a cart row on its MotherDomain, then refreshes the list and the
 * order total.
 */
package com.telvanex.ui.acitivty.home;

import com.telvanex.domain.food.TransportDomain;
import com.telvanex.domain.order.MotherDomain;
import com.telvanex.ui.dialog.TransportDialog;

class TransportSelectedCallback implements TransportDialog.TransportSelectListener {
    final TransportPickClickListener listener;
    private final MotherDomain domain;

    TransportSelectedCallback(TransportPickClickListener listener, MotherDomain domain) {
        this.listener = listener;
        this.domain = domain;
    }

    @Override
    public void onTransportSelected(TransportDomain transport) {
        // Set first so that the adapter redraw and updateTotalPrice both see the new transport.
        domain.transportDomain = transport;
        listener.adapter.notifyDataSetChanged();
        listener.adapter.activity.updateTotalPrice();
    }
}
