// Stand-in for Forge's net.minecraftforge.client.event.RegisterShadersEvent (plain host replacement, see README): keeps the shaders registered.
package net.minecraftforge.client.event;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.server.packs.resources.ResourceProvider;
import net.minecraftforge.eventbus.api.Event;

public class RegisterShadersEvent extends Event {
    public final List<ShaderInstance> shaders = new ArrayList<>();

    public ResourceProvider getResourceProvider() {
        return ResourceProvider.CLASS_PATH;
    }

    // The callback runs at once here (Forge runs it right after the event).
    public void registerShader(ShaderInstance shader, Consumer<ShaderInstance> onLoaded) {
        shaders.add(shader);
        onLoaded.accept(shader);
    }
}
