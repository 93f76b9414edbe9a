// Small working replacement for Relics' CastType, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.cast.misc;

public enum CastType {
    INSTANTANEOUS, TOGGLEABLE
}
