package seldanor;

import java.util.ArrayList;
import java.util.List;

// The table entries read from the data file (ElementHandler).
public class ConfigRegistry {
	static final ConfigRegistry instance = new ConfigRegistry();

	final List<ConfigData> entries = new ArrayList<ConfigData>();
}
