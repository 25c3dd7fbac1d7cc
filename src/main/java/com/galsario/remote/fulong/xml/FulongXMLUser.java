/*
 * Maps a user element: a required activated flag, optional account and update attributes, an
 * optional flags list and an optional notification. getFlags turns the flag objects into plain
 * strings, and setNotification lets callers replace the notification after parsing.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "user")
public class FulongXMLUser implements Serializable {

    private static final long serialVersionUID = -717190781249153452L;

    @Attribute
    protected String activated;

    /**
     * Optional primitive, so it reads as 0 when registered_at is absent.
     */
    @Attribute(required = false)
    private int registered_at;

    @Attribute(required = false)
    private String created_at;

    @Attribute(required = false)
    protected String role;

    @Attribute(required = false)
    protected String sc_uuid;

    @Attribute(required = false)
    protected String relay_only;

    @Attribute(required = false)
    protected String update_policy;

    @Attribute(required = false)
    protected String upgrade_streamer;

    @ElementList(required = false)
    private List<FulongFlag> flags;

    @Element(name = "notification", required = false)
    private FulongNotification notification;

    public FulongXMLUser() {
    }

    public String getCreatedAt() {
        return created_at;
    }    
    
    public int getRegisteredAt() {
        return registered_at;
    }
    
    public String getRelayOnly() {
        return relay_only;
    }

    /**
     * Exact, case-sensitive comparison: "yes" gives true but "Yes" gives false. It depends on
     * deserialization having filled activated, because on a bare instance the field is null and
     * this call throws.
     */
    public boolean isActivated() {
        return activated.equals("yes");
    }

    public String getSCUUId() {
        return sc_uuid;
    }

    public String getUpdatePolicy() {
        return update_policy;
    }

    public String getRole() {
        return role;
    }

    public String getUpgradeStreamer() {
        return upgrade_streamer;
    }

    /**
     * Copies each flag's string value in list order, and returns null rather than an empty list
     * when flags is absent or empty.
     */
    public List<String> getFlags() {
        List<String> flagList = null;
        if (flags != null && flags.size() > 0) {
            flagList = new ArrayList<String>();
            for (FulongFlag flag : flags) {
                flagList.add(flag.getFlag());
            }
        }
        return flagList;
    }

    public FulongNotification getNotification() {
        return notification;
    }

    public void setNotification(FulongNotification notification) {
        this.notification = notification;
    }
}
