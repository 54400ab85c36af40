/*
 * Completion listener that, when a track plays to its end, stops the player and reports
 * AudioComplete with the played URL through its owner's callback, read at that moment rather than
 * at construction.
 */
package com.telvanex.comm.html;

import android.media.MediaPlayer;

class AudioCompleteListener implements MediaPlayer.OnCompletionListener {
	private final MediaPlayer player;
	private final String path;
	final JavascriptInterface owner;

	AudioCompleteListener(JavascriptInterface owner, MediaPlayer mediaPlayer, String url) {
		this.owner = owner;
		player = mediaPlayer;
		path = url;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		player.stop();
		if (owner.javascriptInterfaceCallback != null)
			owner.javascriptInterfaceCallback.onJavascriptExecute(JavascriptInterface.CallbackType.AudioComplete, path);
	}
}
