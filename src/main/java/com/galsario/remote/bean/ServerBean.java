/*
 * Describes one remote server the client can connect to: its names, addresses, port, keys,
 * resolution choice and flags for sharing, meetings, LAN SSL and wake-up. Callers fill it through
 * setters, and a few methods derive state from it. updateMacIP resolves the address to an IP,
 * calculateWidthAndHeight turns the resolution string into pixels, and setMacIsLanSSL(int) reads a
 * capability bit. Server status, the wake-up list and iSCT support live in a nested BEServerPack
 * that synchronized setters create on first use; until then their getters return false or null.
 * The bean can be cloned, turned into a database row with toContentValue, and compared to another
 * bean with the isSame methods.
 */
package com.galsario.remote.bean;

import android.content.ContentValues;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.galsario.remote.fulong.xml.FulongFileSrc;
import com.galsario.remote.fulong.xml.FulongWakeupInfo;
import com.galsario.remote.player.SessionEventHandler.TouchMode;
import com.galsario.remote.utils.StPattern;
import com.galsario.remote.utils.TypeConversion;

import java.io.Serializable;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;

import proguard.annotation.Keep;

@Keep
public class ServerBean implements Serializable, Cloneable {

    private static final long serialVersionUID = 1L;

    /**
     * Server-type codes for macServerType. getServerType turns them into display names.
     */
    public static final int SERVER_TYPE_IPAD = 0;
    public static final int SERVER_TYPE_IPHONE = 1;
    public static final int SERVER_TYPE_ANDROID = 2;
    public static final int SERVER_TYPE_MAC = 3;
    public static final int SERVER_TYPE_LINUX = 4;
    public static final int SERVER_TYPE_WIN = 5;
    public static final int SERVER_TYPE_IPODTOUCH = 6;
    public static final int SERVER_TYPE_UNDEFINED = -1;

    /**
     * Maps a server-type code to a name. Any code without a case, including SERVER_TYPE_UNDEFINED
     * (-1), gives "Unknown". Example: 5 gives "Windows" and 6 gives "IPodTouch".
     */
    public static final String getServerType(int serverType) {
        String serverDesc = "Unknown";

        switch (serverType) {
            case ServerBean.SERVER_TYPE_IPAD:
                serverDesc = "IPad";
                break;
            case ServerBean.SERVER_TYPE_IPHONE:
                serverDesc = "IPhone";
                break;
            case ServerBean.SERVER_TYPE_IPODTOUCH:
                serverDesc = "IPodTouch";
                break;
            case ServerBean.SERVER_TYPE_ANDROID:
                serverDesc = "Android";
                break;
            case ServerBean.SERVER_TYPE_MAC:
                serverDesc = "MAC";
                break;
            case ServerBean.SERVER_TYPE_LINUX:
                serverDesc = "Linux";
                break;
            case ServerBean.SERVER_TYPE_WIN:
                serverDesc = "Windows";
                break;
        }
        return serverDesc;
    }

    /**
     * RDP target codes kept in macRDPType. The constructor starts at MAC_RDP_NONE.
     */
    public static final int MAC_RDP_NONE = 0;
    public static final int MAC_RDP_DESKTOP = 1;
    public static final int MAC_RDP_APPLICATION = 2;
    public static final int MAC_RDP_IE_BROWSER = 3;
    public static final int MAC_RDP_WORD = 4;
    public static final int MAC_RDP_EXCEL = 5;
    public static final int MAC_RDP_PPT = 6;
    public static final int MAC_RDP_ONE_NOTE = 7;
    public static final int MAC_RDP_PUBLISHER = 8;
    public static final int MAC_RDP_VISIO = 9;
    public static final int MAC_RDP_AUTOCAD = 10;

    /**
     * Codes for macNetDevType. The constructor starts at NETDEV_TYPE_UNKNOWN (-1).
     */
    public static final int NETDEV_TYPE_LAN = 0;
    public static final int NETDEV_TYPE_WLAN = 1;
    public static final int NETDEV_TYPE_WWAN = 2;
    public static final int NETDEV_TYPE_UNKNOWN = -1;

    /**
     * Codes for macWorkType. The constructor starts at WORK_TYPE_UNKNOWN.
     */
    public static final int WORK_TYPE_UNKNOWN = 0;
    public static final int WORK_TYPE_DIRECT = 1;
    public static final int WORK_TYPE_RELAY = 2;

