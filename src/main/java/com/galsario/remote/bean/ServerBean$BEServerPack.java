package com.galsario.remote.bean;

import com.galsario.remote.fulong.xml.FulongWakeupInfo;

import java.io.Serializable;
import java.util.List;

import proguard.annotation.Keep;

@Keep
public class ServerBean$BEServerPack implements Serializable {

    private static final long serialVersionUID = 1L;
    
    final ServerBean owner;
    public boolean              macServerStatus;            // Server status
    public List<FulongWakeupInfo> macWakeupInfoList;        // WakeupInfo list.
    public boolean              mIsIsctSupported;           //To indicate if iSCT is supported.

    public ServerBean$BEServerPack(ServerBean owner){
        this.owner = owner;
        macServerStatus = false;
        macWakeupInfoList = null;
        mIsIsctSupported = false;
    }    

}
