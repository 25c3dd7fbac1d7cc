/*
 * Holds one session participant's id, name and its host, control and availability flags. The plain
 * setters change only the local fields. setControlAndNotify also reports the control flag, keyed
 * by this participant's id, through a ServiceConnector. copyFrom overwrites every field from
 * another instance, so a held object can be updated in place.
 */
package com.galsario.cobrowser;

import com.galsario.streamer.service.agent.ServiceConnector;

import junit.framework.Assert;

public class Participant
{
    private int id;
    private String name;
    private boolean host;
    private boolean control;
    private boolean available;

    public Participant(int id, String name, boolean isHost, boolean isControl, boolean isAvailable)
    {
        this.id = id;
        this.name = name;
        this.host = isHost;
        this.control = isControl;
        this.available = isAvailable;
    }

    /**
     * p must not be null. The name is shared by reference, which is harmless because String is
     * immutable.
     */
    public void copyFrom(Participant p)
    {
        this.id = p.id;
        this.name = p.name;
        this.host = p.host;
        this.control = p.control;
        this.available = p.available;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public void setName(String name)
    {
        this.name = name;
    }

    public void setHost(boolean isHost)
    {
        this.host = isHost;
    }

    public void setControl(boolean isControl)
    {
        this.control = isControl;
    }

    /**
     * The field is set before the null check. With a null connector, the flag has already changed
     * when assertNotNull throws.
     */
    public void setControlAndNotify(boolean isControl, ServiceConnector connector)
    {
        this.control = isControl;
        Assert.assertNotNull(connector);
        connector.setControl(getId(), isControl);
    }

    public void setAvailable(boolean isAvailable)
    {
        this.available = isAvailable;
    }

    public int getId()
    {
        return id;
    }

    public String getName()
    {
        return name;
    }

    public boolean isHost()
    {
        return host;
    }

    public boolean isControl()
    {
        return control;
    }

    public boolean isAvailable()
    {
        return available;
    }

    @Override
    public String toString()
    {
        // Gives output such as "<1b6d3586 id:3 name:guest isHost:false isControl:true
        // isAvailable:true>", where the hex part is the identity hash.
        StringBuffer sb = new StringBuffer();
        sb.append("<").append(Integer.toHexString(this.hashCode()));
        sb.append(" id:"+id);
        sb.append(" name:"+name);
        sb.append(" isHost:"+host);
        sb.append(" isControl:"+control);
        sb.append(" isAvailable:"+available);
        sb.append(">");

        return sb.toString();
    }
}
