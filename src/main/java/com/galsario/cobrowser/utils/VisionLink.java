package com.galsario.cobrowser.utils;

import android.net.Uri;
import android.text.TextUtils;

public class VisionLink {

  public static final String VISION_SCHEME = "st-vision";
  public static final String VISION_HOST = "vision";
  
  private static final String MEETING_PATH = "meeting";
  private static final String SESSION_PARAM = "session";
  
  private String host = null;
  private String session = null;
  private Uri uri = null;
  
  public VisionLink(Uri uri)
  {
    this.uri = uri;
  }
  
  public VisionLink(String uriStr)
  {
    this.uri = Uri.parse(uriStr);
  }
  
  public VisionLink(String host, String session)
  {
    Uri.Builder uriBuilder = new Uri.Builder();
    uriBuilder.scheme(VISION_SCHEME);
    // An empty or null host falls back to VISION_HOST.
    if(TextUtils.isEmpty(host))
      uriBuilder.authority(VISION_HOST);
    else
      uriBuilder.authority(host);
    uriBuilder.appendPath(MEETING_PATH);
    uriBuilder.appendQueryParameter(SESSION_PARAM, session);
    this.uri = uriBuilder.build();
  }
  
  public String getHost()
  {
    // Cached on the first non-null read; a null result is looked up again on each call.
    if(host == null && uri != null)
    {
      host = uri.getHost();
    }
    return host;
  }
  
  public String getSession()
  {
    if(session == null && uri != null)
    {
      session = uri.getQueryParameter(SESSION_PARAM);
    }
    return session;
  }
  
  @Override
  public String toString()
  {
    return uri != null ? uri.toString() : null;
  }
  
  public static boolean isVisionUri(Uri uri)
  {
    // Only the scheme is checked, not the host or path.
    return uri != null && VISION_SCHEME.equals(uri.getScheme());
  }
}
