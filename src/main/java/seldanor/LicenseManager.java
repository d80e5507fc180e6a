/*
 * Keeps one lazily created instance that loads settings data and decoded key bytes, then decides
 * whether the stored license is usable. isValid runs three checks in order: signature verification
 * of the settings text, the day count from daysUntilExpiry, and a comparison of the running
 * version with the stored one. Any missing data or failed check gives false. The accessors return
 * null, or the given default, when no settings were loaded.
 */
package seldanor;

import java.security.GeneralSecurityException;
import java.util.Date;
import java.util.Properties;

public class LicenseManager
{
    /**
     * Created on the first getInstance call and shared after that.
     */
    private static LicenseManager instance = null;

    public byte[] keyBytes;
    public String licenseKey;
    public Settings2 source;

    private static final String KEY_TEXT = unmask("");
    private static final String EXPIRY_MARKER = unmask("");

    //strings are stored XOR-masked with a five-step cycle
    private static String unmask(final String masked)
    {
        // Each char is XORed with a key chosen by its index modulo 5, so index 7 uses 125;
        // applying the same pass twice restores the input.
        final char[] chars = masked.toCharArray();
        for(int i = 0; i < chars.length; i++)
        {
            int k;
            switch(i % 5)
            {
                case 0: k = 27; break;
                case 1: k = 3; break;
                case 2: k = 125; break;
                case 3: k = 77; break;
                default: k = 5; break;
            }
            chars[i] = (char) (chars[i] ^ k);
        }
        return new String(chars).intern();
    }

    private LicenseManager()
    {
        try
        {
            // If loading throws, source stays null, so isLoaded and isValid report false until a
            // later reload succeeds.
            source = Settings2.load();
            if(source != null)
                licenseKey = source.loadTitle().trim();
        }
        catch(SettingsException e)
        {
            source = null;
        }
        try
        {
            // If decoding fails, keyBytes keeps its prior value, which is null on first
            // construction.
            keyBytes = MathUtil.decode(KEY_TEXT);
        }
        catch(IllegalArgumentException e){ }
    }

    public static synchronized LicenseManager getInstance()
    {
        if(instance == null)
        {
            instance = new LicenseManager();
        }
        return instance;
    }

    /**
     * Refreshes source and keyBytes but leaves licenseKey unchanged, and returns the shared
     * instance.
     */
    public LicenseManager reload()
    {
        try
        {
            source = Settings2.load();
        }
        catch(SettingsException e)
        {
            source = null;
        }
        try
        {
            keyBytes = MathUtil.decode(KEY_TEXT);
        }
        catch(IllegalArgumentException e){ }
        return instance;
    }

    public boolean isValid()
    {
        if(source == null)
        {
            return false;
        }

        String t = source.loadTitle();
        if(t == null)
        {
            return false;
        }

        // A title that is only whitespace trims to empty and falls through to the final false.
        t = source.loadTitle().trim();
        if(!t.isEmpty())
        {
            boolean valid = false;
            try
            {
                // The signature is the decoded untrimmed title, checked over the text rebuilt from
                // the settings with keyBytes.
                valid = SignatureVerifier.verify(
                    source.buildText(),
                    MathUtil.decode(source.loadTitle()),
                    keyBytes);
            }
            catch(GeneralSecurityException e)
            {
                return false;
            }

            if(valid)
            {
                int v = daysUntilExpiry();
                
                // Only a negative count fails, so a result of 0 (less than a day left, or a marked
                // entry) still passes.
                if(v < 0)
                {
                    return false;
                }
                else
                {
                    // Passes when the running version compares at or below the stored value, so a
                    // newer program version is rejected.
                    int t2 = MainFrame2.version.compareTo(source.getPath());
                    return t2 <= 0;
                }
            }
            else return false;
        }
        return false;
    }

    //Returns days until expiry, -1 when expired or missing; marked entries give 0 or -1.
    public int daysUntilExpiry()
    {
        if(source == null)
        {
            return -1;
        }

        String v = source.getVersion();
        if(v == null)
        {
            return -1;
        }

        v = source.getVersion().trim();
        if(v.isEmpty())
        {
            return -1;
        }

        // The marker test uses the untrimmed value.
        boolean marked = source.getVersion().contains(EXPIRY_MARKER);
        if(marked)
        {
            final Properties properties = source.getProperties();
            // Properties.contains searches values, not keys.
            if(properties.contains(""))
            {
                return -1;
            }
            return 0;
        }

        Date exp = DateParser.parse(source.getVersion());
        long diff = exp.getTime() - System.currentTimeMillis();
        // Integer division truncates toward zero, so 36 hours left gives 1 and an expiry 12 hours
        // past gives 0, not -1.
        return (int) (diff / (1000 * 60 * 60 * 24));
    }

    public boolean isLoaded()
    {
        return source != null;
    }

    public Properties getProperties()
    {
        if(source == null)
        {
            return null;
        }
        return source.getProperties();
    }

    public String getString(String key)
    {
        if(source == null)
        {
            return null;
        }
        return source.getProperty(key);
    }

    public String getStringOrDefault(String key, String defaultValue)
    {
        if(source == null)
        {
            return defaultValue;
        }
        return source.getProperty(key, defaultValue);
    }

    public String[] getStrings(String key)
    {
        if(source == null)
        {
            return null;
        }
        return source.getValues(key);
    }
}
