// Stand-in for the Bukkit API: a plugin's config.yml, read and written with SnakeYAML, with the jar's config.yml as defaults.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

@SuppressWarnings("unchecked")
public class FileConfiguration extends ConfigurationSection
{
	final File file;
	final Map<String, Object> defaults;

	public FileConfiguration(File file, URL defaults)
	{
		super(new LinkedHashMap<>());
		this.file = file;
		try
		{
			this.defaults = defaults == null ? new LinkedHashMap<>() : read(defaults.openStream());
			if (file.exists())
			{
				map.putAll(read(new FileInputStream(file)));
			}
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}

	static Map<String, Object> read(InputStream in) throws IOException
	{
		try (InputStream stream = in)
		{
			Map<String, Object> values = new Yaml().load(stream);
			return values == null ? new LinkedHashMap<>() : values;
		}
	}

	public FileConfiguration options()
	{
		return this;
	}

	/**
	 * Defaults reach the values only through this copy, and get never consults them. Bukkit's
	 * getters fall back to the defaults for a missing path.
	 */
	public void copyDefaults(boolean copy)
	{
		if (copy)
		{
			copy(defaults, map);
		}
	}

	static void copy(Map<String, Object> from, Map<String, Object> to)
	{
		for (Map.Entry<String, Object> entry : from.entrySet())
		{
			Object value = to.putIfAbsent(entry.getKey(), entry.getValue());
			if (value instanceof Map && entry.getValue() instanceof Map)
			{
				copy((Map<String, Object>) entry.getValue(), (Map<String, Object>) value);
			}
		}
	}

	public void save()
	{
		file.getParentFile().mkdirs();
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		try (Writer out = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8))
		{
			new Yaml(options).dump(map, out);
		}
		catch (IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
