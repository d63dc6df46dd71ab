/*
 * When the HLS player reports it is ready, sets the owning StreamPlayer to state 3, notifies its
 * listener, resumes playback and restarts the elapsed-time clock; nothing happens once the
 * StreamPlayer has been released.
 */
package com.galvitro.pro;

class CompletionHandler implements HlsAudioPlayer.ReadyListener
{
	final StreamPlayer owner;

	CompletionHandler(StreamPlayer owner)
	{
		this.owner = owner;
	}

	@Override
	public void onReady(HlsAudioPlayer mp)
	{
		if (owner.player != null) {
			owner.state = 3;
			owner.notifyFinished();
			mp.resume();
			owner.startMillis = System.currentTimeMillis();
		}
	}
}
