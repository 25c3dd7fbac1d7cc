package com.galsario.streamer;

import android.os.Binder;

public class LocalBinder extends Binder {
  final StreamerMediaService service;
  
  public LocalBinder(StreamerMediaService service) {
    this.service = service;
  }
  
  public StreamerMediaService getService() {
    return this.service;
  }
}
