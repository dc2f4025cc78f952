/*
 * Maps a <vertical> XML element to an object holding its body text and optional type attribute,
 * and writes it back out as DOM nodes or as markup text. The setup overloads for files, URIs,
 * URLs, streams, input sources and readers parse through UJAXP into a Document. Its root then
 * passes through setup(Element) into init, which pulls both values with URelaxer. The StringBuffer
 * and PrintWriter versions of makeTextElement emit the same markup. The static isMatch methods
 * check an element or the top of an RStack by name, and isMatchHungry consumes the element only
 * when it matches.
 */
package jp.gr.java_conf.abagames.bulletml;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Serializable;
import java.net.URL;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Vertical implements Serializable {
  /**
   * Body text of the element; null after the no-argument constructor until setContent or a setup
   * call assigns it.
   */
  private String content_;
  /**
   * Type attribute value, or null, in which case makeElement and both text writers omit the
   * attribute.
   */
  private String type_;
  public Vertical() { }

  /**
   * Takes the element by popping it, so the caller's RStack is left positioned after this vertical
   * element.
   */
  public Vertical(RStack root) {
    setup(root);
  }

  public Vertical(Document doc) {
    setup(doc.getDocumentElement());
  }

  public Vertical(Element element) {
    setup(element);
  }

  public Vertical(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file);
  }

  public Vertical(String uri) throws IOException, SAXException, ParserConfigurationException {
    setup(uri);
  }

  public Vertical(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(url);
  }

  public Vertical(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(in);
  }

  public Vertical(InputSource src) throws IOException, SAXException, ParserConfigurationException {
    setup(src);
  }

  public Vertical(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(reader);
  }

  public void setup(Document doc) {
    setup(doc.getDocumentElement());
  }

  public void setup(Element element) {
    init(element);
  }

  /**
   * The pop here consumes the element, whereas isMatch(RStack) only peeks; checking first avoids
   * reading some other element as a vertical one.
   */
  public void setup(RStack root) {
    init(root.popElement());
  }

  private void init(Element element) {
    content_ = URelaxer.getElementPropertyAsString(element);
    type_ = URelaxer.getAttributePropertyAsString(element, "type");
  }

  /**
   * getOwnerDocument is null for a Document node under DOM rules, hence the special case that uses
   * the Document directly as the node factory.
   */
  public void makeElement(Node parent) {
    Document doc;
    if(parent instanceof Document) {
      doc = (Document)parent;
    } else {
      doc = parent.getOwnerDocument();
    }
    Element element = doc.createElement("vertical");
    URelaxer.setElementPropertyByString(element, content_);
    if(type_ != null) {
      URelaxer.setAttributePropertyByString(element, "type", type_);
    }
    parent.appendChild(element);
  }

  public void setup(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file.toURL());
  }

  public void setup(String uriName) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(uriName, 0));
  }

  public void setup(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(url, 0));
  }

  public void setup(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(in, 0));
  }

  public void setup(InputSource src) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(src, 0));
  }

  public void setup(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(UJAXP.getDocument(reader, 0));
  }

  /**
   * The new Document starts empty, so the vertical element appended by makeElement becomes its
   * root.
   */
  public Document makeDocument() throws ParserConfigurationException {
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return(doc);
  }

  public final String getContent() {
    return(content_);
  }

  public final void setContent(String content) {
    content_ = content;
  }

  public final String getType() {
    return(type_);
  }

  public final void setType(String type) {
    type_ = type;
  }

  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return(new String(buf));
  }

  /**
   * The attribute is written only when type_ is non-null, and the body text always is; type
   * "absolute" with content "90" gives <vertical type="absolute">90</vertical> when escaping
   * changes nothing.
   */
  public void makeTextElement(StringBuffer buf) {
    buf.append("<vertical");
    if(type_ != null) {
      buf.append(" type=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      buf.append("\"");
    }
    buf.append(">");
    buf.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
    buf.append("</vertical>");
  }

  public void makeTextElement(PrintWriter writer) {
    writer.print("<vertical");
    if(type_ != null) {
      writer.print(" type=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      writer.print("\"");
    }
    writer.print(">");
    writer.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
    writer.print("</vertical>");
  }

  public void makeTextAttribute(StringBuffer buf) {
  }

  public void makeTextAttribute(PrintWriter writer) {
  }

  /**
   * Passes the stored type through URelaxer.getString before returning it, the same conversion the
   * text writers apply.
   */
  public String getTypeAsString() {
    return(URelaxer.getString(getType()));
  }

  public void setTypeByString(String type) {
    setType(type);
  }

  /**
   * A runtime exception during text building makes toString fall back to Object's identity string
   * instead of throwing.
   */
  public String toString() {
    try {
      return(makeTextDocument());
    } catch(Exception e) {
    }
    return(super.toString());
  }

  /**
   * With match initialised to false only the else branch runs, so besides the name check the
   * result rests on RStack reporting the element empty.
   */
  public static boolean isMatch(Element element) {
    if(!URelaxer.isTargetElement(element, "vertical")) {
      return(false);
    }
    RStack root = new RStack(element);

    boolean match = false;

    if(match) {
    } else {
      if(!root.isEmptyElement()) {
        return(false);
      }
    }

    return(true);
  }

  public static boolean isMatch(RStack root) {
    Element element = root.peekElement();
    if(element == null) {
      return(false);
    }
    return(isMatch(element));
  }

  /**
   * Same check as isMatch(RStack), with the element popped only on success, so a failed test
   * leaves the stack for other candidate types.
   */
  public static boolean isMatchHungry(RStack root) {
    Element element = root.peekElement();
    if(element == null) {
      return(false);
    }
    if(isMatch(element)) {
      root.popElement();
      return(true);
    }
    return(false);
  }

}
