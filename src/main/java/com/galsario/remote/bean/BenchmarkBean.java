/*
 * Collects performance numbers for a session in public mutable fields. Most measures come as
 * current, min, max and average groups, plus CPU, bandwidth and connection type.
 */
package com.galsario.remote.bean;

import proguard.annotation.Keep;

/**
 * Unlike the others, the recv, decode and render groups and m_first_frame have no initializer, so
 * they start at 0 like the other max and average fields.
 */
@Keep
public class BenchmarkBean	 {

	static final long serialVersionUID = 1;

	public long m_first_frame;
	public int m_recv;
	public int m_recv_max;
	public int m_recv_min;
	public int m_recv_avg;
	public int m_decode;
	public int m_decode_max;
	public int m_decode_min;
	public int m_decode_avg;
	public int m_render;
	public int m_render_max;
	public int m_render_min;
	public int m_render_avg;
	public int m_fps		= 0;
	/**
	 * Each min field starts at -1 while its current, max and average fields start at 0.
	 */
	public int m_fps_min	= -1;
	public int m_fps_max	= 0;
	public int m_fps_avg	= 0;
	public int m_bps		= 0;
	public int m_bps_min	= -1;
	public int m_bps_max	= 0;
	public int m_bps_avg	= 0;

	public int m_wave		= 0;
	public int m_wave_min	= -1;
	public int m_wave_max	= 0;
	public int m_wave_avg	= 0;
	
	public int m_rtt		= 0;
	public int m_rtt_min	= -1;
	public int m_rtt_max	= 0;
	public int m_rtt_avg	= 0;
	
	public int m_ping		= 0;
	public int m_ping_min	= -1;
	public int m_ping_max	= 0;
	public int m_ping_avg	= 0;
	public double m_cpu		= 0;
	public int m_bandwidth	= -1;
	public int m_conn_type	= -1;
}
