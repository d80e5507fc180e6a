/*
 * HTML editor kit whose views come from a new HtmlViewFactory on each request and whose documents
 * are PatchedHtmlDocument instances, each with its own style sheet layered over the kit's one.
 */
package seldanor;

import javax.swing.text.Document;
import javax.swing.text.ViewFactory;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

public class CustomHtmlEditorKit extends HTMLEditorKit {
    private static final long serialVersionUID = 4815925079884259203L;
    public static boolean useStyledDocuments = false;
   

    @Override
    public ViewFactory getViewFactory() {
        return new HtmlViewFactory();
    }
    
    
    @Override
    public Document createDefaultDocument() {
        StyleSheet styles = getStyleSheet();
        return createStyledDocument( styles );
    }
    
    /**
     * A fresh StyleSheet that includes the given one keeps rules added to this document out of the
     * cached sheet; loading runs asynchronously at priority 4, and parsed content is inserted in
     * batches of 100 tokens.
     */
    public Document createStyledDocument( StyleSheet cachedStyleSheet )
    {
    	StyleSheet styles = new StyleSheet();

        styles.addStyleSheet(cachedStyleSheet);
        

        PatchedHtmlDocument doc = new PatchedHtmlDocument(styles);
        doc.setParser(getParser());
        doc.setAsynchronousLoadPriority(4);
        doc.setTokenThreshold(100);
        
        return doc;
    	
    }
    
    
}
