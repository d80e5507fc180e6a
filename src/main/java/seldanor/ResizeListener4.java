/*
 * Passes each resize event of the component it is attached to, along with its options dialog, to
 * the dialog's static onResized handler.
 */
package seldanor;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

 class ResizeListener4 extends ComponentAdapter {
         final OptionsDialog owner;

         ResizeListener4 ( final OptionsDialog owner) {
               super();
               this.owner = owner;
              }
         

        @Override
        public void componentResized(final ComponentEvent e) {
            OptionsDialog.onResized(owner,e);
        }}
