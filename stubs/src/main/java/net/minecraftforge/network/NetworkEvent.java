// Stand-in for Forge's net.minecraftforge.network.NetworkEvent (plain host replacement, see README).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.eventbus.api.Event;

public class NetworkEvent extends Event {
    public static class Context {
        private final ServerPlayer sender;

        public Context(ServerPlayer sender) { this.sender = sender; }

        /** The sending player on the server side, null on the client. */
        public ServerPlayer getSender() { return sender; }
        public void setPacketHandled(boolean packetHandled) {}

        /** Runs the work at once: this host has a single thread. */
        public java.util.concurrent.CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return java.util.concurrent.CompletableFuture.completedFuture(null);
        }
    }
}
