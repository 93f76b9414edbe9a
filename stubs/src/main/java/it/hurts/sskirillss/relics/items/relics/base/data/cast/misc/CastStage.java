// Small working replacement for Relics' CastStage, written from this project's callers.
package it.hurts.sskirillss.relics.items.relics.base.data.cast.misc;

public enum CastStage {
    START, END
}
