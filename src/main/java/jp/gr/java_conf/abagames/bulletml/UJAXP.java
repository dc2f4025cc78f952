package jp.gr.java_conf.abagames.bulletml;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.net.URL;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * Parses and makes documents with the JDK's JAXP DocumentBuilder. The flags are the parser's: 0,
 * which every caller passes, is JAXP's default non-validating parser.
 */
public class UJAXP {
  /**
   * The uri may be a plain path, which resolves against the working directory.
   */
  public static Document getDocument(String uri, int flags)
      throws IOException, SAXException, ParserConfigurationException {
    // Each call makes a new factory and builder. The default factory is not namespace aware, so
    // prefixes stay part of tag names.
    return(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(uri));
  }

  public static Document getDocument(URL url, int flags)
      throws IOException, SAXException, ParserConfigurationException {
    // The URL goes through its string form, so the parser fetches it as a URI.
    return(getDocument(url.toExternalForm(), flags));
  }

  public static Document getDocument(InputStream in, int flags)
      throws IOException, SAXException, ParserConfigurationException {
    // A stream carries no system ID, so relative references inside the document cannot resolve
    // against its location.
    return(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in));
  }

  public static Document getDocument(InputSource src, int flags)
      throws IOException, SAXException, ParserConfigurationException {
    return(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(src));
  }

  public static Document getDocument(Reader reader, int flags)
      throws IOException, SAXException, ParserConfigurationException {
    return(getDocument(new InputSource(reader), flags));
  }

  public static Document makeDocument() throws ParserConfigurationException {
    // The document has no root element until the caller appends one.
    return(DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());
  }
}
