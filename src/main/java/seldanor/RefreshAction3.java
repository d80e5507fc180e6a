/*
 * Action that, when fired, publishes a property change through the shared ChangeNotifier. The
 * change has this action as source, the class's single static string as property name, and -1 as
 * new value. Listeners registered under that name therefore receive -1 whenever a button or key
 * bound to this action fires.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class RefreshAction3 extends AbstractAction
{
    final ActionHandler3 owner;
    /**
     * A single string built with the same five-key positional XOR used elsewhere.
     */
    private static final String strings = fetchString("");


    /**
     * Decodes a string constant.
     */
    private static String fetchString(String value)
    {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 33;
                    break;
                case 1:
                    key = 19;
                    break;
                case 2:
                    key = 101;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 19;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }


    RefreshAction3(ActionHandler3 newOwner)
    {
        super();
        owner = newOwner;
    }


    public void actionPerformed(ActionEvent ev)
    {
        // The boxed value is always -1.
        ChangeNotifier.getInstance().firePropertyChange(this, strings, Integer.valueOf(-1));
    }
}
