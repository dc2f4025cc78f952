/*
 * Checks through their public calls that Speed, Vertical and Vanish read the same values from
 * every kind of source, let parse and read errors through, write DOM trees and escaped XML text
 * that reads back equal, and pick themselves off an RStack. Each test builds its own input, so the
 * tests share no state beyond the temporary folder.
 */
package jp.gr.java_conf.abagames.bulletml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.xml.parsers.DocumentBuilderFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * One test a job of Speed, Vertical and Vanish, through the classes as a caller uses them.
 */
public class ElementsTest {
  // Under target/, so that the file's path is relative to the working directory.
  @Rule
  public TemporaryFolder folder_ = new TemporaryFolder(new File("target"));

  /**
   * The comment is dropped and the CDATA text joins the text around it, so the content read is "
   * 1" + "&2" + " " = " 1&2 ", with the ampersand unescaped.
   */
  private static final String SPEED = "<speed type=\"sequence\"> 1<!-- c --><![CDATA[&2]]> </speed>";

  @Test
  public void readsFromEachKindOfSource() throws Exception {
    File file = folder_.newFile("speed.xml");
    Files.writeString(file.toPath(), SPEED);
    // Parsed once here so that the Document and Element constructors get the same tree the other
    // sources carry.
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    Speed[] speeds = {
      new Speed(file), new Speed(file.getPath()), new Speed(file.toURI().toURL()),
      new Speed(new ByteArrayInputStream(SPEED.getBytes(StandardCharsets.UTF_8))),
      new Speed(new InputSource(new StringReader(SPEED))), new Speed(new StringReader(SPEED)),
      new Speed(doc), new Speed(doc.getDocumentElement())
    };
    for(Speed speed : speeds) {
      assertEquals(" 1&2 ", speed.getContent());
      assertEquals("sequence", speed.getType());
    }
    Vertical vertical = new Vertical(new StringReader("<vertical>0.5</vertical>"));
    assertEquals("0.5", vertical.getContent());
    // With no type attribute, the type is expected to be null rather than "".
    assertNull(vertical.getType());
    // Nothing is read back here; the check is only that an empty element constructs without
    // throwing.
    new Vanish(new StringReader("<vanish/>"));
  }

  @Test
  public void parseAndReadErrorsReachTheCaller() {
    // The end tag does not match its start tag, so the parser's SAXException is expected.
    assertThrows(SAXException.class, () -> new Speed(new StringReader("<speed>2</vertical>")));
    // A missing file is expected to surface as an IOException.
    assertThrows(IOException.class, () -> new Vanish(new File(folder_.getRoot(), "missing.xml")));
  }

  @Test
  public void writesToDomTree() throws Exception {
    Speed speed = new Speed();
    speed.setContent("2");
    speed.setType("absolute");
    Element element = speed.makeDocument().getDocumentElement();
    assertEquals("speed", element.getTagName());
    assertEquals("2", element.getTextContent());
    assertEquals("absolute", element.getAttribute("type"));

    Element parent = new Vanish().makeDocument().getDocumentElement();
    assertEquals("vanish", parent.getTagName());
    // Nothing was set on this Vanish, so its element gets no children.
    assertFalse(parent.hasChildNodes());
    Vertical vertical = new Vertical();
    vertical.setContent("0.5");
    // The new element is expected to land under parent as its first child.
    vertical.makeElement(parent);
    Element child = (Element)parent.getFirstChild();
    assertEquals("vertical", child.getTagName());
    assertEquals("0.5", child.getTextContent());
    assertFalse(child.hasAttribute("type"));
  }

  @Test
  public void writesAsXmlText() throws Exception {
    Speed speed = new Speed();
    speed.setContent("a&b<c>d\"e");
    speed.setType("x\"&<y>");
    String text = speed.makeTextDocument();
    // Text escapes &, < and > but keeps the double quote; the attribute escapes &, < and the
    // double quote but keeps >.
    assertEquals("<speed type=\"x&quot;&amp;&lt;y>\">a&amp;b&lt;c&gt;d\"e</speed>", text);
    StringWriter out = new StringWriter();
    PrintWriter writer = new PrintWriter(out);
    speed.makeTextElement(writer);
    writer.flush();
    assertEquals(text, out.toString());
    assertEquals(text, speed.toString());
    Speed back = new Speed(new StringReader(text));
    assertEquals(speed.getContent(), back.getContent());
    assertEquals(speed.getType(), back.getType());

    // An element with nothing set is written as a start and end tag pair, not self-closed.
    assertEquals("<vertical></vertical>", new Vertical().toString());
    assertEquals("<vanish></vanish>", new Vanish().toString());
  }

  @Test
  public void picksElementsOffParentsChildren() throws Exception {
    String action = "<action>\n  <speed>1</speed> <wait>5</wait> <!-- c --> <vertical>2</vertical>\n"
        + "  <speed><x/></speed> <vanish/>\n</action>";
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
        .parse(new InputSource(new StringReader(action)));
    // The stack holds speed, wait, vertical, speed and vanish; text and the comment are not on it.
    RStack stack = new RStack(doc.getDocumentElement());
    Element first = stack.peekElement();
    assertTrue(Speed.isMatch(stack));
    assertFalse(Vertical.isMatchHungry(stack));
    // A failed hungry match leaves the stack as it was.
    assertSame(first, stack.peekElement());
    // Reading from the stack takes the first speed off it.
    assertEquals("1", new Speed(stack).getContent());

    assertFalse(Speed.isMatch(stack) || Vertical.isMatch(stack) || Vanish.isMatchHungry(stack));
    assertEquals("wait", stack.popElement().getTagName());
    // A hungry match takes its element off, so the next peek shows the second speed.
    assertTrue(Vertical.isMatchHungry(stack));
    Element holder = stack.peekElement();
    assertEquals("speed", holder.getTagName());
    // This speed holds an element child, and both matchers are expected to reject it.
    assertFalse(Speed.isMatch(stack));
    assertFalse(Speed.isMatchHungry(stack));
    assertSame(holder, stack.popElement());
    assertTrue(Vanish.isMatchHungry(stack));

    // The stack is empty by now, so every matcher is expected to answer false.
    assertFalse(Speed.isMatch(stack) || Vertical.isMatchHungry(stack) || Vanish.isMatch(stack));
  }
}