    public static final int SAVE_TYPE_UNKNOWN = 0;
    public static final int SAVE_TYPE_MANUAL_ADDED = 1;

    /**
     * Value updateMacIP passes to setMacIP when the host name cannot be resolved.
     */
    public static final String IP_NULL = "0.0.0.0";

    //resolution types
    public static final String RESOLUTION_1366_768	= "1366_768";
    public static final String RESOLUTION_1280_800	= "1280_800";
    public static final String RESOLUTION_1280_768	= "1280_768";
    public static final String RESOLUTION_1280_720	= "1280_720";
    public static final String RESOLUTION_1024_768	= "1024_768";
    public static final String RESOLUTION_1920_1080 = "1920_1080";
    public static final String RESOLUTION_1024_600	= "1024_600";
    public static final String RESOLUTION_800_600	= "800_600";
    /**
     * RESOLUTION_DEFAULT has the same text as RESOLUTION_SERVER_NATIVE. So a new bean starts at
     * server native, and calculateWidthAndHeight gives it 0 x 0.
     */
    public static final String RESOLUTION_DEFAULT	= "server_native";
    public static final String RESOLUTION_SERVER_NATIVE	= "server_native";
    public static final String RESOLUTION_CLIENT_NATIVE	 = "client_native";

    /**
     * Single-bit values that can be combined with OR into macForceAuth. For example, SPID plus
     * SECURITY is 1 | 4 = 5. The bean stores the int without checking it.
     */
    public static final int FORCE_AUTH_MASK_NONE     = 0;
    public static final int FORCE_AUTH_MASK_SPID     = 1;
    public static final int FORCE_AUTH_MASK_SYSTEM   = 2;
    public static final int FORCE_AUTH_MASK_SECURITY = 4;

    /**
     * Bit 0 of the capability int that setMacIsLanSSL(int) tests.
     */
    public static final int IRIS_CAPABILITY_NONE = 0;      // for LanSSL
    public static final int IRIS_CAPABILITY_SSL_LAN = 1;  // for LanSSL

    private String macName;
    private String macIP;
    private String macAddr;
    /**
     * Raw hardware address bytes. getMacHWAddrString formats them and isSameHWAddr compares them
     * by content.
     */
    private byte[] macHWAddr;
    private String macUid;
    /**
     * The key arrays are stored and returned by reference, so a caller who changes an array
     * changes the bean too.
     */
    private byte[] macAuthKey;
    private byte[] macHelloKey;
    private byte[] macProbeKey;
    private String macSCUUid;
    /**
     * Online flag kept in the bean itself, separate from the server status held in BEServerPack.
     */
    private boolean macOnline;
    /**
     * The constructor sets this to 6783, and setMacPortString resets it to 6783 when its text does
     * not parse.
     */
    private int macPort;
    /**
     * Holds one of the RESOLUTION_ strings. macResolutionWidth and macResolutionHeight stay 0
     * until calculateWidthAndHeight derives them from it.
     */
    private String macResolution;
    private int macResolutionWidth;
    private int macResolutionHeight;
    private int macWorkType;
    private int macForceAuth;
    private TouchMode macSessionTouchMode;
    private String macSessionNickName;
    private int macNetDevType;
    private String macPwd;
    private String macRelayKey;
    private boolean macIsGroup;
    private boolean macLanSSL;
    private int macRDPType;
    private boolean mUseApiAddr;

    private boolean macIsShared;
    private Boolean macIsMeeting; //null:not support, true:support and is meeting, false:support but not meeting
    private boolean macRequestMeeting;

    /**
     * Set only through setSharedToken, setSharedCredential and setSharedHostName. toString prints
     * the token but not the credential or host name.
     */
    private String macSharedToken;
    private String macSharedCredential;
    private String macSharedHostName;

    //fulong
    private String mIsctStatusLink;

    /**
     * A plain field of the bean, unlike the iSCT-supported flag, which lives in BEServerPack.
     */
    private boolean mIsIsctWakeable;

    /**
     * Created lazily by the synchronized pack setters below. Until it exists, the matching getters
     * report false or null.
     */
    private BEServerPack macBePack;
    private FulongFileSrc macFileSrc;

