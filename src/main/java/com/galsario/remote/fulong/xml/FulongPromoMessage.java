/*
 * Holds an element's text body together with an optional title attribute; when the title is
 * missing, getTitle returns null.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Text;

public class FulongPromoMessage {

    @Text(required=false, empty="")
    private String text;
    
    @Attribute(name="title", required=false)
    private String title;
    
    

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }    
}
