/*
 * Maps an event element onto a required result attribute plus optional promocode and message
 * children, which stay null when absent; the getters return them unchanged.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="event")
public class FulongPromoEvent {

    @Attribute(name="result")
    private String result;

    @Element(name="promocode", required=false)
    private FulongPromoCode promocode;    

    /**
     * The XML child is named message, although the field is named promomessage.
     */
    @Element(name="message", required=false)
    private FulongPromoMessage promomessage;
    
    public String getResult() {
        return result;
    }

    public FulongPromoCode getPromoCode() {
        return promocode;
    }
    
    public FulongPromoMessage getMessage() {
        return promomessage;
    }
}
