import jp.gr.java_conf.abagames.bulletml.RStack;
import jp.gr.java_conf.abagames.bulletml.Speed;
import jp.gr.java_conf.abagames.bulletml.UJAXP;
import jp.gr.java_conf.abagames.bulletml.Vanish;
import jp.gr.java_conf.abagames.bulletml.Vertical;

/**
 * Reads the XML file named on the command line and prints each speed, vertical and vanish among
 * the root element's children back as XML text, one a line. Other elements are passed over.
 */
public class PrintElements {
  public static void main(String[] args) throws Exception {
    RStack stack = new RStack(UJAXP.getDocument(args[0], 0).getDocumentElement());
    // Each matched element is taken off by its constructor. Popping every other element is what
    // lets the loop end rather than spin on the first element that does not match.
    while(!stack.isEmptyElement()) {
      if(Speed.isMatch(stack)) {
        System.out.println(new Speed(stack));
      } else if(Vertical.isMatch(stack)) {
        System.out.println(new Vertical(stack));
      } else if(Vanish.isMatch(stack)) {
        System.out.println(new Vanish(stack));
      } else {
        stack.popElement();
      }
    }
  }
}
