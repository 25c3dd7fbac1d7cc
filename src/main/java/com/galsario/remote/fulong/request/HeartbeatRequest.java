/*
 * Builds an authenticated PUT to server/<uuid>.xml whose body is a heartbeat serialized to XML
 * with Simple XML. Only the init code fills in the OS, the name and the list of reachable IPv4
 * contacts. Any other code serializes a FulongHeartbeatXML left as constructed. A serialization
 * failure surfaces from the constructor as IllegalStateException.
 */
package com.galsario.remote.fulong.request;

import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.executor.StHttpRequest.HttpMethod;
import com.galsario.remote.fulong.xml.FulongHeartbeatXML;
import com.galsario.remote.fulong.xml.HardwareAddr;
import com.galsario.remote.fulong.xml.PeerOS;
import com.galsario.remote.fulong.xml.Transforms;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.Enumeration;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class HeartbeatRequest extends ApiRequest
{
	public HeartbeatRequest( ApiConfig config, FulongHeartbeatXML.Code arg, String name, int streamPort )
	{
		super( config );
		setApiId( 3 );
		setMethod( HttpMethod.PUT );

		String url = String.format( "server/%s.xml", config.getUuid() );
		setPath( url );
		setAuthRequired( true );

		FulongHeartbeatXML xml = new FulongHeartbeatXML();

		if ( FulongHeartbeatXML.Code.init == arg )
		{
			// An init heartbeat sends uptime as 1 and force_auth as 0.
			xml.eCode = FulongHeartbeatXML.Code.init;
			xml.eOS = PeerOS.Android;
			xml.force_auth = 0;
			xml.mName = name;
			xml.uptime = 1;

			// Each kept address becomes one contact. An interface with one IPv4 address and one
			// IPv6 link-local address therefore adds a single entry.
			ArrayList<FulongHeartbeatXML.InterfaceContactXML> arr = new ArrayList<FulongHeartbeatXML.InterfaceContactXML>();
			Enumeration<NetworkInterface> interfaceEnum;
			try
			{
				interfaceEnum = NetworkInterface.getNetworkInterfaces();
				while ( interfaceEnum.hasMoreElements() )
				{
					NetworkInterface iface = interfaceEnum.nextElement();
					Enumeration<InetAddress> addressEnum = iface.getInetAddresses();
					while ( addressEnum.hasMoreElements() )
					{
						final InetAddress addr = addressEnum.nextElement();
						if ( addr.isLoopbackAddress() )
							continue;

						if ( addr.isLinkLocalAddress() )
							continue;

						if ( addr.isAnyLocalAddress() )
							continue;

						// IPv6 addresses are skipped, and every contact uses the same streamPort.
						if ( addr instanceof Inet4Address )
						{
							Inet4Address addr2 = ( Inet4Address ) addr;
							FulongHeartbeatXML.InterfaceContactXML iface2 = new FulongHeartbeatXML.InterfaceContactXML();
							iface2.mAddress = addr2;
							iface2.port = streamPort;
							iface2.name = iface.getName();
							iface2.eType = FulongHeartbeatXML.InterfaceContactXML.Type.WLAN; // can't decide type of interface

							try
							{
								iface2.mHardwareAddr = new HardwareAddr( iface.getHardwareAddress() );
							}
							catch ( SocketException e )
							{
								// hardware address is optional
							}

							arr.add( iface2 );
						}
					}
				}
			}
			catch ( SocketException e )
			{
				// If enumeration fails, the contacts collected so far are kept and still assigned
				// below.
				e.printStackTrace();
			}
			xml.contacts = arr;
		}

		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Transforms.getMatcher supplies the value transforms that the Persister applies while
		// writing.
		Serializer serializer = new Persister( Transforms.getMatcher() );
		try
		{
			serializer.write( xml, out );
			// toString decodes the bytes with the platform default charset.
			setBody( out.toString() );
			setContentType( "application/xml" );
		}
		catch ( Exception e )
		{
			throw new IllegalStateException( "Marshal XML failed", e );
		}
	}
}
