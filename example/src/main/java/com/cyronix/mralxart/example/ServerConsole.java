package com.cyronix.mralxart.example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

/**
 * Plays the host's part: loads both mods through the stand-in loader, starts a world with one
 * logged-in player, then runs each line of standard input as a server console command.
 */
public class ServerConsole {
    public static void main(String[] args) throws IOException {
        ModLoader.loadMods();
        MinecraftServer server = new MinecraftServer();
        ServerPlayer player = server.login("Dev");
        System.out.println("Both mods loaded; the player Dev is in the world. Type a command:");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank())
                continue;
            System.out.println("Result: " + server.execute(line));
            server.tick();
            for (Component message : server.m_129893_().failures)
                System.out.println("[Error] " + message.getString());
            for (Component message : player.messages)
                System.out.println("[Dev] " + message.getString());
            server.m_129893_().failures.clear();
            player.messages.clear();
        }
    }
}
