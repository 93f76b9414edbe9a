// Small working replacement for HammerLib's PacketContext, written from this project's callers.
package org.zeith.hammerlib.net;

import net.minecraft.server.level.ServerPlayer;

public record PacketContext(ServerPlayer getSender) {
}
