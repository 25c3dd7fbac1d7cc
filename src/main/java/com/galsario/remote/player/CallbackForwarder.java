/*
 * Wraps a renderer callback so that every event still reaches the delegate, and a video size
 * change also resizes the owning TextureRenderer's quad. The new size is stored on the owner and
 * the four vertex corners are rewritten in place in its vertex buffer.
 */
package com.galsario.remote.player;

class CallbackForwarder implements IDesktopRenderer.Callback {
	final IDesktopRenderer.Callback delegate;
	final TextureRenderer owner;

	public CallbackForwarder(TextureRenderer owner, IDesktopRenderer.Callback callback) {
		this.owner = owner;
		this.delegate = callback;
	}

	@Override
	public void onSizeChanged(int width, int height) {
		delegate.onSizeChanged(width, height);
	}

	@Override
	public void onVideoSizeChanged(int width, int height) {
		delegate.onVideoSizeChanged(width, height);
		owner.displayWidth = width;
		owner.displayHeight = height;
		if (owner.vertexBuffer != null) {
			owner.vertexBuffer.put(new float[] {
					0.0f, 0.0f, // 0 org
							owner.displayWidth, 0.0f,
							owner.displayWidth, owner.displayHeight,
							0.0f, owner.displayHeight,
			});
			// Rewinds the buffer so that glVertexPointer reads from the first vertex again.
			owner.vertexBuffer.position(0);
		}
	}

}
