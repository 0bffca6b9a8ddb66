// Stand-in for Minecraft's DrawContext: draws into a 427 x 240 image and remembers the texts drawn.
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import org.joml.Matrix4f;
import org.joml.Vector3f;

public class class_332 {
    public static final int WIDTH = 427, HEIGHT = 240;

    public final BufferedImage image = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_ARGB);
    public final List<String> texts = new ArrayList<>();
    private final Graphics2D g = image.createGraphics();
    private final class_4587 matrices = new class_4587();

    public class_332() {
        g.setComposite(AlphaComposite.SrcOver);
        g.setColor(Color.BLACK);
        g.fillRect(0, 0, WIDTH, HEIGHT);
    }

    public int method_51421() {
        return WIDTH;
    }

    public int method_51443() {
        return HEIGHT;
    }

    public class_4587 method_51448() {
        return matrices;
    }

    private Vector3f at(float x, float y) {
        return matrices.method_23760().method_23761().transformPosition(x, y, 0, new Vector3f());
    }

    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        Vector3f a = at(x1, y1), b = at(x2, y2);
        g.setColor(new Color(color, true));
        g.fillRect((int) Math.min(a.x, b.x), (int) Math.min(a.y, b.y), (int) Math.abs(b.x - a.x), (int) Math.abs(b.y - a.y));
    }

    public int method_25303(class_327 renderer, String text, int x, int y, int color) {
        texts.add(text);
        Matrix4f m = matrices.method_23760().method_23761();
        // Glyphs scale by m00 only, which ignores the rotation and non-uniform scale that
        // Minecraft would apply.
        float scale = m.m00();
        g.setFont(renderer.font.deriveFont(renderer.font.getSize2D() * scale));
        Vector3f shadow = at(x + 1, y + 8), pos = at(x, y + 8);
        g.setColor(new Color((color & 0xFC000000) | (color & 0xFCFCFC) >> 2, true));
        g.drawString(text, shadow.x, shadow.y);
        g.setColor(new Color(color, true));
        g.drawString(text, pos.x, pos.y);
        return x + renderer.method_1727(text);
    }

    public void method_25300(class_327 renderer, String text, int centerX, int y, int color) {
        method_25303(renderer, text, centerX - renderer.method_1727(text) / 2, y, color);
    }
}
