/*
 * Starts a phone call to the profile's help line number when the number is set, using the standard
 * ACTION_CALL intent with a tel: URI.
 */
package com.telvanex.ui.acitivty.tabhost.fragments;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

class ProfileCallClickListener implements View.OnClickListener {

    final ProfileFragment fragment;

    ProfileCallClickListener(ProfileFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

        // TextUtils.isEmpty is true for both null and "", so in either case the tap does nothing.
        if (!TextUtils.isEmpty(fragment.helpLine.mobile)) {
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + fragment.helpLine.mobile));
            fragment.startActivity(intent);
        }
    }
}
