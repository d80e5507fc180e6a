/*
 * Writes a range of an HTMLDocument as HTML, letting the caller decide whether HTMLWriter may wrap
 * long lines.
 */
package seldanor;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLWriter;

public class WrappingHtmlWriter extends HTMLWriter
{
    private boolean canWrapLines;
    
    public WrappingHtmlWriter(final Writer writer, final HTMLDocument htmlDocument, final int pos, final int len, final boolean canWrapLines) {
        super(writer, htmlDocument, pos, len);
        this.canWrapLines = canWrapLines;
    }
    
    /**
     * HTMLWriter consults this to decide whether to wrap output lines.
     */
    @Override
    protected boolean getCanWrapLines() {
        return this.canWrapLines;
    }
    
    @Override
    protected void indent() throws IOException {
        // Indentation is written only when the static CustomHtmlEditorKit flag is set or wrapping
        // is on, so unwrapped output starts its lines flush left.
        if (CustomHtmlEditorKit.useStyledDocuments || this.canWrapLines) {
            super.indent();
        }
    }
}
