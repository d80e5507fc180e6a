/*
 * Swing action that clicks, in code, whatever button the owning LoadingOverlay currently holds in
 * its content field. The field is read again on each event, so the action follows later changes to
 * the overlay. When AppLogger.locked is false, the null and AbstractButton checks run before the
 * cast. getValue answers property lookups from the static strings table instead of the action's
 * usual key/value store.
 */
package seldanor;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;

class ClickAction2 extends AbstractAction
{
    final LoadingOverlay owner;
    /**
     * Built once when the class loads: index 0 is the only key getValue recognises, and index 1 is
     * the value it returns for that key.
     */
    private static final String[] strings = fetchStrings("", "");

    /**
     * Decodes the string constants.
     */
    private static String[] fetchStrings(String... values)
    {
        String[] result = new String[values.length];
        for (int n = 0; n < values.length; n++)
        {
            char[] chars = values[n].toCharArray();
            for (int i = 0; i < chars.length; i++)
            {
                int key;
                switch (i % 5)
                {
                    case 0:
                        key = 96;
                        break;
                    case 1:
                        key = 54;
                        break;
                    case 2:
                        key = 121;
                        break;
                    case 3:
                        key = 94;
                        break;
                    default:
                        key = 91;
                        break;
                }
                chars[i] = (char) (chars[i] ^ key);
            }
            result[n] = new String(chars).intern();
        }
        return result;
    }

    ClickAction2(LoadingOverlay newOwner)
    {
        super();
        owner = newOwner;
    }



    public void actionPerformed(ActionEvent ev)
    {
        // The flag is read once, so both guards below see the same value even if it changes during
        // the call.
        boolean locked = AppLogger.locked;
        JComponent content;

        content = owner.content;
        // With the flag unset, a missing or non-button content ends the call without a click.
        if (!locked)
        {
            if (content == null) return;
            content = owner.content;
        }
        if (!locked)
        {
            if (!(content instanceof AbstractButton)) return;
            content = owner.content;
        }
        ((AbstractButton) content).doClick();
    }


    public Object getValue(String key) 
    {
        // While locked, any key is echoed back as its own value.
        if (AppLogger.locked) return key;
        if (key.equals(strings[0])) return strings[1];
        // Every other key gives null, so a button bound to this action finds no text, icon or
        // tooltip here.
        return null;
    }

}
