// Stand-in for Minecraft's TextRenderer: a Java2D font.
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {
    final Font font = new Font(Font.MONOSPACED, Font.BOLD, 9);

    public int method_1727(String text) {
        return (int) font.getStringBounds(text, new FontRenderContext(null, false, false)).getWidth();
    }
}
