/*
 * Background thread that removes one key from the application's user preference node and then
 * reloads the LicenseManager instance.
 */
package seldanor;

import java.util.prefs.Preferences;

final class PreferenceCleaner extends Thread
{
    /**
     * Decoded once when the class loads and reused on every run.
     */
    private static final String prefKey = decode("");

    // XOR-decodes an obfuscated literal with a repeating five-value key
    private static String decode(String s)
    {
        char[] arr = s.toCharArray();
        for (int i = 0; i < arr.length; i++)
        {
            int k;
            switch (i % 5)
            {
                case 0:
                    k = 87;
                    break;
                case 1:
                    k = 20;
                    break;
                case 2:
                    k = 63;
                    break;
                case 3:
                    k = 63;
                    break;
                default:
                    k = 76;
                    break;
            }
            arr[i] = (char) (arr[i] ^ k);
        }
        return new String(arr).intern();
    }

    @Override
    public void run()
    {
        Preferences prefs = Preferences.userRoot().node(MainFrame2.prefsNode);

        // When AppLogger.locked is false, the thread continues only if the key currently holds a
        // value and otherwise returns without touching preferences or reloading; when locked, it
        // removes the key regardless.
        if (!AppLogger.locked)
        {
            if (prefs.get(prefKey, null) != null)
            {
                prefs = Preferences.userRoot().node(MainFrame2.prefsNode);
            } else
            {
                return;
            }
        }

        // Removal happens before the reload, so the reload runs with the key already gone.
        prefs.remove(prefKey);
        LicenseManager.getInstance().reload();
    }
}
