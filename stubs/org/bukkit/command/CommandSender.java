// Stand-in for the Bukkit API's CommandSender: every sender here writes to the server console.
package org.bukkit.command;

public interface CommandSender {

    boolean hasPermission(String permission);

    default void sendMessage(String message) {
        System.out.println(message);
    }

}
