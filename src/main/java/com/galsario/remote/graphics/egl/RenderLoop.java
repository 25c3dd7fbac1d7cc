/*
 * Drives EGL rendering for an IRenderer through a state machine whose states are RenderLoopCommand
 * objects held in currentState. Each handler may reassign currentState. drain reports whether
 * another drain is wanted, and the other handlers mostly return true when they moved the state. A
 * surface is submitted while waiting for resources. The next drain creates or reuses the context,
 * makes it current, and initializes and sizes the renderer. Drains in the executing state then run
 * queued tasks and draw frames. restart drops the surface but keeps the context, and end tears
 * both down through the stopping state.
 */
package com.galsario.remote.graphics.egl;

import java.util.LinkedList;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGL11;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

public class RenderLoop {
	public enum State{
		IDLE,
		STARTING,
		WAIT_FOR_RESOURCES, 
		EXECUTING,
		SURFACE_DETACHING,
		STOPPING,
		STOPPED
	}
	
	/**
	 * Every base operation returns false and leaves currentState unchanged, so each state
	 * overrides only the operations it accepts.
	 */
	protected class RenderLoopCommand {
		
		protected State state;
		
		
		protected RenderLoopCommand(State state){
			this.state = state;
		}
		
		public boolean begin(){
			return false;
		}
		
		public boolean drain(){
			return false;
		}
		
		public boolean end(){
			return false;
		}
		
		public boolean submit(Object nativeWindow){
			return false;
		}
		
		public boolean restart(){
			return false;
		}
		
		public boolean submitTask(Runnable task){
			return false;
		}	
	}
	
	protected class IdleState extends RenderLoopCommand{

		protected IdleState() {
			super(State.IDLE);
		}

		@Override
		public boolean begin(){
			currentState = startingState;
			return true;
		}

	}
	
	protected class StartingState extends RenderLoopCommand{
		protected StartingState() {
			super(State.STARTING);
		}

		@Override
		public boolean end(){
			currentState = stoppedState;
			return true;
		}
		
		@Override
		public boolean drain() {
			currentState = waitForResourcesState;
			return true;
		}
	}
	
	protected class WaitForSurfaceState extends RenderLoopCommand{	
		protected WaitForSurfaceState() {
			super(State.WAIT_FOR_RESOURCES);
		}

		@Override
		public boolean submit(Object nativeWindow) {
			// A second submit throws unless a restart has destroyed the first surface.
			if(surface != EGL10.EGL_NO_SURFACE)
				throw new UnsupportedOperationException();
			
			surface = renderFactory.createSurface(display, nativeWindow, context);
			
			if(surface == EGL10.EGL_NO_SURFACE){
				throw new UnsupportedOperationException();
			}
			
			// Queues three frames for the new surface, overwriting any count left from before.
			renderRequests = 3;
			return true;
		}

		@Override
		public boolean drain() {
			boolean changed = false;
			// With no surface submitted, nothing happens and false is returned.
			if(surface != EGL10.EGL_NO_SURFACE){
				// A context kept across a restart is reused without calling renderer.init again;
				// only a newly created context triggers init.
				boolean hadContext = context != EGL10.EGL_NO_CONTEXT;
				if(!hadContext){
					context = renderFactory.createContext(display, surface);
					if(context == EGL10.EGL_NO_CONTEXT)
						throw new UnsupportedOperationException();
				}
				
				if(!egl.eglMakeCurrent(display, surface, surface, context))
					throw new UnsupportedOperationException();
				if(!hadContext)
					renderer.init(egl, context.getGL());
				
				int value[] = new int[1];
				// The size is read back from the surface: a 1080 by 1920 window yields
				// resize(1080, 1920) before the first frame.
				if(!egl.eglQuerySurface(display, surface, EGL10.EGL_WIDTH, value))
					throw new AssertionError();
				int width = value[0];
				
				if(!egl.eglQuerySurface(display, surface, EGL10.EGL_HEIGHT, value))
					throw new AssertionError();
				int height = value[0];
				
				renderer.resize(width, height);
				
				currentState = executingState;
				changed = true;
			}
			return changed;
		}

		@Override
		public boolean restart() {
			destroySurface();
			// The surface is dropped but the state stays the same and false is returned, so the
			// loop waits for the next submit.
			return false;
		}

		@Override
		public boolean end(){
			// A live context must be torn down by the stopping state's drain; without one, only
			// the surface needs freeing, so the loop stops at once.
			if(context != EGL10.EGL_NO_CONTEXT){
				assert(surface == EGL10.EGL_NO_SURFACE);
				
				currentState = stoppingState;
			}
			else{
				destroySurface();
				currentState = stoppedState;
			}
			return true;
		}

		@Override
		public boolean submitTask(Runnable task) {
			// push and pop both work at the head of the list, so queued tasks run newest first, on
			// the next drain in the executing or stopping state.
			pendingTasks.push(task);
			return false;
		}
	}
	
	protected class ExecutingState extends RenderLoopCommand{
		private ExecutingState() {
			super(State.EXECUTING);
		}

		@Override
		public boolean restart() {
			// The surface is destroyed here while the context stays current; the next drain, in
			// the detaching state, unbinds the context before waiting for a new surface.
			destroySurface();
			currentState = surfaceDetachingState;
			return true;
		}

		@Override
		public boolean end(){
			currentState = stoppingState;
			return true;
		}

