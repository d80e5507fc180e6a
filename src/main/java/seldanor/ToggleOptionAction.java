package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** Action for a checkbox menu item that stores the selected option
 * and refreshes the main frame.
 */
final class ToggleOptionAction extends AbstractAction {

    final JFrame frame;


    /** Creates the action with the given name for the given frame.
     * 
     * @param value the action name
     * @param newFrame the frame the action belongs to
     */
    ToggleOptionAction( final String value, final JFrame newFrame ) {
        super( value );
        frame = newFrame;
    }


    @Override
    public void actionPerformed( final ActionEvent event ) {
        final JCheckBoxMenuItem item = (JCheckBoxMenuItem) event.getSource();

        // store the selection state
        Settings.setDecoratedWindows( item.isSelected() );

        MainFrame2.getInstance().refresh( true, strings );

        SwingUtilities.invokeLater( new WindowDecorationToggle( this ) );

        return;
    };

    
    private static final String strings;

    static {
        String obfuscated = "";
        char[] charArray = obfuscated.toCharArray(); 



        char[] c2 = charArray; 

        for ( int x = 0, length = charArray.length; x < length; x++ ) {
            c2[x] = (char) ( c2[x] ^ ( (x % 5) == 0 ?  72 : ( (x % 5) == 1 ? 115 : ( ( x % 5) == 2 ? 90 : ( ( (x % 5) == 3 ? 99 : 113)))) ) );
        }
        strings = new String( c2 ).intern();
    }              

}
