/*
 * Builds the desktop renderer on a GLSurfaceView: the decoder chosen by decodeType writes into a
 * Surface that wraps a SurfaceTexture, and each new frame requests a render. drawFrame latches the
 * frame into the external texture and draws one quad at display size under the current zoom and
 * offset. init creates the texture and creates or reattaches the SurfaceTexture, destroy detaches
 * or releases it and deletes the texture, and pause releases it on the GL thread. The zoom fields
 * are shared with other threads under this object's monitor.
 */
package com.galsario.remote.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES10;
import android.opengl.GLES11;
import android.opengl.GLES11Ext;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.galsario.remote.SessionContext;
import com.galsario.remote.graphics.DetachableSurfaceHolder;
import com.galsario.remote.graphics.GlThreadTask;
import com.galsario.remote.graphics.VideoSurfaceView;
import com.galsario.remote.graphics.egl.IRenderer;
import com.galsario.remote.player.support.VideoRenderBase;
import com.galsario.remote.player.support.VideoRenderMediaCodec;
import com.galsario.remote.player.support.VideoRenderNative;
import com.galsario.remote.utils.StLogger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.Objects;

import javax.microedition.khronos.egl.EGL;
import javax.microedition.khronos.opengles.GL;

/**
 * Renders decoded video through a SurfaceTexture bound to an external OES texture, drawn as one
 * textured quad under GLES 1.x fixed-function state on the GL thread of a VideoSurfaceView.
 */
public class TextureRenderer implements IRenderer, IDesktopRenderer {
	private static final String logTag = "Lib.Client-Video";
	private static final StLogger log = StLogger.getLogger(logTag, StLogger.LEVEL_DEBUG);

	/**
	 * Refilled every frame with the SurfaceTexture's texture transform and loaded as the GL
	 * texture matrix.
	 */
	private final float[] transformMatrix = new float[16];
	/**
	 * Hands the Surface made from the SurfaceTexture to the decoder, which is registered as its
	 * callback, and takes it away when the SurfaceTexture is released.
	 */
	private final DetachableSurfaceHolder surfaceDispatcher = new DetachableSurfaceHolder();
	private float translateX;
	private float translateY;
	private float zoomScale;

	private VideoRenderBase renderer;
	VideoSurfaceView glView;
	Callback callback;

	private SurfaceTexture surfaceTexture;
	/**
	 * True whenever the SurfaceTexture is not attached to a GL context; init asserts
	 * this before reattaching.
	 */
	private boolean detached = true;
	/**
	 * Holds the GL name of the external texture; 0 means none is allocated, and init
	 * treats nonzero as a leak.
	 */
	private final int[] textureId = new int[1];
	private ViewGroup parent;
	/**
	 * Quad size in pixels: it starts at the session's display size, and CallbackForwarder updates
	 * it when the video size changes.
	 */
	int displayWidth;
	int displayHeight;
	/**
	 * Four x,y corners in screen pixels, drawn as a triangle fan; CallbackForwarder rewrites them
	 * in place.
	 */
	FloatBuffer vertexBuffer;
	private FloatBuffer texCoordBuffer;

