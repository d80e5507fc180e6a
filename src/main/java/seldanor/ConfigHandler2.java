/*
 * XML element handler that accepts one recognised child tag and parses it with a shared
 * SettingsHandler. When that child completes, it registers the parsed settings in the application
 * model's settings map under their name. For each child, openChild runs before addChild, and
 * addChild relies on getting the same handler instance back.
 */
package seldanor;

import org.xml.sax.Attributes;

public class ConfigHandler2 extends XmlElementAdapter
{
	private static final String tagName = createString("");
	protected SettingsHandler rootNode = new SettingsHandler();

	/**
	 * Decodes a string constant.
	 */
	private static String createString(String value)
	{
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			int key;
			switch (i % 5)
			{
				case 0:
					key = 59;
					break;
				case 1:
					key = 45;
					break;
				case 2:
					key = 112;
					break;
				case 3:
					key = 34;
					break;
				default:
					key = 7;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}

	@Override
	public XmlHandler openChild(String localName, Attributes atts)
	{
        try
        {
            // Any other tag returns null, so only this tag is handed to rootNode.
            if (localName.equals(tagName))
            {
                return rootNode;
            }

            return null;
        }
        catch (RuntimeException ex)
        {
            throw ex;
        }
	}


	@Override
	public void addChild(String tag, XmlHandler value)
	{
        // Registration happens only while AppConfig.mode is 0.
        if (AppConfig.mode != 0) return;
		// This is an identity check, so only the handler that openChild returned leads to
		// registration.
		if (value == rootNode)
		{
			AppModel.instance.settingsMap.put(rootNode.settings.name, rootNode.settings); 
		}
	}
}
