/*
 * Maps a <speed> XML element to an object holding its body text and optional type attribute, and
 * writes it back out either as DOM nodes or as markup text. Every setup overload that takes a
 * file, URI, URL, stream, input source or reader parses its input into a Document through UJAXP.
 * The root element then goes through setup(Element) into init, which reads both values with
 * URelaxer. The static isMatch methods test an element or the top of an RStack without building an
 * object, and isMatchHungry also pops that element when it matches.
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

public class Speed implements Serializable {
  /**
   * Body text read by init; stays null when the no-argument constructor is used until setContent
   * or a setup call fills it.
   */
  private String content_;
  /**
   * Value of the type attribute; null makes makeElement and both makeTextElement methods leave the
   * attribute out.
   */
  private String type_;
  public Speed() { }

  /**
   * Consumes the top element of the stack, so the caller's RStack moves past this speed element.
   */
  public Speed(RStack root) {
    setup(root);
  }

  public Speed(Document doc) {
    setup(doc.getDocumentElement());
  }

  public Speed(Element element) {
    setup(element);
  }

  public Speed(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file);
  }

  public Speed(String uri) throws IOException, SAXException, ParserConfigurationException {
    setup(uri);
  }

  public Speed(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(url);
  }

  public Speed(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(in);
  }

  public Speed(InputSource src) throws IOException, SAXException, ParserConfigurationException {
    setup(src);
  }

  public Speed(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(reader);
  }

  public void setup(Document doc) {
    setup(doc.getDocumentElement());
  }

  public void setup(Element element) {
    init(element);
  }

  /**
   * popElement removes the element, unlike the peek used by isMatch, so test with isMatch first
   * when the element may be something else.
   */
  public void setup(RStack root) {
    init(root.popElement());
  }

  private void init(Element element) {
    content_ = URelaxer.getElementPropertyAsString(element);
    type_ = URelaxer.getAttributePropertyAsString(element, "type");
  }

  /**
   * Under DOM rules a Document has no owner document, so it serves as the node factory itself; any
   * other parent borrows its owner's.
   */
  public void makeElement(Node parent) {
    Document doc;
    if(parent instanceof Document) {
      doc = (Document)parent;
    } else {
      doc = parent.getOwnerDocument();
    }
    Element element = doc.createElement("speed");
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
   * Starts from a new empty Document, so the speed element built by makeElement becomes its root.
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
   * The body text is always written, while the attribute appears only when type_ is set; type
   * "relative" with content "2" gives <speed type="relative">2</speed> when escaping leaves them
   * unchanged.
   */
  public void makeTextElement(StringBuffer buf) {
    buf.append("<speed");
    if(type_ != null) {
      buf.append(" type=\"");
      buf.append(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      buf.append("\"");
    }
    buf.append(">");
    buf.append(URelaxer.escapeCharData(URelaxer.getString(getContent())));
    buf.append("</speed>");
  }

  public void makeTextElement(PrintWriter writer) {
    writer.print("<speed");
    if(type_ != null) {
      writer.print(" type=\"");
      writer.print(URelaxer.escapeAttrQuot(URelaxer.getString(getType())));
      writer.print("\"");
    }
    writer.print(">");
    writer.print(URelaxer.escapeCharData(URelaxer.getString(getContent())));
    writer.print("</speed>");
  }

  public void makeTextAttribute(StringBuffer buf) {
  }

  public void makeTextAttribute(PrintWriter writer) {
  }

  public String getTypeAsString() {
    return(URelaxer.getString(getType()));
  }

  public void setTypeByString(String type) {
    setType(type);
  }

  /**
   * A runtime exception while building the text falls back to Object's identity string instead of
   * propagating out of toString.
   */
  public String toString() {
    try {
      return(makeTextDocument());
    } catch(Exception e) {
    }
    return(super.toString());
  }

  /**
   * match starts false, so the else branch always runs, and the result depends only on the element
   * name and on RStack reporting the element empty.
   */
  public static boolean isMatch(Element element) {
    if(!URelaxer.isTargetElement(element, "speed")) {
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
   * Runs the same test as isMatch(RStack), but pops the element on success so the caller's stack
   * moves to the next entry; on failure nothing is popped.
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
