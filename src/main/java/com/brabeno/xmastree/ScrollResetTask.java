/*
 * Runnable that re-enables scrolling on a renderer once its slide animation ends.
 */
package com.brabeno.xmastree;

final class ScrollResetTask implements Runnable {
	
	final BaseRenderer renderer;

	ScrollResetTask(BaseRenderer r) {

		renderer = r;
		
	}

	@Override
	public final void run() {

		renderer.canScroll = true;
		
	}
	
}
