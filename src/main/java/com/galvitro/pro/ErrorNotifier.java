/*
 * A runnable posted on CachePlayer's handler: if a cache stream is still open, it closes the
 * stream and reports an incomplete finish for the source URL, then it passes the error code to
 * onError.
 */
package com.galvitro.pro;

class ErrorNotifier implements Runnable
{
	final CachePlayer owner;
	final int errorCode;

	ErrorNotifier(CachePlayer owner, int errorCode)
	{
		this.owner = owner;
		this.errorCode = errorCode;
	}

	@Override
	public void run()
	{
        // closeCacheStream nulls the stream, so a later error reaches only onError.
        if (owner.cacheStream != null) {
        	owner.closeCacheStream();
        	if (owner.sourceUrl!=null) {
				owner.listener.onFinished(owner.sourceUrl, false);
			}
        }
        owner.listener.onError(errorCode);
	}
}
