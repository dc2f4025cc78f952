package jp.gr.java_conf.abagames.bulletml;

import java.util.ArrayDeque;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A stack over the child elements of one element, in document order. Text, comments and other
 * non-element children are not on it.
 */
public class RStack {
  /**
   * Elements are taken from the front, so despite the name they leave in document order.
   */
  private final ArrayDeque<Element> elements_ = new ArrayDeque<Element>();

  public RStack(Element element) {
    // Only direct children are added; elements nested deeper stay inside their parent.
    for(Node node = element.getFirstChild(); node != null; node = node.getNextSibling()) {
      if(node instanceof Element) {
        elements_.add((Element)node);
      }
    }
  }

  /**
   * Returns the next child element and leaves it on the stack; null when none is left.
   */
  public Element peekElement() {
    return(elements_.peekFirst());
  }

  /**
   * Takes the next child element off the stack and returns it; null when none is left.
   */
  public Element popElement() {
    return(elements_.pollFirst());
  }

  public boolean isEmptyElement() {
    return(elements_.isEmpty());
  }
}
