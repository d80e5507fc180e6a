/*
 * Routes every hyperlink event to HelpDialog.handleHyperlinkOf and passes along the dialog this
 * listener was created for.
 */
package seldanor;

import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

class HyperlinkRelay implements HyperlinkListener {

    final HelpDialog dialog;

    HyperlinkRelay(HelpDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void hyperlinkUpdate(HyperlinkEvent e) {
        HelpDialog.handleHyperlinkOf(dialog, e);
    }

}