		@Override
		public boolean drain() {
			boolean requestRender = true;
			
			// Queued tasks run before any frame, even when no render is requested.
			while(!pendingTasks.isEmpty())
				pendingTasks.pop().run();
			
			// Each drain uses up one request, whether or not drawFrame produced a frame. Starting
			// from 3, three successful swaps return true, true, then false.
			if(renderRequests == 0){
				requestRender = false;
			}
			else{				
				--renderRequests;
								
				if(renderer.drawFrame()){
					if(egl.eglSwapBuffers(display, surface))
						requestRender = renderRequests > 0;
					else{
						int error = egl.eglGetError();
						switch(error){
						// On context loss the renderer is destroyed and released and the context
						// is discarded, but the surface is kept. requestRender stays true, so the
						// next drain, in the waiting state, builds a new context and initializes
						// the renderer again.
						case EGL11.EGL_CONTEXT_LOST:
							renderer.destroy();
							egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
							renderFactory.destroyContext(display, context);
							context = EGL10.EGL_NO_CONTEXT;
							
							renderer.release();
							currentState = waitForResourcesState;
							break;
						default:
							// Any swap failure other than context loss is fatal.
							throw new AssertionError("unexpected error: "+error);
						}
					}
				}
				else{
					requestRender = renderRequests > 0;
				}
			}
			
			return requestRender;
		}

		@Override
		public boolean submitTask(Runnable task) {
			pendingTasks.push(task);
			return true;
		}

		
		
	}
	
	protected class SurfaceDetachingState extends RenderLoopCommand{
		private SurfaceDetachingState() {
			super(State.SURFACE_DETACHING);
		}

		

		@Override
		public boolean end(){
			currentState = stoppingState;
			return true;
		}

		@Override
		public boolean drain() {
			// Only unbinds; the context itself is kept for reuse by the next surface.
			if(egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT){
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			}
			
			currentState = waitForResourcesState;
			return true;
		}
	}
	
	protected class StoppingState extends RenderLoopCommand{
		private StoppingState() {
			super(State.STOPPED);
		}

		@Override
		public boolean restart() {
			destroySurface();
			return false;
		}

		@Override
		public boolean drain() {
			// Pending tasks run before teardown, while the context may still be current.
			while(!pendingTasks.isEmpty())
				pendingTasks.pop().run();
			
			// destroy runs only while a context is current on this thread, and before unbinding.
			if(egl.eglGetCurrentContext() != EGL10.EGL_NO_CONTEXT){
				renderer.destroy();
				egl.eglMakeCurrent(display, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);
			}
			
			renderFactory.destroyContext(display, context);
			context = EGL10.EGL_NO_CONTEXT;
			
			renderer.release();
			destroySurface();
			currentState = stoppedState;
			return true;
		}
	}
	
	protected class StoppedState extends RenderLoopCommand{
		private StoppedState() {
			super(State.STOPPED);
		}

		@Override
		public boolean drain(){
			return false;
		}
			
	}

	
	protected IRenderFactory renderFactory;
	protected IRenderer renderer;
	
	protected EGLSurface surface;
	protected EGLContext context;
	/**
	 * Frames still to draw; requestRender raises it only from 0 to 1, so repeated requests before
	 * a drain collapse into one frame, and the 3 set by submit is left as is.
	 */
	int renderRequests;
	final LinkedList<Runnable> pendingTasks = new LinkedList<Runnable>();
		
	protected final RenderLoopCommand idleState = new IdleState();
	protected final RenderLoopCommand startingState = new StartingState();
	protected final RenderLoopCommand waitForResourcesState = new WaitForSurfaceState();
	protected final RenderLoopCommand executingState = new ExecutingState();
	protected final RenderLoopCommand surfaceDetachingState = new SurfaceDetachingState();
	protected final RenderLoopCommand stoppingState = new StoppingState();
	protected final RenderLoopCommand stoppedState = new StoppedState();
	
	/**
	 * Starts at idleState; each transition reassigns this field.
	 */
	protected RenderLoopCommand currentState;
	
	protected final EGL10 egl;
	protected final EGLDisplay display;
	
	protected RenderLoop(){
		surface = EGL10.EGL_NO_SURFACE;
		context = EGL10.EGL_NO_CONTEXT;
        currentState = idleState;
        
		egl = (EGL10) EGLContext.getEGL();
		display = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);
		
        // EGL is initialized during construction; a failure throws with the EGL error code.
        if(!egl.eglInitialize(display, new int[2]))
        	throw new UnsupportedOperationException("EGL initialization failed: "+egl.eglGetError());         
	}

	public void setRenderer(IRenderer renderer){
		this.renderer = renderer;
	}

	public void setRenderFactory(IRenderFactory renderFactory){
		this.renderFactory = renderFactory;
		// The factory receives the EGL instance immediately, before any surface or context is
		// requested from it.
		if(renderFactory != null)
			renderFactory.initialize(egl);
	}

	protected void requestRender(){
		if(renderRequests == 0)
			renderRequests = 1;
	}

	/**
	 * Does nothing when no surface is held, so repeated calls are harmless.
	 */
	private void destroySurface(){
		if(surface != EGL10.EGL_NO_SURFACE){
			renderFactory.destroySurface(display, surface);
			surface = EGL10.EGL_NO_SURFACE;
		}
	}
	
	
}
