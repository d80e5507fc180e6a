/*
 * Swing HTML document that can rewrite one element's attributes in place as a single undoable
 * change. Holding the document write lock, it removes each attribute whose value is non-null and
 * does not match the tag name (ignoring case), then merges in the new set. It then fires a change
 * event and an undoable edit covering the element's text span, so views and undo managers see the
 * update.
 */
package seldanor;

import java.util.Enumeration;

import javax.swing.event.DocumentEvent;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Element;
import javax.swing.text.MutableAttributeSet;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.html.HTML;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.StyleSheet;

/**
 * HTML document with a method that replaces the attributes of an element,
 * keeping only those whose value is null or matches the given tag.
 */
@SuppressWarnings({ "serial", "javadoc" })
public class PatchedHtmlDocument extends HTMLDocument {

    public PatchedHtmlDocument( StyleSheet previousStyles) {
        super(previousStyles);
    }


    public PatchedHtmlDocument() {
        super();
    }


    public void replaceTagAttributes( final Element pElement, final AttributeSet pAttributes, final HTML.Tag pTag ) {

        // A null element or attribute set is silently ignored. pTag is not checked, so a null tag
        // fails only when a non-null attribute value is compared with it.
        if ( pElement == null || pAttributes == null ) {
            return;
        }
        try {
            writeLock();
            int offset = pElement.getStartOffset();
            // The change covers the element's text; for example, start offset 10 and end offset 25
            // give offset 10 and length 15.
            DefaultDocumentEvent changes = new DefaultDocumentEvent( offset, pElement.getEndOffset() - offset,
                    DocumentEvent.EventType.CHANGE );
            MutableAttributeSet copy = new SimpleAttributeSet();
            // The edit must be created before any attribute is removed, because its constructor
            // snapshots the element's current attributes for undo. copy, filled only after the
            // rewrite, is what redo applies, and the true flag makes undo and redo replace the
            // whole set.
            changes.addEdit( new DefaultStyledDocument.AttributeUndoableEdit( pElement, copy, true ) );
            // The cast requires the element to hold a mutable attribute set, which the in-place
            // edits below depend on.
            MutableAttributeSet attributes = (MutableAttributeSet) pElement.getAttributes();
            Enumeration<?> names = attributes.getAttributeNames();


            while ( names.hasMoreElements() ) {
                Object name = names.nextElement();
                Object value = attributes.getAttribute( name );
                
                // With tag a, an attribute whose value is "A" is kept, while one with value "b" is
                // removed, as is any name-only attribute set to a non-null value.
                if ( value != null && ! value.toString().equalsIgnoreCase( pTag.toString() ) ) {
                    attributes.removeAttribute( name );
                }
            }

            // The new attributes are merged after stripping, so they override any kept attribute
            // with the same name.
            attributes.addAttributes( pAttributes );
            copy.addAttributes( attributes );
            // The compound edit is closed before it is fired, so listeners receive a finished
            // edit.
            changes.end();
            fireChangedUpdate( changes );
            fireUndoableEditUpdate( new UndoableEditEvent( this, changes ) );
        } finally {
            // Releasing the lock in finally means an exception during the rewrite cannot leave the
            // document locked.
            writeUnlock();
        }

    }

    private static final long serialVersionUID = -5548240064576545909L;


}
