// Small working replacement for Relics' ScreenUtils, written from this project's callers.
package it.hurts.sskirillss.relics.client.screen.utils;

public class ScreenUtils {
    public static boolean isHovered(int x, int y, int width, int height, double mouseX, double mouseY) {
        return mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }
}
