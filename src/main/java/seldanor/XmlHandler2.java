/*
 * Routes SAX events into a tree of XmlHandler objects. When openChild returns a handler, that
 * child receives the events of the nested element until the element closes, and then it is handed
 * to its parent through addChild. A stack restores each parent at its saved depth. Buffered text
 * is trimmed before delivery.
 */
package seldanor;

import java.util.Stack;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlHandler2 extends DefaultHandler {
   /** saved parent handlers together with the depth they were opened at */
   protected Stack<IndexedHandle> elementStack;

   /** current element nesting depth */
   protected int depth;

   /** depth at which the current handler was opened */
   protected int handlerDepth;

   /** handler receiving the current element events */
   protected XmlHandler handler;

   /** text collected for the current element */
   protected StringBuilder textBuffer = new StringBuilder();

   /**
    * Starting at -1 keeps the root handler from ever being popped, because child depths are at
    * least 1 and the root's own end returns early at depth 0.
    */
   public XmlHandler2(XmlHandler hand) {
      handler      = hand;
      handlerDepth = -1;
      elementStack = new Stack<IndexedHandle>();
   }

   @Override
   public void startElement(final String namespace, final String name, final String raw,
                            Attributes atts)
   {
      // The buffer is cleared only on start, so text after a child's end joins it:
      // <a>x<b>y</b>z</a> gives b the text y and a the text yz.
      textBuffer.setLength(0);

      if (depth == 0) {
         handler.startElement(name, atts);
      } else {
         XmlHandler child = handler.openChild(name, atts);
         if (child != null) {
            elementStack.push(new IndexedHandle(handlerDepth, handler));
            handler      = child;
            handlerDepth = depth;
            child.startElement(name, atts);
         }
      }

      depth++;
   }

   @Override
   public void characters(char ch[], int start, int length) {
      textBuffer.append(ch, start, length);
   }

   @Override
   public void endElement(final String namespace, final String name, final String raw)
   {
      String txt = textBuffer.toString().trim();
      depth--;

      if (depth == 0) {
         handler.setText(name, txt);
         return;
      }

      // Trace for <r><i><n>v</n></i></r> with child handler C for i: handlerDepth becomes 1, n
      // ends in C.endElement at depth 2, and i ends here at depth 1, so the root handler gets
      // addChild(i, C).
      if (depth == handlerDepth) {
         handler.setText(name, txt);

         // pop off the handler and its index
         IndexedHandle h = elementStack.pop();

         //restore previous context
         XmlHandler child = handler;
         handler      = h.getHandle();
         handlerDepth = h.getIndex();
         handler.addChild(name, child);
      } else {
         handler.endElement(name, txt);
      }
   }

   @Override
   public void warning(SAXParseException ex) throws SAXException {
      AppLogger.getLogger().info(ex.getMessage());
   }

   @Override
   public void error(SAXParseException ex) throws SAXException {
      AppLogger.getLogger().severe(ex.getMessage());
   }

   @Override
   public void fatalError(SAXParseException ex) throws SAXException {
      AppLogger.getLogger().severe(ex.getMessage());
      // Rethrowing ends the parse, whereas warning and error only log and let parsing continue.
      throw ex;
   }
}
