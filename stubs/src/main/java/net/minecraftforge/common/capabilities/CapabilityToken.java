// Stand-in for Forge's net.minecraftforge.common.capabilities.CapabilityToken (plain host replacement, see README).
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;

public abstract class CapabilityToken<T> {
    /** The type argument of the anonymous subclass, e.g. new CapabilityToken<PlayerSkills>(){}. */
    String getType() { return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0].getTypeName(); }
}
