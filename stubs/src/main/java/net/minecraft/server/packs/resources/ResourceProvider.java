// Stand-in for Minecraft's net.minecraft.server.packs.resources.ResourceProvider (plain host replacement, see README): class-path assets.
package net.minecraft.server.packs.resources;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import net.minecraft.resources.ResourceLocation;

@FunctionalInterface
public interface ResourceProvider {
    /**
     * Minecraft has no such constant; as with its open, a missing asset throws
     * FileNotFoundException.
     */
    ResourceProvider CLASS_PATH = loc -> {
        String path = "assets/" + loc.m_135827_() + "/" + loc.m_135815_();
        InputStream in = ResourceProvider.class.getClassLoader().getResourceAsStream(path);
        if (in == null) throw new FileNotFoundException(path);
        return in;
    };

    InputStream open(ResourceLocation location) throws IOException;
}
