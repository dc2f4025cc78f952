package jp.gr.java_conf.abagames.bulletml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * Static helpers that read and write an element's text and attributes, and escape XML text.
 */
public class URelaxer {
  /**
   * Joins the element's text and CDATA children in order, as written; "" when it has none.
   */
  public static String getElementPropertyAsString(Element element) {
    StringBuffer buf = new StringBuffer();
    for(Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      // A CDATA section is a Text node too.
      if(node instanceof Text) {
        // Comments are dropped, and text inside nested elements is left out. Whitespace stays, so
        // " 1<!-- c --><![CDATA[&2]]> " gives " 1&2 ".
        buf.append(((Text)node).getData());
      }
    }
    return(new String(buf));
  }

  /**
   * Returns null for a missing attribute, where DOM's getAttribute would answer "".
   */
  public static String getAttributePropertyAsString(Element element, String name) {
    if(!element.hasAttribute(name)) {
      return(null);
    }
    return(element.getAttribute(name));
  }

  public static void setElementPropertyByString(Element element, String value) {
    // A null value leaves the element with no text child at all.
    if(value != null) {
      element.appendChild(element.getOwnerDocument().createTextNode(value));
    }
  }

  public static void setAttributePropertyByString(Element element, String name, String value) {
    element.setAttribute(name, value);
  }

  public static String getString(String value) {
    if(value == null) {
      return("");
    }
    return(value);
  }

  public static String escapeCharData(String text) {
    // "&" is replaced first so the entities added after it are not escaped again: "<" becomes
    // "&lt;", not "&amp;lt;".
    return(text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
  }

  public static String escapeAttrQuot(String text) {
    // Double quotes are escaped because the value sits in a double-quoted attribute; ">" is legal
    // there and stays.
    return(text.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;"));
  }

  public static boolean isTargetElement(Element element, String name) {
    return(name.equals(element.getTagName()));
  }
}
