/*
 * Maps a team element whose six attributes are all required and kept as raw strings, including
 * time_left; if any one is missing, deserialization fails.
 */
package com.galsario.remote.fulong.xml;

import java.io.Serializable;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "team")
public class FulongXMLTeam implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Protected rather than private, so subclasses can read and set these fields directly.
     */
    @Attribute(name = "id")
    protected String id;

    @Attribute(name = "name")
    protected String name;

    /**
     * Not parsed as a number here; callers receive the text exactly as sent.
     */
    @Attribute(name = "time_left")
    protected String time_left;

    @Attribute(name = "owner")
    protected String owner;

    @Attribute(name = "user_role")
    protected String user_role;

    @Attribute(name = "user_status")
    protected String user_status;

    public FulongXMLTeam() {
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
    
    public String getTime_left() {
        return time_left;
    }

    public String getOwner() {
        return owner;
    }

    public String getUser_role() {
        return user_role;
    }   
    
    public String getUser_status() {
        return user_status;
    }
}