    /**
     * Public as well as reachable through getMacServerType and setMacServerType. The constructor
     * does not set it, so it starts at 0, which equals SERVER_TYPE_IPAD rather than
     * SERVER_TYPE_UNDEFINED.
     */
    public int macServerType;

    /**
     * Puts the fields in their starting state: port 6783, server-native resolution, unknown net
     * device and work type, no forced auth, undefined touch mode, no RDP type and no meeting
     * support. macProbeKey, macFileSrc and macServerType keep Java defaults.
     */
    public ServerBean() {
        macName = null;
        macIP = null;
        macAddr = null;
        macHWAddr = null;
        macUid = null;
        macAuthKey = null;
        macHelloKey = null;
        macSCUUid = null;
        macOnline = false;
        macPort = 6783;
        macResolution = RESOLUTION_DEFAULT;
        macResolutionWidth = 0;
        macResolutionHeight = 0;
        macPwd = null;
        macRelayKey = null;
        macNetDevType = ServerBean.NETDEV_TYPE_UNKNOWN;
        macWorkType = ServerBean.WORK_TYPE_UNKNOWN;
        macIsGroup = false;
        macBePack = null;
        macLanSSL = false;

        macIsShared = false;
        macIsMeeting = null;
        macRequestMeeting = false;

        macSharedToken = null;
        macSharedCredential = null;
        macSharedHostName = null;

        // fulong below
        mIsctStatusLink = null;
        mIsIsctWakeable = false;
        macForceAuth = FORCE_AUTH_MASK_NONE;

        macSessionTouchMode = TouchMode.UNDEFINED_MODE; // <- this field is referenced in db.
        macSessionNickName = null; 
        macRDPType = ServerBean.MAC_RDP_NONE;

        mUseApiAddr = false;
    }

    public String getMacName() {
        return macName;
    }

    public void setMacName(String macName) {
        this.macName = macName;
    }

    public byte[] getMacHWAddr() {
        return this.macHWAddr;
    }

    public void setMacSCUUID(String SCUUID) {
        this.macSCUUid = SCUUID;
    }

    public String getMacSCUUID() {
        return this.macSCUUid;
    }

    public void setMacHelloKey(byte[] macHelloKey) {
        this.macHelloKey = macHelloKey;
    }

    public byte[] getMacHelloKey() {
        return this.macHelloKey;
    }

    public void setMacAuthKey(byte[] macAuthKey) {
        this.macAuthKey = macAuthKey;
    }

    public byte[] getMacAuthKey() {
        return this.macAuthKey;
    }

    public void setSharedCredential(String sharedCredential) {
        macSharedCredential = sharedCredential;
    }

    public String getSharedCredential() {
        return macSharedCredential;
    }

    public void setSharedHostName(String sharedHostName) {
        macSharedHostName = sharedHostName;
    }

    public String getSharedHostName() {
        return macSharedHostName;
    }

    public void setSharedToken(String sharedToken) {
        macSharedToken = sharedToken;
    }

    public String getSharedToken() {
        return macSharedToken;
    }

    /**
     * Formats each byte as two upper-case hex digits plus a colon, then turns the last colon into
     * a space that trim removes. Example: {0x00, 0x1A, -1} gives "00:1A:FF". A null array throws
     * in the loop and an empty one throws at setCharAt(-1); both are caught, and the result is
     * "NULL".
     */
    public String getMacHWAddrString() {
        StringBuffer buffer = new StringBuffer();
        try {
            for (byte eByte : macHWAddr) {
                buffer.append(String.format("%02X:", eByte));
            }
            buffer.setCharAt(buffer.length() - 1, ' ');
        }
        catch (Exception e) {
            buffer.append("NULL");
        }

        return buffer.toString().trim();
    }

    public void setMacHWAddr(byte[] macHWAddr) {
        this.macHWAddr = macHWAddr;
    }

    public boolean isShared() {
        return macIsShared;
    }

    public void setIsShared(boolean isShared) {
        macIsShared = isShared;
    }

    public Boolean isMeeting() {
        return macIsMeeting;
    }

    /**
     * True whenever meeting support was reported at all, whether or not a meeting is running. Only
     * null, the constructor default, means no support.
     */
    public boolean isSupportMeeting() {
        return (macIsMeeting != null);
    }

    public void setIsMeeting(Boolean isMeeting) {
        macIsMeeting = isMeeting;
    }

