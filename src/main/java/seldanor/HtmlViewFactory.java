package seldanor;

import javax.swing.text.html.HTMLEditorKit;

/** Builds the views of the editor's HTML documents. */
class HtmlViewFactory extends HTMLEditorKit.HTMLFactory {
}
