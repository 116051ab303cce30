/*
 * Keeps a mutable static current Settings, plus a fixed DEFAULT built from three nulls.
 */
package callerframe;

import config.Settings;

public abstract class ConfigHolder
{
	public static Settings current;

	public static final Settings DEFAULT = new Settings(null, null, null);
}
