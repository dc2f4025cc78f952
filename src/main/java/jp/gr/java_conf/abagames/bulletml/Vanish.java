/*
 * Maps an empty <vanish> element, which has no text or attributes, to an object and writes it back
 * out as DOM nodes or as markup text. Every parse-based setup overload turns its input into a
 * Document through UJAXP and passes the root element to init. The class keeps no fields, so
 * reading the element only serves to consume it. makeElement and both makeTextElement methods
 * produce a bare vanish element. The static isMatch methods check an element or the top of an
 * RStack by name and emptiness, and isMatchHungry also pops a matching element.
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

public class Vanish implements Serializable, IActionChoice {
  public Vanish() { }

  public Vanish(RStack root) {
    setup(root);
  }

  public Vanish(Document doc) {
    setup(doc.getDocumentElement());
  }

  public Vanish(Element element) {
    setup(element);
  }

  public Vanish(File file) throws IOException, SAXException, ParserConfigurationException {
    setup(file);
  }

  public Vanish(String uri) throws IOException, SAXException, ParserConfigurationException {
    setup(uri);
  }

  public Vanish(URL url) throws IOException, SAXException, ParserConfigurationException {
    setup(url);
  }

  public Vanish(InputStream in) throws IOException, SAXException, ParserConfigurationException {
    setup(in);
  }

  public Vanish(InputSource src) throws IOException, SAXException, ParserConfigurationException {
    setup(src);
  }

  public Vanish(Reader reader) throws IOException, SAXException, ParserConfigurationException {
    setup(reader);
  }

  public void setup(Document doc) {
    setup(doc.getDocumentElement());
  }

  public void setup(Element element) {
    init(element);
  }

  /**
   * Pops the element off the caller's stack, so the stack moves past this vanish entry even though
   * no value is taken from it.
   */
  public void setup(RStack root) {
    init(root.popElement());
  }

  private void init(Element element) {
    RStack root = new RStack(element);
  }

  /**
   * A Document has no owner document under DOM rules, so it is used directly; any other parent
   * supplies its owner's Document to create the element.
   */
  public void makeElement(Node parent) {
    Document doc;
    if(parent instanceof Document) {
      doc = (Document)parent;
    } else {
      doc = parent.getOwnerDocument();
    }
    Element element = doc.createElement("vanish");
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
   * The vanish element that makeElement appends becomes the root of this new Document.
   */
  public Document makeDocument() throws ParserConfigurationException {
    Document doc = UJAXP.makeDocument();
    makeElement(doc);
    return(doc);
  }



  public String makeTextDocument() {
    StringBuffer buf = new StringBuffer();
    makeTextElement(buf);
    return(new String(buf));
  }

  /**
   * Writes <vanish></vanish> with an explicit end tag; since there is no state, every instance
   * writes the same text.
   */
  public void makeTextElement(StringBuffer buf) {
    buf.append("<vanish");
    buf.append(">");
    buf.append("</vanish>");
  }

  public void makeTextElement(PrintWriter writer) {
    writer.print("<vanish");
    writer.print(">");
    writer.print("</vanish>");
  }

  public void makeTextAttribute(StringBuffer buf) {
  }

  public void makeTextAttribute(PrintWriter writer) {
  }


  /**
   * A runtime exception from text building falls back to Object's identity string rather than
   * escaping toString.
   */
  public String toString() {
    try {
      return(makeTextDocument());
    } catch(Exception e) {
    }
    return(super.toString());
  }

  /**
   * The element must be named vanish and be reported empty by RStack; match is set to false, so
   * the else branch always decides.
   */
  public static boolean isMatch(Element element) {
    if(!URelaxer.isTargetElement(element, "vanish")) {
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
   * On a match the element is popped so the caller's stack advances; otherwise nothing is popped
   * and the caller can try other element types.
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
