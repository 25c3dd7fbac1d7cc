/*
 * Base class for one render-loop state that holds the loop and the State it stands for. Every
 * action method throws UnsupportedOperationException unless a subclass overrides it, so a state
 * supports only the actions it defines.
 */
package com.galsario.remote.graphics.egl;

public abstract class RenderLoopCommand {
	
	final RenderLoop loop;
	
	public final RenderLoop.State state;
	
	public RenderLoopCommand(RenderLoop loop, RenderLoop.State state) {
		this.loop = loop;
		this.state = state;
	}
	
	public boolean begin() {
		throw new UnsupportedOperationException();
	}
	
	public boolean end() {
		throw new UnsupportedOperationException();
	}

	public boolean submit(Object obj) {
		throw new UnsupportedOperationException();
	}
	
	public boolean restart() {
		throw new UnsupportedOperationException();
	}
	
	public boolean drain() {
		throw new UnsupportedOperationException();
	}
	
	public boolean submitTask(final Runnable task) {
		throw new UnsupportedOperationException();
	}
}
