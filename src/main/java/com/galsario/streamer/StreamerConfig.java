package com.galsario.streamer;

/**
 * The Streamer configuration options.
 */
public class StreamerConfig {
  
  public String spid = null;
  
  /**
   * The shared security password.
   */
  public String password = null;
  
  /**
   * The default port for HTTP (TCP in/outbound) connection.
   */
  public int inetPort = 6783;
  
  public String serverUuid = null;
  
  public String scUuid = null;
  
  public String relayId = null;

  public String relayAddress = null;

  public int relayPort = 443;

  public String spAddress = null;
  
  public String extraAddress = null;
  
  public String relayToken = null;
  
  /**
   * The indication of HTTP (TCP in/outbound) connection.
   */
  public boolean inetEnabled = false;
  
  /**
   * The indication of Relay connection.
   */
  public boolean relayEnabled = false;
}
