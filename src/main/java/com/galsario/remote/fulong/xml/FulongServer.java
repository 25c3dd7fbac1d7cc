/*
 * Maps one server element: identity, status, OS, encryption and network attributes, optional
 * wake-up entries, a required contacts list and an optional files block. Several getters convert
 * raw strings when read and fall back to defaults instead of throwing, so missing or non-numeric
 * text yields 0, -1 or false.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class FulongServer implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Optional primitive, so it reads as 0 when the attribute is absent.
     */
    @Attribute(required = false)
    private int capability;

    @Attribute
    private String force_auth;

    @Attribute
    private String id;

    @Attribute
    private int latestheartbeat;

    @Attribute(required = false)
    private String mode;

    @Attribute
    private String max_encryption;

    /**
     * Boxed so that absence stays distinct from 0; isMeeting depends on this.
     */
    @Attribute(required = false)
    private Integer meeting;

    @Attribute
    private String name;

    @Attribute
    private String os;

    @Attribute(required = false)
    private String pubip;

    @Attribute(required = false)
    private String port;

    @Attribute(required = false)
    private String remotewake;

    @ElementList(name = "remotewakeup", required = false)
    private List<FulongWakeupInfo> remotewakeInfos;

    @Attribute(required = false)
    private String rdptype;

    @Attribute
    private String status;

    @Attribute
    private String uuid;

    @Attribute(required = false)
    private String shared_token;

    @Attribute(required = false)
    private String srskey;

    @ElementList
    private List<FulongContact> contacts;

    @Element(name = "files", required = false)
    private FulongFileSrcs fileSrcs;

    /**
     * Parses force_auth as a decimal integer: "1" gives 1, while null or text such as "yes" is
     * caught and gives 0.
     */
    public int getForceAuth() {
        int i = 0;
        try {
            i = Integer.parseInt(force_auth);
        } catch (Exception e) {
        }
        return i;
    }

    public String getId() {
        return id;
    }

    /**
     * True only for "up" in any letter case: "UP" gives true, while "down" or null gives false.
     */
    public boolean getStatus() {
        return "up".equalsIgnoreCase(status);
    }

    public String getUid() {
        return uuid;
    }

    public String getName() {
        return name;
    }

    /**
     * Falls back to -1 rather than 0 when os is not a number, so a failed parse gives a value
     * distinct from a parsed code of 0.
     */
    public int getOs() {
        int o = -1;
        try {
            o = Integer.parseInt(os);
        } catch (NumberFormatException e) {
        }
        return o;
    }

    public String getMaxEncryption() {
        return max_encryption;
    }

    public int getLatestHeartbeat() {
        return latestheartbeat;
    }

    public List<FulongContact> getContacts() {
        return contacts;
    }

    public String getMode() {
        return mode;
    }

    public String getRdpType() {
        return rdptype;
    }

    public String getPublicIp() {
        return pubip;
    }

    /**
     * The port attribute is optional text: "5900" gives 5900, while an absent or non-numeric value
     * gives 0.
     */
    public int getPublicPort() {
        int i = 0;
        try {
            i = Integer.parseInt(port);
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * Case-insensitive match on "yes"; any other value, including null, gives false.
     */
    public boolean getRemoteWake() {
        return "yes".equalsIgnoreCase(remotewake) ? true : false;
    }

    public List<FulongWakeupInfo> getRemoteWakeInfos() {
        return remotewakeInfos;
    }

    public String getSRSKey() {
        return srskey;
    }

    /**
     * Returns null when no files element was read; otherwise delegates to that element.
     */
    public List<FulongFileSrc> getFileSrcList() {
        return fileSrcs == null ? null : fileSrcs.getFileSrcList();
    }

    public int getCapability() {
        return capability;
    }

    public String getShared_token() {
        return shared_token;
    }
    
    public Integer getMeeting(){
        return meeting;
    }
    
    /**
     * Three-valued: null when the meeting attribute was absent, otherwise true for a positive
     * value, so 0 gives false and 2 gives true.
     */
    public Boolean isMeeting(){    	
        return (meeting == null) ? null : (meeting > 0) ;
    }
}