    public boolean isRequestMeeting() {
        return macRequestMeeting;
    }

    public void setRequestMeeting(boolean requestMeeting) {
        macRequestMeeting = requestMeeting;
    }

    public boolean isGroup() {
        return macIsGroup;
    }

    public void setIsGroup(boolean isGroup) {
        macIsGroup = isGroup;
    }

    /**
     * Fills macIP from macAddr only when macIP is null or not an IP. An IP literal in macAddr is
     * copied, and a host name is looked up with InetAddress.getByName, which may block on DNS. An
     * unknown host falls back to IP_NULL. A valid macIP is left untouched, so to resolve again it
     * must first be cleared with setMacIP(null).
     */
    public void updateMacIP() {
        if (macAddr == null)
            return;

        if ((macIP == null) || !StPattern.isIpAddress(macIP.toString())) {
            if (StPattern.isIpAddress(macAddr.toString())) {
                setMacIP(macAddr.toString());
            } else {
                try {
                    InetAddress inetAddress = InetAddress.getByName(macAddr.toString());
                    // setMacIP checks the text again, so a lookup result that StPattern does not
                    // accept as an IP leaves macIP null.
                    setMacIP(inetAddress.getHostAddress());
                } catch (UnknownHostException e) {
                    setMacIP(ServerBean.IP_NULL);
                }
            }
        }
    }

    public String getMacIP() {
        return macIP;
    }

    /**
     * Stores only text that StPattern.isIpAddress accepts. Null or anything else, such as a host
     * name, sets macIP to null rather than keeping the old value.
     */
    public void setMacIP(String macIP) {
        if (macIP != null) {
            if (StPattern.isIpAddress(macIP)) {
                this.macIP = macIP;
            } else {
                this.macIP = null;
            }
        } else {
            this.macIP = null;
        }
    }

    public String getMacAddr() {
        return macAddr;
    }

    public void setMacAddr(String macAddr) {
        this.macAddr = macAddr;
    }

    public String getMacPwd() {
        return macPwd;
    }

    public void setMacPwd(String macPwd) {
        this.macPwd = macPwd;
    }

    public String getMacRelayKey() {
        return macRelayKey;
    }

    public void setMacRelayKey(String macRelayKey) {
        this.macRelayKey = macRelayKey;
    }

    public int getMacNetDevType() {
        return macNetDevType;
    }

    public void setMacNetDevType(int macNetDevType) {
        this.macNetDevType = macNetDevType;
    }

    public int getMacPort() {
        return macPort;
    }

    public String getMacPortString() {
        String obj = null;
        try {
            obj = Integer.toString(macPort);
        } catch (Exception e) {
        }
        return obj;
    }

    public void setMacPort(int macPort) {
        this.macPort = macPort;
    }

    /**
     * Writes the default first so that when parsing fails, for null, empty or non-numeric text,
     * the port ends at 6783 rather than the earlier value. Example: "5900" gives 5900 and "abc"
     * gives 6783. Any int that parses is kept as is, for example "70000".
     */
    public void setMacPortString(String macPort) {
        try {
            this.macPort = 6783; // The default port
            this.macPort = Integer.parseInt(macPort);
        } catch (Exception e) {
        }
    }

    public String getMacResolution() {
        return macResolution;
    }

    public void setMacResolution(String _macResolution) {
        macResolution = _macResolution;
    }

