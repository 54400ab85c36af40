/*
 * Turns the opinion screen's submit button back on; SubmitOpinionClickListener posts it with a
 * 3-second delay after each submit that gets past its upload action check.
 */
package com.telvanex.ui.acitivty.home;

class ReEnableSubmitRunnable implements Runnable {
    final SubmitOpinionClickListener submitListener;

    ReEnableSubmitRunnable(SubmitOpinionClickListener listener) {
        submitListener = listener;
    }

    @Override
    public void run() {
        submitListener.orderEditActivity.submitButton.setEnabled(true);
    }
}
