// Stand-in only (no Forge counterpart): the in-process "wire". Packets are handled in the order sent, when the host flushes.
package net.minecraftforge.network;

import java.util.ArrayDeque;
import java.util.Queue;

public class PacketQueue {
    private static final Queue<Runnable> QUEUE = new ArrayDeque<>();

    public static void add(Runnable delivery) { QUEUE.add(delivery); }

    /** Handles every queued packet, including those sent while handling, until none is left. */
    public static void flush() {
        for (Runnable delivery; (delivery = QUEUE.poll()) != null; ) delivery.run();
    }
}