	private final SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
			// Needs setCallback to have been called before the surface is first sized.
			callback.onSizeChanged(w, h);
		}

		@Override
		public void surfaceCreated(SurfaceHolder arg0) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder arg0) {
		}

	};

	private final SurfaceTexture.OnFrameAvailableListener frameListener = new SurfaceTexture.OnFrameAvailableListener() {

		@Override
		public void onFrameAvailable(SurfaceTexture surfaceTexture) {
			// May run on any thread; it only asks for a render, and the frame is latched later in
			// drawFrame on the GL thread.
			glView.requestRender();
		}

	};

	public TextureRenderer(Context context,SessionContext sContext, int decodeType) {
		glView = new VideoSurfaceView(context);
		glView.getHolder().addCallback(surfaceCallback);
		glView.setZOrderMediaOverlay(true);
		glView.setPreserveEGLContextOnPause(true);
		// Asks for a config with no depth buffer, since only one flat quad is drawn.
		glView.setEGLConfigChooser(false);
		glView.setRenderer(this);
		// Draws only when asked, by a new frame or by setScaleAndOffset, not continuously.
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		zoomScale = 1.0f;

		// decodeType 4 selects the MediaCodec renderer and any other value selects the native one;
		// only the MediaCodec one gets the forwarded callback in setCallback.
		if (decodeType == 4) {
			renderer = new VideoRenderMediaCodec(sContext);
		} else {
			renderer = new VideoRenderNative(sContext);
		}
		surfaceDispatcher.addCallback(renderer);
		
		displayWidth = sContext.getDisplayWidth();
		displayHeight = sContext.getDisplayHeight();

		// 256 bytes hold 64 floats, but only the first 8 are used.
		vertexBuffer = ByteBuffer.allocateDirect(256).order(ByteOrder.nativeOrder()).asFloatBuffer();
		vertexBuffer.put(new float[] {
		0.0f, 0.0f, // 0 org
				displayWidth, 0.0f,
				displayWidth, displayHeight,
				0.0f, displayHeight,
		});
		vertexBuffer.position(0);

		texCoordBuffer = ByteBuffer.allocateDirect(256).order(ByteOrder.nativeOrder()).asFloatBuffer();
		// v runs from 1 at the quad's top edge to 0 at its bottom edge, before the texture matrix
		// from the SurfaceTexture is applied.
		texCoordBuffer.put(new float[] {
		0.0f, 1.0f, // 0 org
				1.0f, 1.0f,
				1.0f, 0.0f,
				0.0f, 0.0f,
		});
		texCoordBuffer.position(0);
	}

	@Override
	public boolean drawFrame() {
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);

		if (surfaceTexture == null) {
			// pause released it while the context was kept, so init will not run again.
			createSurfaceTexture();
		}
		// Latches the newest decoded frame into the external texture; it must run on the GL thread
		// while the texture is attached.
		surfaceTexture.updateTexImage();

		surfaceTexture.getTransformMatrix(transformMatrix);
		GLES10.glMatrixMode(GLES10.GL_TEXTURE);
		GLES10.glLoadMatrixf(transformMatrix, 0);

		float tx;
		float ty;
		float zs;
		// The three values are read under the lock so that they all come from the same
		// setScaleAndOffset call.
		synchronized (this) {
			tx = translateX;
			ty = translateY;
			zs = zoomScale;
		}
		GLES10.glMatrixMode(GLES10.GL_MODELVIEW);
		GLES10.glLoadIdentity();
		// Translating before scaling places a vertex x at tx + zs * x, for example tx 100, zs 2
		// and x 640 give 1380.
		GLES10.glTranslatef(tx, ty, 0.0f);
		GLES10.glScalef(zs, zs, 1.0f);

		GLES10.glVertexPointer(2, GLES10.GL_FLOAT, 0, vertexBuffer);
		GLES10.glTexCoordPointer(2, GLES10.GL_FLOAT, 0, texCoordBuffer);
		// Four vertices in a fan draw the two triangles of the quad.
		GLES10.glDrawArrays(GLES10.GL_TRIANGLE_FAN, 0, 4);
		return true;
	}

	@Override
	public void resize(int w, int h) {
		if (log.isDebugEnabled())
			log.debug("DesktopTextureView::onSurfaceChanged width:" + w + " height:" + h);
		GLES10.glViewport(0, 0, w, h);
		GLES10.glMatrixMode(GLES10.GL_PROJECTION);
		GLES10.glLoadIdentity();
		// Bottom and top are swapped so that y grows downward like view pixels, with (0,0) at the
		// top-left and (w,h) at the bottom-right.
		GLES10.glOrthof(0.0f, w, h, 0.0f, 0.0f, 1.0f);
	}

	@Override
	public void init(EGL egl, GL gl) {
		log.debug("DesktopTextureView::onSurfaceCreated");
		GLES10.glEnable(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
		GLES10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
		GLES10.glClear(GLES10.GL_COLOR_BUFFER_BIT);
		GLES10.glColor4f(0.0f, 0.0f, 0.0f, 1.0f);
		GLES10.glEnableClientState(GLES10.GL_VERTEX_ARRAY);
		GLES10.glEnableClientState(GLES10.GL_TEXTURE_COORD_ARRAY);

		// A texture left over from an earlier context must already have been deleted in
		// destroy.
		if (textureId[0] != 0) {
			throw new AssertionError("we have a leaked GL texture");
		}
		GLES10.glGenTextures(1, textureId, 0);
		// The first init creates the SurfaceTexture; after destroy has detached it, a later init
		// reattaches the same one to the new texture name.
		if (surfaceTexture == null) {
			createSurfaceTexture();
		} else {
			if (!detached) {
				throw new AssertionError("SurfaceTexture is not in detached state");
			}
			surfaceTexture.attachToGLContext(textureId[0]);
			detached = false;
		}
		GLES10.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId[0]);
		GLES10.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES10.GL_TEXTURE_MIN_FILTER, GLES10.GL_LINEAR);
		GLES10.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES10.GL_TEXTURE_MAG_FILTER, GLES10.GL_LINEAR);
		// GL_REPLACE uses the texel colour as it is, so the black glColor4f above does not tint
		// the video.
		GLES11.glTexEnvi(GLES11.GL_TEXTURE_ENV, GLES11.GL_TEXTURE_ENV_MODE, GLES10.GL_REPLACE);
	}

	@Override
	public void release() {
		log.debug("DesktopTextureView::onContextDestroyed");
		// Acts only when still attached; it releases the SurfaceTexture and forgets the texture
		// name without calling glDeleteTextures, so the next init's leak check passes.
		if (!detached) {
			releaseSurfaceTexture();
			textureId[0] = 0;
		}
	}

	@Override
	public void destroy() {
		log.debug("DesktopTextureView::onBeforeContextDestroy");
		if (surfaceTexture == null) {
			// Already released by pause; only the GL name remains to be freed.
			detached = true;
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// From Jelly Bean on, detaching keeps the SurfaceTexture and its Surface, so the
			// decoder keeps its output across a context loss; on older versions it is released.
			surfaceTexture.detachFromGLContext();
			detached = true;
		} else {
			releaseSurfaceTexture();
		}
		// Zeroing after the delete lets the next init's leak check pass.
		GLES10.glDeleteTextures(1, textureId, 0);
		textureId[0] = 0;
	}

	private void createSurfaceTexture() {
		// Wraps the current texture name, and each call gives the decoder a new Surface.
		surfaceTexture = new SurfaceTexture(textureId[0]);
		detached = false;
		surfaceTexture.setOnFrameAvailableListener(frameListener);
		surfaceDispatcher.attachSurface(new Surface(surfaceTexture));
	}

	final void releaseSurfaceTexture() {
		// The decoder's surface is detached before the SurfaceTexture it draws into is released.
		surfaceDispatcher.detachSurface();
		surfaceTexture.release();
		surfaceTexture = null;
		detached = true;
	}

	@Override
	public boolean pause() {
		// Pauses GL rendering; VideoSurfaceView.onPause blocks until the GL thread has actually
		// paused before the texture is torn down.
		glView.onPause();

		if (surfaceTexture != null) {
			// release the texture on the GL thread and wait until it is done
			GlThreadTask task = new GlThreadTask(Objects.requireNonNull(glView)) {
				@Override
				protected void doWork() {
					releaseSurfaceTexture();
				}
			};
			task.post();
			// Blocks until doWork has run on the GL thread, so pause returns only after the
			// release; the next drawFrame creates a new SurfaceTexture.
			task.awaitDone();
		}
		return true;
	}

	@Override
	public boolean resume() {
		glView.onResume();
		return true;
	}

	@Override
	public void setScaleAndOffset(float tx, float ty, float zs) {
		synchronized (this) {
			translateX = tx;
			translateY = ty;
			zoomScale = zs;
		}
		// The new transform is drawn on the next render even if no new frame arrives.
		glView.requestRender();
	}

	@Override
	public void setCallback(Callback callback) {
		this.callback = callback;
		// Only the MediaCodec renderer gets the forwarder, so only with it do video size changes
		// resize the quad.
		if (renderer instanceof VideoRenderMediaCodec)
			((VideoRenderMediaCodec) renderer).setCallback(new CallbackForwarder(this, callback));
	}

	@Override
	public void attachTo(ViewGroup parentView, ViewGroup.LayoutParams params) {
		// Moves the view from its old parent to the new one at index 0; a null parent only
		// detaches it.
		if (parent != null) {
			parent.removeView(glView);
		}
		parent = parentView;
		if (parent != null) {
			parent.addView(glView, 0, params);
		}
	}

}
