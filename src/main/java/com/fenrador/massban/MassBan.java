/*
 * Bans one or more players with a single command by running a configured console command once per
 * name. onLoad records a start time, and onEnable registers this class as the "massban" executor,
 * writes the default config and logs the elapsed time. onCommand checks the permission named in
 * the config and prints the "incorrect-usage" lines when arguments are missing. It then builds a
 * reason and a flag, and fills %target%, %reason% and %modifier% in "ban-command" for each
 * comma-separated name.
 */
package com.fenrador.massban;

import java.util.Arrays;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.java.JavaPlugin;

public class MassBan extends JavaPlugin implements CommandExecutor {

    /**
     * Set in onEnable; onCommand reads the config through it.
     */
    private static MassBan Instance;
    public static final String PREFIX = "[MassBan]";
    public static final String CHAT_PREFIX = "&6&lMassBan";

    private long startMillis;
    private long endMillis;
    public void onLoad() {

        this.startMillis = System.currentTimeMillis();

        log("Initialising MassBan v1.0");

    }

    public void onEnable() {

        Instance = this;
        log("&r");
        log("&r");
        log("&6   _____                       __________                ");
        log("&6  /     \\ _____    ______ _____\\______   \\_____    ____  ");
        log("&6 /  \\ /  \\\\__  \\  /  ___//  ___/|    |  _/\\__  \\  /    \\ ");
        log("&6/    Y    \\/ __ \\_\\___ \\ \\___ \\ |    |   \\ / __ \\|   |  \\");
        log("&6\\____|__  (____  /____  >____  >|______  /(____  /___|  /");
        log("&6        \\/     \\/     \\/     \\/        \\/      \\/     \\/ ");
        log("&r");

        log("&aRegistering commands...");

        getCommand("massban").setExecutor(this);

        log("&aCreating config.yml...");

        saveDefaultConfig();

        this.endMillis = System.currentTimeMillis();

        // Measures from onLoad's timestamp, so it covers both load and enable.
        log("&aFinished. All modules successfully loaded in " + (this.endMillis - this.startMillis) + "ms.");

    }

    public void onDisable() {

    }

    public void log(String s) {

        Bukkit.getConsoleSender().sendMessage(ChatColor.translateAlternateColorCodes('&', PREFIX + " " + s));

    }

    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {

        // The permission node is read from config on every call.
        if(sender.hasPermission(Instance.getConfig().getString("permission"))) {


            if(args.length == 0) {
                getConfig().getStringList("incorrect-usage").forEach((str) -> {
                    sender.sendMessage(translate(str));
                });
                return true;
            }

            // With "reason-required" true, a name list alone is rejected.
            if(args.length == 1 && getConfig().getBoolean("reason-required")) {
                getConfig().getStringList("incorrect-usage").forEach((str) -> {
                    sender.sendMessage(translate(str));
                });
                return true;
            }

            String reason = "";
            // Stays empty when no flag is found, so %modifier% is replaced by an empty string.
            String modifier = "";
            if(args.length > 1) {

                StringBuilder builder = new StringBuilder();

                // Example: args ["a,b", "griefing", "-s"] give reason "griefing -s ", with a
                // trailing space. That space lets a flag in the last position match " -s ".
                for(int i = 1; i < args.length; i++) {

                    builder.append(args[i] + " ");
                }

                reason = builder.toString();

            }

            // "-s" wins when both flags appear. The flag stays inside the reason text as well.
            if((" " + reason).contains(" -s ")) {
                modifier = "-s";
            } else if((" " + reason).contains(" -p ")) {
                modifier = "-p";
            }

            // one or more comma-separated IGNs in the first argument
            if(!args[0].isEmpty()) {
                // "a,,b" yields an empty middle name that is still dispatched, while a trailing
                // comma adds nothing.
                List<String> players = Arrays.asList(args[0].split(","));
                // Effectively final copies, which the lambda needs.
                String finalReason = reason;
                String finalModifier = modifier;
                players.forEach((pl) -> {
                    Bukkit.dispatchCommand(Bukkit.getConsoleSender(), getConfig().getString("ban-command").replace("%target%", pl).replace("%reason%", finalReason).replace("%modifier%", finalModifier));
                });
            }

        } else {
            // A sender without permission gets no message, and returning true suppresses Bukkit's
            // usage text.
            return true;
        }

        return true;

    }

    public String translate(String s) {

        return ChatColor.translateAlternateColorCodes('&', s);

    }

}
