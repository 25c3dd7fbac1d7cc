/*
 * Builds ServerBean connection candidates from parsed server records. For each server it fills one
 * base bean with shared server fields and a probe key. It then clones that bean once per contact
 * entry, setting the address, port and network type, and redirecting relay contacts to the API
 * server when asked. The base bean itself is added last when the server lists a public IP and
 * port. The list variant flattens these results for many servers.
 */
package com.galsario.remote.utils;

import android.text.TextUtils;

import com.galsario.remote.bean.ServerBean;
import com.galsario.remote.fulong.ApiConfig;
import com.galsario.remote.fulong.xml.FulongContact;
import com.galsario.remote.fulong.xml.FulongServer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class StXMLParser {

    private final static StLogger logger = StLogger.create("ST-Main", StLogger.LEVEL_DEBUG);

    public static List<ServerBean> parseServer(FulongServer server, ApiConfig apiConfig, ServerBean serverBeanTemplate) {
        // This entry point always marks the beans as a group.
        return (server != null ? convertToServerBeans(server, apiConfig, true,serverBeanTemplate) : null);
    }

    //parse contacts in one Mac
    public static List<ServerBean> convertToServerBeans(FulongServer server, ApiConfig apiConfig,
            boolean isGroup, ServerBean serverBeanTemplate) {
        if (server == null)
            return null;

        List<ServerBean> serverList = new ArrayList<ServerBean>();

        // Starts from a clone of the template when one is given, otherwise from a new bean.
        ServerBean serverBean = serverBeanTemplate == null ? new ServerBean() : (ServerBean) serverBeanTemplate.clone();
        serverBean.setMacName(server.getName());
        serverBean.setMacUid(server.getUid());
        serverBean.setMacForceAuth(server.getForceAuth());
		serverBean.setMacIsLanSSL(server.getCapability());
        serverBean.setIsMeeting(server.isMeeting());
        serverBean.setMacServerStatus(server.getStatus());
        serverBean.setMacServerType(server.getOs());
        serverBean.setMacWorkType(0);
        serverBean.setMacIsctSupported(server.getRemoteWake());
        serverBean.setMacWakeupInfoList(server.getRemoteWakeInfos());
        if (server.getFileSrcList() != null) {
            // Only the first file source is kept.
            serverBean.setMacFileSrc(server.getFileSrcList().get(0));
        }
        
        serverBean.setIsGroup(isGroup);

        if (!TextUtils.isEmpty(server.getSRSKey())) {
            try {
                // SRS key is given as a hex string
                serverBean.setMacHelloKey(TypeConversion.hexToBytes(server.getSRSKey()));
            } catch (Exception e) {
                logger.error("StXMLParser::converToServerList convert SRS key failed", e);
            }
        }
        
        if (server.getRdpType() != null) {
        	// The parsed value is shifted by one, so "0" becomes 1. A non-numeric string throws
        	// NumberFormatException out of this method.
        	serverBean.setMacRDPType(Integer.parseInt(server.getRdpType()) + 1);
        }

        // compute probe key
        serverBean.setMacProbeKey(StKeyManager.probeKeyFactory.getProbeKey(StKeyManager.probeKeyFactory.PROBE_TYPE.PROBE_TYPE_MASK_SC_SRS, apiConfig.getLoginId(), apiConfig.getToken(), serverBean.getMacUid()));

        //for contact
        for (FulongContact contact : server.getContacts()) {
            int netDevType;

            // Kind names are compared ignoring case; LAN maps to 0, WLAN to 1 and anything else to
            // -1.
            if ("LAN".equalsIgnoreCase(contact.getKind())) {
                netDevType = 0;
            } else if ("WLAN".equalsIgnoreCase(contact.getKind())) {
                netDevType = 1;
            } else { //RELAY case and other exception case
                netDevType = -1;
            }

            // one bean per contact
            ServerBean item = (ServerBean) serverBean.clone();

            item.setMacAddr(contact.getAddr());
            
            // fall back to the FQDN when no address is given
            if (TextUtils.isEmpty(contact.getAddr()) && !TextUtils.isEmpty(contact.getFqdn())) {
                item.setMacAddr(contact.getFqdn());
            }
            
            // Runs after the address is settled, including the FQDN fallback.
            item.updateMacIP();
            item.setMacPort(contact.getPort());
            item.setMacRelayKey(contact.getKey());
            item.setMacNetDevType(netDevType);
            item.setMacHWAddr(contact.getMacAddr());

            if ("RELAY".equalsIgnoreCase(contact.getKind())) {
                item.setMacWorkType(ServerBean.WORK_TYPE_RELAY);
                if (contact.useAPIAddr()) {
                    item.setMacAddr(apiConfig.getApiAddress());
                    item.setMacPort(apiConfig.getApiPort());
                    // The IP is cleared before updateMacIP runs again, so it is derived from the
                    // API address rather than kept from the contact.
                    item.setMacIP(null);
                    item.updateMacIP();
                }
            }

            serverList.add(item);
        }
		
		//for pub
        if (!TextUtils.isEmpty(server.getPublicIp()) && server.getPublicPort() > 0) {
            serverBean.setMacAddr(server.getPublicIp());
            serverBean.setMacIP(server.getPublicIp());
            serverBean.setMacPort(server.getPublicPort());
            serverList.add(serverBean);
		}

        return serverList;
    }

    public static List<ServerBean> convertToServerBeanList(List<FulongServer> serverList, ApiConfig apiConfig, boolean isGroup) {
        if (serverList == null) return null;

        // initialize array
        List<ServerBean> list = new ArrayList<ServerBean>();

        // process feed objects
        Iterator<FulongServer> it = serverList.iterator();
        while (it.hasNext()) {
            // No template is passed, so every server starts from a new ServerBean.
            List<ServerBean> item = convertToServerBeans((it.next()), apiConfig, isGroup, null);
            list.addAll(item);
        }
        return list;
    }
}
