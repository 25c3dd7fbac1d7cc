/*
 * Maps the info element of a notification. kind, no, severity and until are required attributes,
 * the text child is required and the link child is optional; all are kept as strings.
 */
package com.galsario.remote.fulong.xml;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class FulongInfo {
    @Attribute(name = "kind")
    private String kind;

    @Attribute(name = "no")
    private String no;

    @Attribute(name = "severity")
    private String severity;

    @Attribute(name = "until")
    private String until;

    @Element(name = "text")
    private String text;

    /**
     * Null when the notification has no link element.
     */
    @Element(name = "link", required = false)
    private String link;


    public String getKind() {
        return kind;
    }

    public String getNo() {
        return no;
    }


	public String getSeverity() {
		return severity;
	}

  public String getUntil() {
		return until;
	}

  public String getText() {
		return text;
	}

  public String getLink() {
		return link;
	}
}
