// Stand-in for the Bukkit API's JavaPlugin.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {

    private final Path configFile = Path.of("plugins", (String) Bukkit.description.get("name"), "config.yml");
    private FileConfiguration config;

    public void onLoad() {
    }

    public void onEnable() {
    }

    public void onDisable() {
    }

    public Command getCommand(String name) {
        return Bukkit.commands.get(name);
    }

    public void saveDefaultConfig() {
        try {
            if(Files.notExists(configFile)) {
                Files.createDirectories(configFile.getParent());
                Files.copy(getClass().getResourceAsStream("/config.yml"), configFile);
            }
        } catch(IOException e) {
            throw new RuntimeException(e);
        }
    }

    public FileConfiguration getConfig() {
        try {
            if(config == null) {
                // Keys missing from the file give null here, whereas Bukkit falls back to the
                // bundled config.yml defaults; dotted paths are not resolved either.
                config = new Yaml().loadAs(Files.readString(configFile), FileConfiguration.class);
            }
            return config;
        } catch(IOException e) {
            throw new RuntimeException(e);
        }
    }

}
