// Stand-in for Forge's net.minecraftforge.common.capabilities.Capability (plain host replacement, see README).
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

public class Capability<T> {
    private final String name;

    Capability(String name) { this.name = name; }

    public String getName() { return name; }

    /** The instance when toCheck is this capability, else empty. */
    public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) { return this == toCheck ? inst.cast() : LazyOptional.empty(); }
}