    /**
     * Sets the pixel width and height from macResolution. Each preset string maps to its fixed
     * size. Client native uses the device screen with the longer side as width, so a 1080 x 2340
     * portrait screen gives 2340 x 1080. Server native, null or any other text gives 0 x 0.
     * setMacResolution does not recompute, so call this again after it.
     */
    public void calculateWidthAndHeight(DisplayMetrics displayMetrics) {

        if (RESOLUTION_800_600.equals(macResolution)) {
            macResolutionWidth = 800;
            macResolutionHeight = 600;
        }else if (RESOLUTION_1024_600.equals(macResolution)) {
            macResolutionWidth = 1024;
            macResolutionHeight = 600;
        } else if (RESOLUTION_1024_768.equals(macResolution)) {
            macResolutionWidth = 1024;
            macResolutionHeight = 768;
        } else if (RESOLUTION_1280_720.equals(macResolution)) {
            macResolutionWidth = 1280;
            macResolutionHeight = 720;
        } else if (RESOLUTION_1280_768.equals(macResolution)) {
            macResolutionWidth = 1280;
            macResolutionHeight = 768;
        } else if (RESOLUTION_1280_800.equals(macResolution)) {
            macResolutionWidth = 1280;
            macResolutionHeight = 800;
        } else if (RESOLUTION_1366_768.equals(macResolution)) {
            macResolutionWidth = 1366;
            macResolutionHeight = 768;
        } else if (RESOLUTION_1920_1080.equals(macResolution)) {
            macResolutionWidth = 1920;
            macResolutionHeight = 1080;
        } else if (RESOLUTION_CLIENT_NATIVE.equals(macResolution)) {
            try {
                // A null displayMetrics throws here and is caught, which falls back to 1024 x 768.
                macResolutionWidth = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels );
                macResolutionHeight = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels );
            } catch (Exception e) {
                // Cannot get display metrics. Fall to default value.
                macResolutionWidth = 1024;
                macResolutionHeight = 768;
            }
        } else {
            macResolutionWidth = 0;
            macResolutionHeight = 0;
        }
    }

    public int getResolutionWidth() {
        return macResolutionWidth;
    }

    public int getResolutionHeight() {
        return macResolutionHeight;
    }

    public boolean getMacOnline() {
        return macOnline;
    }

    public void setMacOnline(boolean online) {
        macOnline = online;
    }

    public boolean getMacIsLanSSL() {
        return macLanSSL;
    }

    public void setMacIsLanSSL(boolean isLanSSL) {
        macLanSSL = isLanSSL;
    }

    /**
     * Tests only bit 0 of the capability int and ignores the other bits. So 1 or 3 turn LAN SSL
     * on, and 0 or 2 turn it off.
     */
    public void setMacIsLanSSL(int iris_capability) {
        if (ServerBean.IRIS_CAPABILITY_SSL_LAN == (iris_capability & ServerBean.IRIS_CAPABILITY_SSL_LAN)) {
            macLanSSL = true;
        } else {
            macLanSSL = false;
        }
    }

    public void setMacBeServerPack(BEServerPack bePack) {
        macBePack = bePack;
    }

    public BEServerPack getMacBeServerPack() {
        return macBePack;
    }

    /**
     * False until some pack setter has created a BEServerPack.
     */
    public boolean getMacServerStatus() {
        return (null == macBePack) ? false : macBePack.macServerStatus;
    }

    /**
     * Synchronized so that concurrent first calls to this and the other pack setters create only
     * one BEServerPack. The pack getters are not synchronized.
     */
    public synchronized void setMacServerStatus(boolean serverStatus) {
        if (macBePack == null) {
            macBePack = new BEServerPack(this);
        }
        macBePack.macServerStatus = serverStatus;
    }

    public int getMacServerType() {
        return macServerType;
    }

    public void setMacServerType(int serverType) {
        macServerType = serverType;
    }

    public String getMacUid() {
        return macUid;
    }

    public void setMacUid(String Uuid) {
        macUid = Uuid;
    }

    public int getMacWorkType() {
        return macWorkType;
    }

    public void setMacWorkType(int macWorkType) {
        this.macWorkType = macWorkType;
    }

    public void setMacSessionTouchMode(TouchMode touchMode) {
        macSessionTouchMode = touchMode;
    }

    public TouchMode getMacSessionTouchMode() {
        return macSessionTouchMode;
    }

    public void setMacSessionNickName(String name) {
        macSessionNickName = name;
    }

    public String getMacSessionNickName() {
        return macSessionNickName;
    }

    public int getMacForceAuth() {
        return macForceAuth;
    }

    public void setMacForceAuth(int forceAuth) {
        macForceAuth = forceAuth;
    }

    //fulong
    public synchronized void setMacIsctSupported(boolean isSupport) {
        // Creates the pack lazily, the same way setMacServerStatus does.
        if (macBePack == null) {
            macBePack = new BEServerPack(this);
        }
        macBePack.mIsIsctSupported = isSupport;
    }

    public boolean getMacIsctSupported() {
        return (null == macBePack) ? false : macBePack.mIsIsctSupported;
    }

    public void setMacIsctStatusLink(String link) {
        mIsctStatusLink = link;
    }

    public String getMacIsctStatusLink() {
        return mIsctStatusLink;
    }

    /**
     * Copies the status of the first wake-up entry into mIsctStatusLink. With no pack or an empty
     * list, the old link stays. It reads the list stored by setMacWakeupInfoList, so that call
     * must come first.
     */
    public void setMacIsctStatusLink() {
        if (macBePack != null) {
            List<FulongWakeupInfo> wakeupInfoList = macBePack.macWakeupInfoList;
            if (wakeupInfoList != null && wakeupInfoList.size() > 0) {
                mIsctStatusLink = wakeupInfoList.get(0).getStatus();
            }
        }
    }

    //fulong
    public synchronized void setMacWakeupInfoList(List<FulongWakeupInfo> wakeupInfoList) {
        // The caller's list is stored itself, not a copy, so later changes to it show through
        // getMacWakeupInfoList.
        if (macBePack == null) {
            macBePack = new BEServerPack(this);
        }
        macBePack.macWakeupInfoList = wakeupInfoList;
    }

    public List<FulongWakeupInfo> getMacWakeupInfoList() {
        return (null == macBePack) ? null : macBePack.macWakeupInfoList;
    }

    public void setMacIsctWakeable(boolean isWakeable) {
        mIsIsctWakeable = isWakeable;
    }

    public boolean getMacIsctWakeable() {
        return mIsIsctWakeable;
    }
    //fulong end

    @Override
    public Object clone() {
        // Makes a shallow copy with Object.clone. The clone shares the key arrays and any existing
        // BEServerPack, and that pack's owner still points at this bean, so once a pack exists,
        // pack setters on either bean affect both. The catch is never reached because the class
        // implements Cloneable.
        Object o = null;
        try {
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            ;
        }

        return o;
    }

    /**
     * Builds a row of column names to values for a database write. Only the name, UID, resolution,
     * port, forced auth, address, hardware address and touch mode go in; IP, keys, online state
     * and the other flags do not.
     */
    public ContentValues toContentValue() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("Name", macName);
        contentValues.put("UUID", macUid);
        contentValues.put("Resolution", macResolution);
        contentValues.put("Port", macPort);
        contentValues.put("Auth", macForceAuth);
        contentValues.put("Address", macAddr);
        contentValues.put("MACAddress", macHWAddr);

        // Stored as the enum ordinal, so reordering the TouchMode constants changes what existing
        // rows mean. A null touch mode throws here.
        contentValues.put("TouchMode", macSessionTouchMode.ordinal());
        return contentValues;
    }

    @Override
    public String toString() {
        // Lists most fields for logging, starting with the hash code in hex to tell instances
        // apart. Server status comes through getMacServerStatus, so a missing pack prints false.
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<" + Integer.toHexString(this.hashCode()));
        sBuffer.append(" name:[" + macName + "]");
        sBuffer.append(" online:" + macOnline);
        sBuffer.append(" addr:" + macAddr);
        sBuffer.append(" IP:" + macIP);
        sBuffer.append(" HWAddr:[" + getMacHWAddrString() + "]");
        sBuffer.append(" Port:" + macPort);
        sBuffer.append(" UUID:" + macUid);
        sBuffer.append(" SC_UUID:" + macSCUUid);
        sBuffer.append(" relayKey:" + macRelayKey);
        sBuffer.append(" netDevType:" + macNetDevType);
        sBuffer.append(" workType:" + macWorkType);
        sBuffer.append(" isGroup:" + macIsGroup);
        sBuffer.append(" isSupportLanSSL:" + macLanSSL);
        sBuffer.append(" isShared:" + macIsShared);
        sBuffer.append(" sharedToken:" + macSharedToken);
        sBuffer.append(" serverType:" + macServerType);
        sBuffer.append(" serverStatus:" + getMacServerStatus());
        sBuffer.append(" resolution:" + macResolution);
        sBuffer.append(" force_auth:" + macForceAuth);
        sBuffer.append(" TouchMode:" + macSessionTouchMode);
        sBuffer.append(" NickName:" + macSessionNickName);
        sBuffer.append(" RDPType:" + macRDPType);
        sBuffer.append(" helloKey:" + TypeConversion.bytesToHex(macHelloKey));
        sBuffer.append(" probeKey:" + TypeConversion.bytesToHex(macProbeKey));

        sBuffer.append(">");

        return sBuffer.toString();
    }

    /**
     * Shorter form with the name, IP:port and the online, group, shared and meeting flags.
     * isMeeting prints null when meetings are not supported.
     */
    public String toLessString() {
        StringBuffer sBuffer = new StringBuffer();
        sBuffer.append("<" + Integer.toHexString(this.hashCode()));
        sBuffer.append(" name:[" + macName + "]");
        sBuffer.append(" IP:[" + macIP + ":"+ macPort + "]");
        sBuffer.append(" isOnline:" + Boolean.toString(macOnline));
        sBuffer.append(" isGroup:" + Boolean.toString(macIsGroup));
        sBuffer.append(" isShared:" + Boolean.toString(macIsShared));
        sBuffer.append(" isMeeting:" + macIsMeeting);

        sBuffer.append(">");

        return sBuffer.toString();
    }


    /**
     * The ternary binds looser than &&, so the result is false for a null target or a target with
     * a null or empty UID. Otherwise the UIDs are compared ignoring case, and a null UID on this
     * bean never matches. Example: "ab12" matches "AB12".
     */
    public boolean isSameUid(ServerBean targetBean) {
        return null != targetBean
                && !TextUtils.isEmpty(targetBean.getMacUid())
                ? targetBean.getMacUid().equalsIgnoreCase(getMacUid())
                : false;
    }

    /**
     * Same shape as isSameUid but compares the IP text with case. A null IP on this bean gives
     * false.
     */
    public boolean isSameIp(ServerBean targetBean) {
        return null != targetBean
                && !TextUtils.isEmpty(targetBean.getMacIP())
                ? targetBean.getMacIP().equals(getMacIP())
                : false;
    }

    /**
     * Compares the arrays byte by byte. A null target array gives false, and so does a null array
     * on this bean against a non-null target.
     */
    public boolean isSameHWAddr(ServerBean targetBean) {
        return null != targetBean
                && targetBean.getMacHWAddr() != null
                ? Arrays.equals(getMacHWAddr(), targetBean.getMacHWAddr())
                : false;
    }

    /**
     * Compares the address text with case, and gives false when the target address is null or
     * empty.
     */
    public boolean isSameAddr(ServerBean targetBean) {
        return null != targetBean
                && !TextUtils.isEmpty(targetBean.getMacAddr())
                ? targetBean.getMacAddr().equals(getMacAddr())
                : false;
    }

    /**
     * A target port of 0 never matches, even when this bean's port is also 0.
     */
    public boolean isSamePort(ServerBean targetBean) {
        return null != targetBean
                && targetBean.getMacPort() != 0
                ? targetBean.getMacPort() == getMacPort()
                : false;
    }

    public int getMacRDPType() {
        return macRDPType;
    }

    public void setMacRDPType(int macRDPType) {
        this.macRDPType = macRDPType;
    }

    public void setMacProbeKey(byte[] probeKey) {
        this.macProbeKey = probeKey;
    }

    public byte[] getMacProbeKey() {
        return this.macProbeKey;
    }

    public void setMacUseApiAddr(boolean useApiAddr) {
        this.mUseApiAddr = useApiAddr;
    }

    public boolean getMacUseApiAddr() {
        return this.mUseApiAddr;
    }

    public void setMacFileSrc (FulongFileSrc fileSrc) {
        this.macFileSrc  = fileSrc;
    }

    public FulongFileSrc getMacFileSrc() {
        return this.macFileSrc;
    }

    /**
     * Holds the server status, wake-up list and iSCT flag that ServerBean creates on demand. owner
     * points back to the bean that made it, and Java serialization writes that cycle as one object
     * graph.
     */
    @Keep
    public static class BEServerPack implements Serializable {

        private static final long serialVersionUID = 1L;

        final ServerBean owner;
        public boolean              macServerStatus;            // Server status
        public List<FulongWakeupInfo> macWakeupInfoList;        // WakeupInfo list.
        public boolean              mIsIsctSupported;           //To indicate if iSCT is supported.

        /**
         * A new pack starts with status false, no wake-up list and iSCT unsupported, the same
         * values the ServerBean getters report while no pack exists.
         */
        public BEServerPack(ServerBean owner){
            this.owner = owner;
            macServerStatus = false;
            macWakeupInfoList = null;
            mIsIsctSupported = false;
        }    

    }
}
