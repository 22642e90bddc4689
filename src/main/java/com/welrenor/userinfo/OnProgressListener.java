/*
 * Callback contract that reports an integer progress value and a final integer result.
 */
package com.welrenor.userinfo;

public interface OnProgressListener
{
	void onProgress(int progress);
	void onComplete(int result);
}
