/*
 * Adapts an HlsAudioPlayer to the Player interface for one URL. state is 4 initially and after
 * stop or an error, 3 after play, resume or readiness, and 2 after pause. Play time is totalled:
 * startMillis marks each start, and pause and stop add the time since then to elapsedMillis. play
 * installs CompletionHandler and this class as the ready and error listeners before starting, so
 * readiness resumes playback and errors reset state.
 */
package com.galvitro.pro;

public class StreamPlayer implements HlsAudioPlayer.ErrorListener,Player
{
	private String url = null;
	private boolean stopped = false;
	int state;
	private PlayerListener listener = null;
	private long elapsedMillis = 0L;
	long startMillis = 0L;
	HlsAudioPlayer player = new HlsAudioPlayer();

	public StreamPlayer(String url)
	{
		this.url = url;
		this.state = 4;
	}
	
	private void notifyError(int error) {
        if (listener != null) {
            listener.onError(error);
        }
	}
	
	final void notifyFinished() {
        if (listener != null) {
            listener.onReady();
        }
    }
	
	@Override
	public void setListener(PlayerListener listener)
	{
		this.listener = listener;
	}

	@Override
	public boolean onError(HlsAudioPlayer mp, int what, int extra) {
		state = 4;
		notifyError(what);
		// Any error resets state to 4 and forwards what as the error code; extra is not passed on.
		return false;
	}

	@Override
	public void release()
	{
		if (player != null) {
			HlsAudioPlayer player = this.player;
			// The field is nulled before the old player is stopped, so the null checks in other
			// methods then skip it.
			this.player = null;
			if(player.isPlaying())
			{
				player.pause();
			}
			player.stop();
			
			this.elapsedMillis = 0L;
		}
	}

	@Override
	public void setVolume(float leftVolume, float rightVolume)
	{
		if (this.player != null)
			this.player.setVolume(leftVolume, rightVolume);
	}

	@Override
	public void play()
	{
		try {
			player.setUrl(url);
		} catch (Exception e) {
			e.printStackTrace();
			// A failing setUrl reports 2080 and returns before any listener is installed or state
			// changes.
			notifyError(2080);
			return;
		}
		
		player.setReadyListener(new CompletionHandler(this));
		player.setErrorListener(this);
		this.state = 3;
		startMillis = System.currentTimeMillis();
		player.start();
	}
	

	@Override
	public void resume()
	{
		if (player != null) {
			player.resume();
			this.state = 3;
			startMillis = System.currentTimeMillis();
		}
	}

	@Override
	public void pause()
	{
		if (player != null) {
			player.pause();
			this.state = 2;
			// Example: started at 1000 ms and paused at 4000 ms adds 3000 ms.
			elapsedMillis += (System.currentTimeMillis() - startMillis);
		}
	}

	@Override
	public void stop()
	{
		if (player != null) {
			this.stopped = true;
			player.stop();
			// Time is added only from state 3, so stopping after a pause does not count the paused
			// interval, which pause has already handled.
			if (this.state == 3)
				elapsedMillis += (System.currentTimeMillis() - startMillis);
			this.state = 4;
		}
	}

	@Override
	public int getState()
	{
		return state;
	}
}
